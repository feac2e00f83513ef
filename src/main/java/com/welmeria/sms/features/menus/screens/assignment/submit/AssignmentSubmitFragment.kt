/*
 * Builds a student's answer form for one assignment on top of AssignmentSubmitViewModel,
 * optionally prefilled from an earlier answer. Picked files come back through onActivityResult and
 * become FileUploadStatus entries. They are handed to uploadFile together with the current list,
 * and the view model's list then drives the horizontal adapter. Submitting is refused while an
 * upload is running or the title is empty. Each submit state replaces the one AnimatedDialog, and
 * success pops the parent fragment's back stack.
 */
package com.welmeria.sms.features.menus.screens.assignment.submit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.Status
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.toast
import com.welmeria.sms.core.extension.value
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateViewModel.FileUploadStatus
import com.welmeria.sms.features.menus.screens.assignment.isPdfFile
import com.welmeria.sms.features.menus.screens.assignment.isSupportedImage
import com.welmeria.uikit.dialog.AnimatedDialog
import com.welmeria.uikit.dialog.FileSelectorDialog

import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.utils.ContentUriUtils

import java.io.File

import javax.inject.Inject

/**
 * The answer form of a student: title, description and answer files (uploaded at once, at most
 * five); with an earlier answer it is filled with it and resubmits it.
 */
class AssignmentSubmitFragment : BaseFragment(R.layout.fragment_assignment_submit), Injectable {

    companion object {
        private const val ARG_ASSIGNMENT = "ARG_ASSIGNMENT"
        private const val ARG_ANSWER = "ARG_ANSWER"

        /**
         * Both values go in as Serializable. answer stays null for a first submission, so the form
         * starts empty and the button keeps its layout text.
         */
        fun instance(assignment: Assignment?, answer: AssignmentAnswer? = null): Fragment =
            AssignmentSubmitFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ASSIGNMENT, assignment)
                    putSerializable(ARG_ANSWER, answer)
                }
            }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: AssignmentSubmitViewModel

    /**
     * The dialog currently shown. It is passed into each show call together with the next state,
     * and the returned dialog is kept.
     */
    private var dialog: AnimatedDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(AssignmentSubmitViewModel::class.java)
        val assignment = requireArguments().getSerializable(ARG_ASSIGNMENT) as Assignment
        val answer = requireArguments().getSerializable(ARG_ANSWER) as AssignmentAnswer?
        val edtTitle = view.findViewById<TextInputEditText>(R.id.edtTitle)
        val edtDescription = view.findViewById<TextInputEditText>(R.id.edtDescription)
        val submitButton = view.findViewById<Button>(R.id.submitAnswerBtn)
        // Skipped when there is saved state, so restored field text is not overwritten by the
        // earlier answer.
        if (answer != null && savedInstanceState == null) {
            edtTitle.setText(answer.title)
            edtDescription.setText(answer.description)
            submitButton.text = "Resubmit"
        }

        val adapter = object : BaseQuickAdapter<FileUploadStatus, BaseViewHolder>(R.layout.assignment_content_item) {
            override fun convert(holder: BaseViewHolder, item: FileUploadStatus) {
                holder.setText(
                    R.id.icon, getString(
                        if (item.fileType.isPdfFile()) R.string.far_file_pdf
                        else if (item.fileType.isSupportedImage()) R.string.fas_image else R.string.fas_file
                    )
                )
                // A spinner shows while uploading. The remove icon appears only once the upload
                // has ended in success or error, so a running upload cannot be removed from the
                // list.
                holder.setVisible(R.id.progressBar, item.uploadStatus == Status.LOADING)
                holder.setVisible(R.id.removeIcon, item.uploadStatus != Status.LOADING)
            }
        }
        adapter.addChildClickViewIds(R.id.removeIcon)
        // Removal goes through the view model by id. The adapter changes only when
        // fileUploadStatus emits the shorter list.
        adapter.setOnItemChildClickListener { _, _, position -> viewModel.removeFile(adapter.data[position].id) }
        view.findViewById<RecyclerView>(R.id.answerContentRecyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
        // setNewInstance takes a MutableList, so the read-only list from the view model is copied.
        viewModel.fileUploadStatus().observe(viewLifecycleOwner) { adapter.setNewInstance(ArrayList(it)) }
        // Shows the failed file's name and error for each upload failure.
        viewModel.assignmentFileUploadStatus().observe(viewLifecycleOwner) { toast(it.message) }

        val fileSelectorDialog = FileSelectorDialog(requireContext())
        fileSelectorDialog.setOnOptionSelected {
            fileSelectorDialog.dismiss()
            // The limit of five counts every entry, including failed ones. For example, with 3
            // entries the picker allows at most 2 more, and with 5 it is not opened.
            val free = 5 - adapter.data.size
            if (free <= 0) {
                toast("Cannot select more than 5 items")
            } else if (it == FileSelectorDialog.FILE_SOURCE.GALLERY) {
                // The remaining count caps the picker, so a single pick cannot go past the limit.
                FilePickerBuilder().setMaxCount(free).pickPhoto(this)
            } else {
                FilePickerBuilder().setMaxCount(free).pickFile(this)
            }
        }
        view.findViewById<View>(R.id.addFile).setOnClickListener { fileSelectorDialog.show() }

        submitButton.setOnClickListener {
            val titleTIL = view.findViewById<TextInputLayout>(R.id.titleTIL)
            titleTIL.error = null
            // Checked first, so submit never runs while a file still lacks its stored name.
            if (viewModel.isFileUploading()) {
                toast("Please wait, one of the answer files is uploading")
            } else if (value(edtTitle).isEmpty()) {
                titleTIL.error = "Title is required"
            } else {
                // answer id is null for a first answer. Only successfully uploaded files are sent;
                // failed entries are left out.
                viewModel.submit(assignment.id, answer?.id, value(edtTitle), value(edtDescription))
            }
        }

        viewModel.submitStatus().observe(viewLifecycleOwner) {
            if (it.isLoading) {
                dialog = showProgressDialog("Submitting answer...", dialog)
            } else if (it.hasError()) {
                dialog = showErrorDialog(getString(R.string.error_dialog_title), it.message ?: "", getString(R.string.dialog_ok), dialog)
            } else if (it.isSuccessful) {
                // The success dialog's title is the button text, so it reads "Resubmit" when an
                // earlier answer was loaded. Confirming dismisses it and pops the parent
                // fragment's back stack. requireParentFragment throws if this fragment has no
                // parent fragment.
                dialog = showSuccessDialog(submitButton.text.toString(), it.data.orElse(""), getString(R.string.dialog_ok), dialog) { shown ->
                    shown.dismissWithAnimation()
                    requireParentFragment().parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        // Request code 233 is read as the photo picker; any other code is read as documents. A
        // missing extra gives an empty list.
        val uris = data.getParcelableArrayListExtra<Uri>(if (requestCode == 233) "SELECTED_PHOTOS" else "SELECTED_DOCS").orEmpty()
        val files = viewModel.fileUploadStatus().value.orEmpty()
        // URIs already in the list are skipped, and ones with no resolvable file path are dropped.
        // The rest become LOADING entries. Each gets a new System.nanoTime() id, so uploadFile
        // treats them as new while the old entries keep their ids.
        viewModel.uploadFile(files + uris.filter { uri -> files.none { it.path == uri } }.mapNotNull { uri ->
            ContentUriUtils.getFilePath(requireContext(), uri)?.let {
                val file = File(it)
                // The extension is taken without the dot and in its original case, e.g.
                // "Report.PDF" gives "PDF". This string is used both for the icon checks and for
                // the upload's type.
                FileUploadStatus(System.nanoTime(), file, uri, file.extension, Status.LOADING)
            }
        })
    }
}
