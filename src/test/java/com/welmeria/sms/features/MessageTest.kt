/*
 * Opens the Message screen from the dashboard and reads contact names from its list. A student is
 * expected to see the teachers, and a teacher the students, in the server's order. The student
 * test stops the server before the screen opens, then restarts it and taps retry. This checks that
 * the error view recovers.
 */
package com.welmeria.sms.features

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmeria.sms.R
import com.welmeria.sms.ServerRule
import com.welmeria.sms.await
import com.welmeria.sms.features.menus.screens.message.MessageActivity
import com.welmeria.sms.openFromMenu
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the dashboard, a student's contacts are the school's teachers, a teacher's its students. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    @get:Rule
    val server = ServerRule()

    /** The contacts screen opened from the dashboard, with [beforeOpen] run just before it opens. */
    private fun openMessages(mobileNumber: String, password: String, beforeOpen: () -> Unit = {}): View {
        // beforeOpen is passed through, so a test can stop the server just before the contacts
        // screen is built.
        val messages = openFromMenu(mobileNumber, password, "Message", MessageActivity::class.java, beforeOpen)
        var screen: View? = null
        // The fragment's view is polled until it exists, because main_content is filled after the
        // activity starts.
        await("the contacts screen") { messages.supportFragmentManager.findFragmentById(R.id.main_content)?.view.also { screen = it } != null }
        return screen!!
    }

    private fun names(screen: View): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least one row, then reads every laid-out row. All contacts must therefore
        // fit on screen to be counted.
        await("the contacts") { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameTV).text.toString() }
    }

    @Test
    fun studentSeesTheTeachersOnceRetryReachesTheServer() {
        // The first load meets the stopped server and shows the error view. The retry after
        // restarting reaches the server and lists the teachers.
        val screen = openMessages("9800000001", "student123") { server.server.stop() }
        val retry = screen.findViewById<View>(R.id.errorView).findViewById<View>(R.id.errorButton)
        await("the error view") { retry.isShown }
        server.server.start(8089)
        retry.performClick()
        assertEquals(listOf("Ram Thapa", "Gita Karki"), names(screen))
    }

    @Test
    fun teacherSeesTheStudents() {
        assertEquals(listOf("Sita Sharma", "Bikash Rai", "Anita Gurung", "Suman Shrestha"), names(openMessages("9800000002", "teacher123")))
    }
}
