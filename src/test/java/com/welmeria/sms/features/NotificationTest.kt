package com.welmeria.sms.features

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.welmeria.sms.core.utils.AppMessagingService
import com.welmeria.sms.features.menus.screens.assignment.AssignmentActivity
import com.welmeria.sms.features.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J13: a data message becomes a notification that opens the screen of its type, else the launcher. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private fun push(payload: String) {
        Robolectric.setupService(AppMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("title" to "Homework", "message" to "<b>Essay</b> is due", "payload" to payload)))
    }

    /** Where the newest notification's tap leads. */
    private fun tapTarget(): String? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.last()
        return shadowOf(notification.contentIntent).savedIntent.component?.className
    }

    @Test
    fun notificationOpensTheScreenOfItsType() {
        push("{\"type\":\"assignment\",\"id\":\"4\"}")
        assertEquals(AssignmentActivity::class.java.name, tapTarget())
        push("{\"type\":\"unknown\"}")
        assertEquals(SplashActivity::class.java.name, tapTarget())
    }
}
