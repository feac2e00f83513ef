/*
 * Signs in as a student, builds the dashboard from the intent that sign-in started, and checks
 * that the menu's Assignment row opens AssignmentActivity. The same test checks that Sign Out
 * returns to SignInActivity, empties the cached session's access token and leaves the 1_event
 * messaging topic.
 */
package com.welmeria.sms.features

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.welmeria.sms.R
import com.welmeria.sms.ServerRule
import com.welmeria.sms.clickRow
import com.welmeria.sms.features.dashboard.core.DashboardActivity
import com.welmeria.sms.features.menus.screens.assignment.AssignmentActivity
import com.welmeria.sms.features.signin.SignInActivity
import com.welmeria.sms.nextStarted
import com.welmeria.sms.sessionStore
import com.welmeria.sms.signInAs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The server's menus open their screens; signing out returns to sign-in. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun menusOpenTheirScreensAndSignOutEndsTheSession() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, signInAs("9800000001", "student123")).setup().get()
        val menus = dashboard.findViewById<RecyclerView>(R.id.recyclerView)
        clickRow(menus, "Assignment")
        // Each menu tap is checked through the next intent the dashboard started.
        assertEquals(AssignmentActivity::class.java.name, nextStarted(dashboard).component?.className)

        clickRow(menus, "Sign Out")
        assertEquals(SignInActivity::class.java.name, nextStarted(dashboard).component?.className)
        // Reads the session back from the same store the app writes, blocking until it is
        // available.
        assertEquals("", sessionStore().getSingular("SESSION_CACHE").blockingGet().accessToken)
        assertFalse(FirebaseMessaging.getInstance().topics.contains("1_event"))
    }
}
