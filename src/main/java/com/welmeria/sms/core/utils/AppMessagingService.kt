/*
 * FCM service whose only work is handing each received message, with this service as context, to
 * NotificationUtils.
 */
package com.welmeria.sms.core.utils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Every push message becomes a notification.
 */
class AppMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        NotificationUtils.processPushNotification(this, remoteMessage)
    }
}
