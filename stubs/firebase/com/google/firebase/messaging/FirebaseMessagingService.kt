// Stand-in for Firebase Cloud Messaging (not served here): the service an app extends to receive
// data messages; whoever delivers a message calls onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    /**
     * The real service also has callbacks such as onNewToken, which this stub lacks.
     */
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
