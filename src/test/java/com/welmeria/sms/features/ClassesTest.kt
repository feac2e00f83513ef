/*
 * Exercises the virtual and online class screens opened from the dashboard, against the stub
 * server. Each screen hosts one fragment in main_content, showing either a list or a create form.
 * Tests sign in as a student or a teacher, so they also check that only the teacher sees the
 * create buttons. Shared extension helpers read list rows, fill the create form from the first
 * loaded choices, and confirm the success dialog before refreshing the list. Two tests recreate
 * the activity to check that a rotation keeps one fragment, and for the online form, the picked
 * date. The tall h2000dp screen lets a RecyclerView lay out more rows at once, which rows()
 * depends on because it reads children by index.
 */
package com.welmeria.sms.features

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.sms.R
import com.welmeria.sms.ServerRule
import com.welmeria.sms.await
import com.welmeria.sms.features.menus.screens.onlineclass.OnlineClassActivity
import com.welmeria.sms.features.menus.screens.virtualclass.VirtualClassActivity
import com.welmeria.sms.openFromMenu
import com.welmeria.uikit.dialog.AnimatedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The virtual and online class lists and their create forms, from the dashboard's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ClassesTest {
    /**
     * Starts a fresh stub server for each test and stops it afterwards. The retry tests stop and
     * restart it through server.server.
     */
    @get:Rule
    val server = ServerRule()

    @Test
    fun studentPlaysAVirtualClassWithoutThePlayerApp() {
        // beforeOpen runs after the dashboard has opened the menu, so only the screen's own
        // request meets the stopped server.
        val screen = openFromMenu("9800000001", "student123", "Virtual Class", VirtualClassActivity::class.java) { server.server.stop() }
        val errorView = screen.findViewById<View>(R.id.errorView)
        await("the error view") { errorView.findViewById<View>(R.id.errorButton).isShown }
        // The title is the connection failure's message, so it names the host and port the app
        // connects to.
        assertEquals("Failed to connect to /127.0.0.1:8089", errorView.findViewById<TextView>(R.id.errorTitle).text.toString())
        server.server.start(8089)
        errorView.findViewById<View>(R.id.errorButton).performClick()
        await("the list") { screen.rows().size == 3 }
        assertEquals(listOf("Poem recitation", "Photosynthesis", "Linear equations"), screen.rows().map { it.text(R.id.title) })
        assertEquals(listOf(false, true, true), screen.rows().map { it.findViewById<View>(R.id.playButton).isShown })
        // The create button stays hidden for a student.
        assertFalse(screen.findViewById<View>(R.id.createVirtualClassBtn).isShown)

        screen.rows()[1].findViewById<View>(R.id.playButton).performClick()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // With the alert shown, no activity was started, so the alert stands in for playing.
        assertNull(shadowOf(screen).nextStartedActivity)

        // a rotation keeps the one list
        val rotated = Robolectric.buildActivity(VirtualClassActivity::class.java, screen.intent).setup().recreate().get()
        // Counts the fragments in main_content after recreate. A second one would mean the
        // activity added its fragment again on restore.
        assertEquals(1, rotated.supportFragmentManager.fragments.count { it.id == R.id.main_content })
    }

    @Test
    fun teacherCreatesAVirtualClass() {
        val screen = openFromMenu("9800000002", "teacher123", "Virtual Class", VirtualClassActivity::class.java)
        screen.findViewById<View>(R.id.createVirtualClassBtn).performClick()
        // The title is left empty so the first create fails validation. The link is taken as
        // given.
        screen.fillForm("", "Kd8fPq2LmZ0")
        // Keeps the latest dialog from before the invalid tap, so assertSame can show that the tap
        // opened none.
        val signingIn = ShadowDialog.getLatestDialog()
        screen.findViewById<View>(R.id.createVirtualClassBtn).performClick()
        assertEquals("Title is required", screen.findViewById<TextInputLayout>(R.id.titleTIL).error)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(signingIn, ShadowDialog.getLatestDialog())

        screen.findViewById<EditText>(R.id.edtTitle).setText("Fractions")
        screen.findViewById<View>(R.id.createVirtualClassBtn).performClick()
        // The success dialog's title on this screen is Virtual Class, and its message is the
        // server's text.
        screen.confirmAndRefresh("Virtual Class", "Virtual class created successfully.")
        await("the new class") { screen.rows().firstOrNull()?.text(R.id.title) == "Fractions" }
    }

    @Test
    fun studentJoinsAnOnlineClass() {
        val screen = openFromMenu("9800000001", "student123", "Online Class", OnlineClassActivity::class.java)
        await("the list") { screen.rows().size == 3 }
        // Destructures only the first two of the three rows.
        val (grammar, science) = screen.rows()
        assertEquals("Nepali grammar", grammar.text(R.id.title))
        assertEquals(listOf("2082-02-21", "11:30"), listOf(science.text(R.id.onlineClassDate), science.text(R.id.onlineClassTime)))
        assertEquals("Jun, 04 2025 AD", science.findViewById<TextView>(R.id.onlineClassDate).tooltipText)
        assertFalse(screen.findViewById<View>(R.id.createOnlineClassBtn).isShown)

        science.findViewById<View>(R.id.playButton).performClick()
        assertEquals("Could not join to the meeting, please install zoom/meet/browser application", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        // Registers a resolver for this exact view intent, so only the science link becomes
        // joinable.
        shadowOf(screen.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://meet.example.com/greenfield-sci-8a")), ResolveInfo())
        science.findViewById<View>(R.id.playButton).performClick()
        val join = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://meet.example.com/greenfield-sci-8a", join.action to join.dataString)

        // no link: the button is hidden, and a tap would only tell why
        assertFalse(grammar.findViewById<View>(R.id.playButton).isShown)
        // The tap goes to the hidden button directly, which a user could not do.
        grammar.findViewById<View>(R.id.playButton).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not join"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun teacherCreatesAnOnlineClassWithThePickedDateAndTime() {
        // Builds a fresh activity from the intent the menu opened. openFromMenu returns only the
        // activity, and the controller is kept here so the same screen can be recreated mid-form.
        val controller = Robolectric.buildActivity(OnlineClassActivity::class.java,
            openFromMenu("9800000002", "teacher123", "Online Class", OnlineClassActivity::class.java).intent).setup()
        var screen = controller.get()
        screen.findViewById<View>(R.id.createOnlineClassBtn).performClick()
        screen.fillForm("Fractions", "https://meet.example.com/fractions")
        screen.findViewById<View>(R.id.edtDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // The month argument is zero-based, so the field reads the month after the number
            // passed.
            updateDate(2024, 3, 13)
            getButton(BUTTON_POSITIVE).performClick()
            // Lets the picked date reach the form before the time dialog opens.
            shadowOf(Looper.getMainLooper()).idle()
        }
        screen.findViewById<View>(R.id.edtTime).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(9, 5)
            getButton(BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // a rotation keeps the one form and the picked date, from which the BS date is built
        screen = controller.recreate().get()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it.id == R.id.main_content })
        // Fills the dropdowns and text fields again on the recreated form. Only the date field is
        // asserted to have survived.
        screen.fillForm("Fractions", "https://meet.example.com/fractions")
        assertEquals("2024-04-13", screen.findViewById<EditText>(R.id.edtDate).text.toString())

        screen.findViewById<View>(R.id.createOnlineClassBtn).performClick()
        screen.confirmAndRefresh("Create Online Class", "Online class created successfully.")
        await("the new class") { screen.rows().any { it.text(R.id.title) == "Fractions" } }
        val row = screen.rows().first { it.text(R.id.title) == "Fractions" }
        // The row shows the BS date built from the picked AD date, and the picked time padded to
        // two digits, for example 9 and 5 become 09:05.
        assertEquals(listOf("2081-01-01", "09:05"), listOf(row.text(R.id.onlineClassDate), row.text(R.id.onlineClassTime)))
        assertEquals("Apr, 13 2024 AD", row.findViewById<TextView>(R.id.onlineClassDate).tooltipText)
    }

    /**
     * Returns the list's currently laid-out children, or an empty list while no list view is
     * present. This lets awaits poll it before the list fragment appears.
     */
    private fun Activity.rows(): List<View> =
        findViewById<RecyclerView?>(R.id.recyclerView)?.run { (0 until childCount).map { getChildAt(it) } }.orEmpty()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Picks the first class, section and subject once loaded, and types the title and link. */
    private fun Activity.fillForm(title: String, link: String) {
        // Waits for the form container to be shown before touching any field.
        await("the form") { findViewById<View>(R.id.formContainer)?.isShown == true }
        // Each dropdown loads its choices separately, so each is awaited before its first item is
        // picked through the listener.
        for (id in listOf(R.id.classAutoComplete, R.id.sectionAutoComplete, R.id.subjectAutoComplete)) {
            val choice = findViewById<AutoCompleteTextView>(id)
            await("choices") { choice.adapter.count > 0 }
            choice.onItemClickListener.onItemClick(null, null, 0, 0)
        }
        findViewById<EditText>(R.id.edtTitle).setText(title)
        findViewById<EditText>(R.id.edtLink).setText(link)
    }

    /** Confirms the create's success dialog ([title], the server's [message]) and pulls to refresh the list it returns to. */
    private fun Activity.confirmAndRefresh(title: String, message: String) {
        var dialog: AnimatedDialog? = null
        // Polls until the latest dialog is an AnimatedDialog with the expected title and message
        // and a shown confirm button. Any other latest dialog fails the check, and the wait goes
        // on.
        await("the success dialog") {
            dialog = ShadowDialog.getLatestDialog() as? AnimatedDialog
            dialog?.findViewById<TextView>(R.id.dialogTitle)?.text == title &&
                dialog!!.findViewById<TextView>(R.id.dialogContent).text == message && dialog!!.findViewById<View>(R.id.confirmButton).isShown
        }
        dialog!!.findViewById<View>(R.id.confirmButton).performClick()
        // Confirming returns to the list, which is awaited before its refresh layout is looked up.
        await("the list") { findViewById<View>(R.id.recyclerView) != null }
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh on
        // it, doing what a pull would do without simulated touches. This depends on that field
        // name in the library.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
