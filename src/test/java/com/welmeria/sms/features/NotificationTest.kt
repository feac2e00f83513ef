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

/** A data message becomes a notification that opens the screen of its type, else the launcher. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    /**
     * Fetched on first use, from the application of the running test.
     */
    private val manager by lazy { RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    /** Posts one data message on a cleared tray (notifications of different seconds stand side by side, unordered). */
    private fun push(payload: String) {
        // tap() relies on this: single() throws when the tray holds more than one notification.
        manager.cancelAll()
        // Each push gets a new service instance, and the message carries only data, with no
        // notification part.
        Robolectric.setupService(AppMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("title" to "Homework", "message" to "<b>Essay</b> is due", "payload" to payload)))
    }

    /** The intent the notification's tap starts. */
    private fun tap() = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent

    @Test
    fun notificationOpensTheScreenOfItsType() {
        // The payload is a JSON string inside the data map, not separate data keys.
        push("{\"type\":\"assignment\",\"id\":\"4\"}")
        assertEquals(AssignmentActivity::class.java.name, tap().component?.className)
        push("{\"type\":\"unknown\"}")
        assertEquals(SplashActivity::class.java.name, tap().component?.className)
        // a later push to the same screen carries its own id
        push("{\"type\":\"assignment\",\"id\":\"5\"}")
        assertEquals("5", tap().getStringExtra("ID"))
    }
}
