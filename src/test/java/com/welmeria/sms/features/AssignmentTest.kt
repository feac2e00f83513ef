/*
 * Drives the assignment screens under Robolectric against the stub server that ServerRule starts
 * fresh for each test. A user signs in and opens Assignment from the dashboard menu, then the test
 * works the list, detail, create and submit fragments that AssignmentActivity swaps in its
 * main_content container. Private helpers find the current fragment, fake the file picker's
 * result, wait for attachment uploads to settle, pick dropdown choices and confirm dialogs. Each
 * helper idles the main looper or polls through await before reading views, because loads and
 * uploads finish on other threads. The shared activity field is set by openAssignments, which
 * every test must call before any other helper.
 */
package com.welmeria.sms.features

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.sms.R
import com.welmeria.sms.openFromMenu
import com.welmeria.sms.ServerRule
import com.welmeria.sms.await
import com.welmeria.sms.clickRow
import com.welmeria.sms.core.di.viewmodel.Status
import com.welmeria.sms.features.menus.screens.assignment.AssignmentActivity
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateFragment
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateViewModel.FileUploadStatus
import com.welmeria.sms.features.menus.screens.assignment.details.AnswerAnswerDetailFragment
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitFragment
import com.welmeria.uikit.activities.gallery.FullScreenImageGalleryActivity
import com.welmeria.uikit.activities.viewer.online.OnlineDocumentViewer
import droidninja.filepicker.FilePickerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The assignment list, details with answers, and the create form with attachments. */
@RunWith(RobolectricTestRunner::class)
class AssignmentTest {
    /**
     * The get: target puts the JUnit rule on the property's getter, which JUnit can see. Each test
     * then gets its own started server, and the server is stopped afterwards.
     */
    @get:Rule
    val server = ServerRule()

    /**
     * Set by openAssignments at the start of each test. Every helper below reaches fragments and
     * views through it.
     */
    private lateinit var activity: AssignmentActivity

    private fun openAssignments(mobile: String, password: String) {
        // Signs in, taps the Assignment row on the dashboard, asserts that the started intent
        // targets AssignmentActivity, and builds that activity.
        activity = openFromMenu(mobile, password, "Assignment", AssignmentActivity::class.java)
    }

    /**
     * Returns whichever fragment fills main_content now. Idling first lets a transaction queued by
     * a tap or row click commit; without it, the previous screen would come back. The !! fails the
     * test when nothing is shown.
     */
    private fun screen(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.main_content)!!
    }

    /**
     * Clicks the list row showing title. The fragment returned is the one that then fills
     * main_content, which is the assignment's detail.
     */
    private fun open(title: String): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        clickRow(activity.findViewById(R.id.recyclerView), title)
        return screen()
    }

    /**
     * Builds the result a file picker would return. For each name, a file holding its own name as
     * text is written under the app's external files directory, and its file Uri goes into the
     * SELECTED_DOCS list extra. For example, two names give a two-Uri list, and the form starts
     * two uploads from it.
     */
    private fun picked(fragment: Fragment, vararg names: String): Intent = Intent().putParcelableArrayListExtra(
        "SELECTED_DOCS", ArrayList(names.map { Uri.fromFile(File(fragment.requireContext().getExternalFilesDir(null), it).apply { writeText(it) }) })
    )

    /**
     * Reads the attachment rows straight from the list's adapter. The unchecked cast treats the
     * items as FileUploadStatus, which the tests rely on for both the create and the submit form.
     */
    @Suppress("UNCHECKED_CAST")
    private fun files(view: View, id: Int) = (view.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<FileUploadStatus, *>).data

    /**
     * Waits until exactly count attachments are listed and none is still LOADING. A removal or a
     * create tap made afterwards therefore sees settled uploads.
     */
    private fun uploaded(view: View, id: Int, count: Int) =
        await("$count uploads") { files(view, id).let { it.size == count && it.none { f -> f.uploadStatus == Status.LOADING } } }

    /**
     * Pulls the dropdown by id from the given view.
     */
    private fun choose(view: View, id: Int, position: Int) {
        val field = view.findViewById<AutoCompleteTextView>(id)
        // Choices load from the server, so the test waits until the adapter holds more than
        // position items. For example, position 1 needs at least two items.
        await("choices of $id") { field.adapter.count > position }
        // Calls the item click listener directly, standing in for a user's pick. The null view and
        // parent are passed as they stand.
        field.onItemClickListener.onItemClick(null, null, position, 0)
    }

    private fun confirmLatestDialog() {
        // Uses whichever dialog was shown last, so the confirm dialog must be the most recent one.
        val dialog = ShadowDialog.getLatestDialog()
        // The confirm button may not be shown yet when the dialog first appears, so the test polls
        // before tapping it.
        await("the dialog's button") { dialog.findViewById<View>(R.id.confirmButton).isShown }
        dialog.findViewById<View>(R.id.confirmButton).performClick()
    }

    private fun row(view: View, recycler: Int, position: Int): View {
        // Idles so the list has laid out its children. Positions count laid-out children, not
        // adapter items.
        shadowOf(Looper.getMainLooper()).idle()
        return view.findViewById<RecyclerView>(recycler).getChildAt(position)
    }

    private fun remove(view: View, position: Int) {
        // Taps the remove icon on the attachment row at position.
        row(view, R.id.assignmentContentRecyclerView, position).findViewById<View>(R.id.removeIcon).performClick()
        // Removal asks for confirmation first, so the latest alert's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the list drop the removed row before a caller reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Two files are picked and uploaded, the second is removed, a create without a title is
     * refused, and a create with a title goes through. The new assignment's detail then shows the
     * chosen class, subject, deadline and the one remaining file.
     */
    @Test
    fun teacherCreatesAnAssignmentWithTheFilesLeftAfterARemoval() {
        openAssignments("9800000002", "teacher123")
        activity.findViewById<View>(R.id.newAssignmentBtn).performClick()
        val form = screen() as AssignmentCreateFragment
        val view = form.requireView()
        // Choices are picked by position, so the class, section and subject asserted in the
        // details depend on the order the stub server returns them.
        choose(view, R.id.classAutoComplete, 1)
        choose(view, R.id.sectionAutoComplete, 1)
        choose(view, R.id.subjectAutoComplete, 2)
        view.findViewById<View>(R.id.edtDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // The month argument is zero-based, so the deadline assertion reads the month after
            // the number passed.
            updateDate(2025, 5, 10)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Hands the picker's result straight to the fragment instead of going through a real
        // picker activity. The request code has to be the one the fragment checks.
        form.onActivityResult(234, Activity.RESULT_OK, picked(form, "sheet.pdf", "notes.docx"))
        uploaded(view, R.id.assignmentContentRecyclerView, 2)
        // Position 1 is the second picked file, so only sheet.pdf is left.
        remove(view, 1)
        assertEquals(listOf("sheet.pdf"), files(view, R.id.assignmentContentRecyclerView).map { it.file.name })

        // This first tap has no title, so it must stop at validation and set the error on
        // titleTIL.
        view.findViewById<View>(R.id.createAssignmentBtn).performClick()
        assertEquals("Title is required", view.findViewById<TextInputLayout>(R.id.titleTIL).error)
        view.findViewById<EditText>(R.id.edtTitle).setText("Fractions")
        view.findViewById<View>(R.id.createAssignmentBtn).performClick()
        confirmLatestDialog()

        // Confirming returns to the list. The new row opens a detail whose attachment list holds
        // the single file left after the removal.
        val details = open("Fractions").requireView()
        assertEquals("English", details.findViewById<TextView>(R.id.subject).text.toString())
        assertEquals("Class: Class 9 (B)", details.findViewById<TextView>(R.id.classSection).text.toString())
        assertEquals("Deadline: Jun, 10 2025", details.findViewById<TextView>(R.id.deadline).text.toString())
        assertEquals(1, details.findViewById<RecyclerView>(R.id.assignmentContentRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun attachmentsAreLimitedToFiveAndBlockCreatingWhileTheyUpload() {
        openAssignments("9800000002", "teacher123")
        activity.findViewById<View>(R.id.newAssignmentBtn).performClick()
        val form = screen() as AssignmentCreateFragment
        val view = form.requireView()
        form.onActivityResult(234, Activity.RESULT_OK, picked(form, "1.txt", "2.txt", "3.txt", "4.txt", "5.txt"))
        view.findViewById<View>(R.id.createAssignmentBtn).performClick()
        assertEquals("Please wait, one of assignment file is uploading", ShadowToast.getTextOfLatestToast())
        // The title is empty, yet no title error appears. This shows the upload check runs first
        // and returns early.
        assertNull(view.findViewById<TextInputLayout>(R.id.titleTIL).error)

        uploaded(view, R.id.assignmentContentRecyclerView, 5)
        // With storage permission granted, add file goes straight to its source options instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Opens the add-file dialog and taps the single option whose text contains Files.
        val pickFiles = {
            view.findViewById<View>(R.id.addFile).performClick()
            val options = ArrayList<View>()
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(options, "Files", View.FIND_VIEWS_WITH_TEXT)
            options.single().performClick()
        }
        pickFiles()
        assertEquals("Cannot select more than 5 items", ShadowToast.getTextOfLatestToast())
        // At five attachments, the toast is the only outcome and no picker activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)

        // After one removal, four files remain, so the picker starts and is asked for at most one
        // more file, five minus four.
        remove(view, 0)
        pickFiles()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(FilePickerActivity::class.java.name, picker.component?.className)
        assertEquals(1, picker.getIntExtra(FilePickerActivity.EXTRA_MAX_COUNT, 0))
    }

    @Test
    fun studentSubmitsAnAnswerSeesItOnReopeningAndResubmitsTheEarlierOne() {
        openAssignments("9800000001", "student123")
        val details = open("Algebra worksheet")
        // The status text submit goes with an unanswered assignment, whose detail hosts the submit
        // form in its child container.
        assertEquals("submit", details.requireView().findViewById<TextView>(R.id.status).text.toString())
        val form = details.childFragmentManager.findFragmentById(R.id.assignment_content_container) as AssignmentSubmitFragment
        val view = form.requireView()
        view.findViewById<EditText>(R.id.edtTitle).setText("My worksheet")
        form.onActivityResult(234, Activity.RESULT_OK, picked(form, "answer.pdf"))
        uploaded(view, R.id.answerContentRecyclerView, 1)
        view.findViewById<View>(R.id.submitAnswerBtn).performClick()
        confirmLatestDialog()
        // the list shows the cached status first, then the fetched one
        await("the submitted status") {
            // The list view is absent while the detail is shown, hence the null-safe child count.
            // The wait passes once any row pairs this title with the submitted status.
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }.any { row ->
                listOf(R.id.title, R.id.status).map { row.findViewById<TextView>(it).text.toString() } == listOf("Algebra worksheet", "submitted")
            }
        }

        // After the submission, the child container holds AnswerAnswerDetailFragment instead of
        // the form. It shows the typed title and the one uploaded file.
        val answer = open("Algebra worksheet").childFragmentManager
            .findFragmentById(R.id.assignment_content_container) as AnswerAnswerDetailFragment
        assertEquals("My worksheet", answer.requireView().findViewById<TextView>(R.id.answerTitle).text.toString())
        assertEquals(1, answer.requireView().findViewById<RecyclerView>(R.id.answerContentRecyclerView).adapter!!.itemCount)

        // Back returns to the list before the other assignment is opened.
        activity.onBackPressed()
        val resubmit = open("Essay: My village")
        // The child fragment appears only once the earlier answer has loaded, so the cast waits
        // for it.
        await("the earlier answer") { resubmit.childFragmentManager.findFragmentById(R.id.assignment_content_container) != null }
        val again = resubmit.childFragmentManager.findFragmentById(R.id.assignment_content_container) as AssignmentSubmitFragment
        assertEquals("My village", again.requireView().findViewById<EditText>(R.id.edtTitle).text.toString())
    }

    @Test
    fun attachmentsOpenInTheirViewerAndDownloadAfterThePermission() {
        openAssignments("9800000001", "student123")
        val view = open("Plant cell diagram").requireView()
        row(view, R.id.assignmentContentRecyclerView, 0).performClick()
        assertEquals(FullScreenImageGalleryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        row(view, R.id.assignmentContentRecyclerView, 1).performClick()
        assertEquals(OnlineDocumentViewer::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        row(view, R.id.assignmentContentRecyclerView, 0).findViewById<View>(R.id.downloadIcon).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Delivers the grant as the system would; 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        // Lets the download be enqueued before the request count is read.
        shadowOf(Looper.getMainLooper()).idle()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals("http://127.0.0.1:8089/uploads/plant-cell.png", shadowOf(downloads.getRequest(0)).uri.toString())
    }
}
