/*
 * Lets a teacher fill in an assignment form (class and section, subject, title, description, due
 * date), attach up to five documents or images, and submit it. onViewCreated wires the views,
 * dialogs and three fragment-scoped view models; non-teachers see an error view and return early,
 * before any observer or the submit button is wired. Picked files come back through
 * onActivityResult into addThemToView, which merges them with the upload list held by
 * AssignmentCreateViewModel and passes the whole list to uploadFile. The fileUploadStatus LiveData
 * then redraws the attachment strip. createAssignment refuses while an upload is loading,
 * validates, derives a second calendar date from the chosen AD date and calls createAssignments,
 * whose status drives the progress, success and error dialogs.
 */
package com.welmeria.sms.features.menus.screens.assignment.create

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.entities.SchoolClass
import com.welmeria.domain.entities.Section
import com.welmeria.domain.entities.Subject
import com.welmeria.domain.entities.params.AssignmentCreateParams
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.di.viewmodel.Status
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.padStart
import com.welmeria.sms.core.extension.resetError
import com.welmeria.sms.core.extension.validationError
import com.welmeria.sms.core.extension.value
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.ui.viewmodel.SubjectViewModel
import com.welmeria.sms.core.ui.views.ClassSectionViewController
import com.welmeria.sms.core.ui.views.ClassSectionViewModel
import com.welmeria.sms.core.utils.CustomTabActivityUtils
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateViewModel.FileUploadStatus
import com.welmeria.sms.features.menus.screens.assignment.isPdfFile
import com.welmeria.sms.features.menus.screens.assignment.isSupportedImage
import com.welmeria.uikit.activities.gallery.FullScreenImageGalleryActivity
import com.welmeria.uikit.activities.viewer.pdf.PDFDocumentViewer
import com.welmeria.uikit.adapter.SimpleArrayAdapter
import com.welmeria.uikit.calendar.core.ADCalendar
import com.welmeria.uikit.calendar.core.BaseCalendar
import com.welmeria.uikit.dialog.AnimatedDialog
import com.welmeria.uikit.dialog.FileSelectorDialog
import com.welmeria.uikit.views.ErrorView
import com.welmeria.uikit.views.FontAwesome
import droidninja.filepicker.FilePickerBuilder
import droidninja.filepicker.utils.ContentUriUtils
import java.io.File
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements EasyPermissions.PermissionCallbacks so the storage and camera requests made by
 * pickDocuments and pickPhotos report back here through onRequestPermissionsResult.
 */
class AssignmentCreateFragment : BaseFragment(R.layout.fragment_assignment_create), Injectable,
    EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tokenStore: TokenStore

    private lateinit var classSectionViewController: ClassSectionViewController

    private lateinit var classSectionViewModel: ClassSectionViewModel

    // -1 until a subject is picked
    private val selectedSubjectId: AtomicLong = AtomicLong(-1L)

    private lateinit var subjectViewModel: SubjectViewModel

    private lateinit var subjectsArrayAdapter: SimpleArrayAdapter<Subject>

    /**
     * Holds the last dialog shown for the create status; it is passed as prevDialog to the next
     * success or error dialog.
     */
    var dialog: AnimatedDialog? = null

    /**
     * Null until a date is picked in this fragment instance; createAssignment then falls back to
     * parsing the date field's text.
     */
    private var selectedNepaliCalendar: BaseCalendar? = null

    private lateinit var fileSelectionDialog: FileSelectorDialog

    private lateinit var assignmentCreateViewModel: AssignmentCreateViewModel

    private lateinit var assignmentContentAdapter: BaseQuickAdapter<FileUploadStatus, BaseViewHolder>

    /**
     * Setup order matters: adapters, pickers and view models are created first, then the role
     * check may return. Only past that check are classSectionViewController, the observers and the
     * submit listener set, so createAssignment only runs once the controller is assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (lifecycleActivity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (lifecycleActivity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val context = requireContext()
        subjectsArrayAdapter = object : SimpleArrayAdapter<Subject>(context) {
            // A null item maps to an empty title, so a dropdown row never shows the text "null".
            override fun getTitle(item: Subject?): String {
                return item?.subject ?: ""
            }

        }

        requireView().findViewById<AutoCompleteTextView>(R.id.subjectAutoComplete)
            .setAdapter(subjectsArrayAdapter)

        requireView().findViewById<AutoCompleteTextView>(R.id.subjectAutoComplete)
            .onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                // The chosen row's id is stored only when the subject has one. Typing in the field
                // without picking a row leaves the previous id, or -1, in place.
                subjectsArrayAdapter.getObject(position)?.id?.let {
                    selectedSubjectId.set(it)
                }
            }
        }

        assignmentContentAdapter =
            object : BaseQuickAdapter<FileUploadStatus, BaseViewHolder>(
                R.layout.assignment_content_item,
                mutableListOf()
            ) {

                init {
                    addChildClickViewIds(R.id.removeIcon)
                }

                override fun convert(holder: BaseViewHolder, item: FileUploadStatus) {
                    holder.getView<FontAwesome>(R.id.icon).setIcon(getIcon(item.fileType))
                    holder.setText(R.id.icon, getIcon(item.fileType))
                    // The progress bar shows only while the file is LOADING, and the remove icon
                    // is hidden then, so an attachment cannot be removed mid-upload.
                    holder.setVisible(R.id.progressBar, item.uploadStatus == Status.LOADING)
                    holder.setVisible(R.id.removeIcon, item.uploadStatus != Status.LOADING)
                    holder.getView<View>(R.id.removeIcon).setOnClickListener {
                        // Removal happens only after confirmation and goes by the item's id. The
                        // strip redraws from the fileUploadStatus observer, not from this adapter.
                        AlertDialog.Builder(requireContext())
                            .setTitle("Remove Attachment")
                            .setMessage("Are you sure to remove this attachment?")
                            .setPositiveButton("Ok") { dialog, _ ->
                                assignmentCreateViewModel.removeFile(item.id)
                                dialog.dismiss()
                            }
                            .setNegativeButton("Cancel") { dialog, _ ->
                                dialog.dismiss()
                            }.show()
                    }
                }

                // Picks the icon from the file extension: PDF is checked first, then supported
                // images, and anything else gets the generic file icon.
                fun getIcon(type: String): String {
                    return if (type.isPdfFile()) {
                        resources.getString(R.string.far_file_pdf)
                    } else if (type.isSupportedImage()) {
                        resources.getString(R.string.fas_image)
                    } else {
                        resources.getString(R.string.fas_file)
                    }
                }
            }

        assignmentContentAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The position indexes the adapter's current data, which is the last list pushed
                // by the fileUploadStatus observer.
                val assignmentContent = assignmentContentAdapter.data[position]

                when {
                    assignmentContent.fileType.isPdfFile() -> {
                        startActivity(
                            PDFDocumentViewer.callingIntent(
                                requireContext(),
                                assignmentContent.file.absolutePath,
                                "Assignment Content"
                            )
                        )
                    }
                    assignmentContent.fileType.isSupportedImage() -> {
                        // Opens a gallery of every image attachment so the user can swipe between
                        // them. For attachments [a.pdf, b.jpg, c.png], tapping c.png gives the
                        // paths [b.jpg, c.png] and a start index of 1.
                        val list = assignmentContentAdapter.data.filter {
                            it.fileType.isSupportedImage()
                        }.map {
                            it.file.absolutePath
                        }

                        var index = list.indexOf(assignmentContent.file.absolutePath)
                        // A missing path falls back to the first image instead of passing -1 to
                        // the gallery.
                        if (index == -1) {
                            index = 0
                        }
                        startActivity(
                            FullScreenImageGalleryActivity.createIntent(
                                requireContext(),
                                ArrayList(list),
                                index,
                                true
                            )
                        )
                    }
                    else -> {
                        // Other file types are shared as a FileProvider content URI. The authority
                        // is the package name plus ".fileprovider", which must match a provider
                        // declared with that authority or getUriForFile throws.
                        val uri =
                            FileProvider.getUriForFile(
                                requireContext(),
                                requireContext().packageName.toString() + ".fileprovider",
                                assignmentContent.file
                            )
                        CustomTabActivityUtils.openDocument(
                            requireActivity(),
                            "Assignment Attachment",
                            uri
                        )
                    }
                }
            }
        })

        // Attachments scroll horizontally in a single row.
        requireView().findViewById<RecyclerView>(R.id.assignmentContentRecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.assignmentContentRecyclerView).adapter =
            assignmentContentAdapter

        fileSelectionDialog = FileSelectorDialog(requireContext()).apply {
            // Each source goes through its permission-gated picker; the dialog is dismissed after
            // any option, including ones not matched here.
            setOnOptionSelected {
                when (it) {
                    FileSelectorDialog.FILE_SOURCE.FILES -> {
                        pickDocuments()
                    }
                    FileSelectorDialog.FILE_SOURCE.GALLERY -> {
                        pickPhotos()
                    }
                    else -> {
                    }
                }
                fileSelectionDialog.dismiss()
            }
        }

        requireView().findViewById<FrameLayout>(R.id.addFile).setOnClickListener {
            fileSelectionDialog.show()
        }

        // The picker opens on the date at view creation, read once from the default Calendar.
        val myCalendar = Calendar.getInstance()
        // DatePickerDialog months are zero-based, hence the +1. Picking March 7 gives monthOfYear
        // 2, which is stored as month 3 and written as "03" and "07". createAssignment's fallback
        // splits this text on "-" into year, month and day, so date_format must keep that layout.
        val date = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            selectedNepaliCalendar = BaseCalendar.from(
                ADCalendar(year, monthOfYear + 1, dayOfMonth),
                1
            )

            requireView().findViewById<TextInputEditText>(R.id.edtDate)
                .setText(
                    resources.getString(
                        R.string.date_format, year.toString(),
                        (monthOfYear + 1).padStart(2),
                        dayOfMonth.padStart(2)
                    )
                )
        }

        // One dialog instance is built here and reused on every tap of the date field.
        val datePickerDialog = DatePickerDialog(
            requireContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH)
        )

        requireView().findViewById<TextInputEditText>(R.id.edtDate)
            .setOnClickListener {
                datePickerDialog.show()
            }

        // ViewModelProvider(this, ...) scopes all three view models to this fragment, so they
        // outlive configuration changes and are cleared with the fragment.
        assignmentCreateViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[AssignmentCreateViewModel::class.java]

        classSectionViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[ClassSectionViewModel::class.java]

        subjectViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[SubjectViewModel::class.java]

        // Any role string other than "teacher" gets the error type used below for load errors, a
        // "Go Back" button that pops this screen, and an early return.
        if (tokenStore.role() != "teacher") {
            requireView().findViewById<ErrorView>(R.id.errorView)
                .changeType(2)
            requireView().findViewById<ErrorView>(R.id.errorView)
                .setErrorDescription("You have no permission to view this content")
            requireView().findViewById<ErrorView>(R.id.errorView).setButtonText("Go Back")
            requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener {
                parentFragmentManager.popBackStack()
            }
            return
        }

        // The controller is created only on the teacher path and its view is added into the form's
        // container.
        classSectionViewController = ClassSectionViewController(requireContext(), classSectionViewModel)

        requireView().findViewById<FrameLayout>(R.id.classSectionContainer).addView(
            classSectionViewController.view()
        )

        // Class loading controls the whole form. While loading or on error the form is hidden
        // behind the error view; on success the form shows and the classes go to the controller.
        // Both error and success stop the swipe spinner.
        classSectionViewModel.classes().observe(viewLifecycleOwner, object : Observer<Resource<List<SchoolClass>>> {
            override fun onChanged(result: Resource<List<SchoolClass>>) {
                if (result.isLoading) {
                    requireView().findViewById<ErrorView>(R.id.errorView).visible()
                    requireView().findViewById<FrameLayout>(R.id.formContainer).gone()
                    requireView().findViewById<ErrorView>(R.id.errorView)
                        .changeType(3)
                } else if (result.hasError()) {
                    requireView().findViewById<ErrorView>(R.id.errorView).visible()
                    requireView().findViewById<FrameLayout>(R.id.formContainer).gone()
                    requireView().findViewById<ErrorView>(R.id.errorView)
                        .changeType(2)
                    requireView().findViewById<ErrorView>(R.id.errorView)
                        .setErrorDescription(result.message)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                        .isRefreshing = false
                } else if (result.isSuccessful) {
                    requireView().findViewById<ErrorView>(R.id.errorView).gone()
                    requireView().findViewById<FrameLayout>(R.id.formContainer).visible()
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                        .isRefreshing = false
                    // An absent payload becomes an empty list instead of clearing the controller
                    // with null.
                    classSectionViewController.setClasses(result.data.orElse(emptyList()))
                }
            }
        })

        classSectionViewModel.sections()
            .observe(viewLifecycleOwner,
                object : Observer<Resource<List<Section>>> {
                    override fun onChanged(result: Resource<List<Section>>) {

                        // Only successful section results are applied; loading and error states
                        // leave the current sections in place.
                        if (result.isSuccessful) {
                            classSectionViewController.setSections(result.data.orElse(emptyList()))
                        }
                    }
                })

        subjectViewModel.subjects().observe(viewLifecycleOwner, object : Observer<Resource<List<Subject>>> {
            override fun onChanged(result: Resource<List<Subject>>) {
                // Only success is handled: the dropdown data is replaced and the refresh spinner
                // stops.
                if (result.isSuccessful) {
                    subjectsArrayAdapter.setData(result.data.orElse(emptyList()))
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
                        .isRefreshing = false
                }
            }
        })

        assignmentCreateViewModel.assignmentCreateStatus().observe(viewLifecycleOwner,
            object : Observer<Resource<String>> {
                override fun onChanged(result: Resource<String>) {
                    // Each state replaces the dialog field. Success and error pass the previous
                    // dialog along so it can be replaced; the progress dialog does not.
                    when {
                        result.isSuccessful -> {
                            dialog = showSuccessDialog("Create Assignment",
                                message = result.data.orElse(null) ?: "",
                                btnMessage = getString(R.string.dialog_ok),
                                prevDialog = dialog,
                                object : AnimatedDialog.OnSweetClickListener {
                                    // Dismissing the success dialog also leaves the screen by
                                    // popping the back stack.
                                    override fun onClick(dialog: AnimatedDialog) {
                                        dialog.dismissWithAnimation()
                                        parentFragmentManager.popBackStack()
                                    }
                                })
                        }
                        result.hasError() -> {
                            dialog = showErrorDialog(
                                getString(R.string.error_dialog_title),
                                message = result.message ?: "",
                                btnMessage = getString(R.string.dialog_ok),
                                prevDialog = dialog)
                        }
                        result.isLoading -> {
                            dialog = showProgressDialog("Creating Assignment...")
                        }
                    }
                }
            }
        )

        assignmentCreateViewModel.assignmentFileUploadStatus().observe(viewLifecycleOwner,
            object : Observer<Resource<String>> {
                override fun onChanged(result: Resource<String>) {
                    when {
                        // Only per-file upload errors are surfaced, as a toast; progress is
                        // already shown through the attachment list.
                        result.hasError() -> {
                            Toast.makeText(requireContext(), result.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                        else -> {}
                    }
                }
            }
        )

        assignmentCreateViewModel.fileUploadStatus().observe(viewLifecycleOwner,
            object : Observer<List<FileUploadStatus>> {
                override fun onChanged(result: List<FileUploadStatus>?) {
                    // The list is copied before setNewInstance, so the adapter holds its own
                    // mutable list apart from the LiveData value, and a null value clears the
                    // strip.
                    assignmentContentAdapter.setNewInstance(ArrayList(result ?: emptyList()))
                }
            }
        )

        // On the teacher path, retry refetches subjects only while the dropdown is empty, but
        // always reloads classes.
        requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener {
            if (subjectsArrayAdapter.count <= 0) {
                subjectViewModel.fetchSubjects()
            }
            classSectionViewModel.getClasses()
        }

        // Pull-to-refresh reloads both classes and subjects every time.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            classSectionViewModel.getClasses()
            subjectViewModel.fetchSubjects()
        }


        requireView().findViewById<MaterialButton>(R.id.createAssignmentBtn)
            .setOnClickListener {
                createAssignment()
            }
    }

    private fun createAssignment() {
        // Submission waits until no file is still uploading, as reported by the view model.
        if (assignmentCreateViewModel.isFileUploading()) {
            Toast.makeText(requireContext(), "Please wait, one of assignment file is uploading", Toast.LENGTH_SHORT).show()
            return
        }

        val selectedClassSection = classSectionViewController.getSelectedClassSection()
        val subjectId: Long = selectedSubjectId.get()
        val title: String? = value(requireView().findViewById(R.id.edtTitle))
        val description: String? =
            value(requireView().findViewById(R.id.edtDescription))
        val date: String? = value(requireView().findViewById(R.id.edtDate))

        // validate marks every failing field at once; nothing is sent unless all of its checks
        // pass.
        if (!validate(
                subjectId,
                title,
                description,
                date
            )
        ) {
            return
        }

        // Built from the calendar chosen in the date picker, or, once the screen is recreated, from
        // the AD date text the picker wrote, with month and day padded to two digits. A month of 3
        // and a day of 7 on year Y become "Y-03-07".
        val nepaliCalendar = selectedNepaliCalendar ?: date!!.split("-").map(String::toInt).let {
            BaseCalendar.from(ADCalendar(it[0], it[1], it[2]), 1)
        }
        // Month and day are padded to two digits, so month 12 and day 1 become "-12-01".
        val nepaliDate =
            "${nepaliCalendar.year}-${nepaliCalendar.month.padStart(2)}-${nepaliCalendar.day.padStart(
                2
            )}"

        // title and date are non-empty here because validate passed. The pair from the controller
        // supplies the class id first and the section id second.
        assignmentCreateViewModel.createAssignments(
            AssignmentCreateParams(
                title = title!!,
                description = description!!,
                subjectId = subjectId,
                classId = selectedClassSection.first,
                sectionId = selectedClassSection.second,
                dateEnglish = date!!,
                assignmentContents = emptyList(),
                dateNepali = nepaliDate
            )
        )
    }

    /**
     * Returns whether the form may be submitted. Each failing check reports through
     * validationError with the shared isValid flag, and the result is that flag's final value.
     */
    private fun validate(
        subjectId: Long,
        title: String?,
        description: String?,
        date: String?
    ): Boolean {
        // Earlier error messages are cleared first so only the current failures show.
        resetError(requireView().findViewById(R.id.subjectTIL))
        val dateTil = requireView().findViewById<TextInputLayout>(R.id.dateTIL)
        resetError(dateTil)
        val descriptionTil = requireView().findViewById<TextInputLayout>(R.id.descriptionTIL)
        resetError(descriptionTil)
        val titleTil = requireView().findViewById<TextInputLayout>(R.id.titleTIL)
        resetError(titleTil)

        // An AtomicBoolean serves as a mutable flag that can be handed to the validationError
        // helper.
        val isValid: AtomicBoolean = AtomicBoolean(true)

        // The class and section controller reports its own errors; a failure there only clears the
        // flag.
        if (!classSectionViewController.validate()) {
            isValid.set(false)
        }

        if (date.isNullOrEmpty()) {
            validationError(
                requireView().findViewById(R.id.dateTIL),
                "Date is required",
                isValid
            )
        }

        if (title.isNullOrEmpty()) {
            validationError(
                requireView().findViewById(R.id.titleTIL),
                "Title is required",
                isValid
            )
        }

        // -1 is the value selectedSubjectId holds until a subject row is picked.
        if (subjectId == -1L) {
            validationError(
                requireView().findViewById(R.id.subjectTIL),
                "Subject is required",
                isValid
            )
        }

        return isValid.get()
    }

    /**
     * EasyPermissions calls this annotated method again once request 321 is granted, so the code
     * in the annotation must match the one passed to requestPermissions.
     */
    @AfterPermissionGranted(321)
    fun pickDocuments() {
        if (EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // With storage access already held, the picker opens at once; otherwise the request
            // shows the rationale string first.
            onPickDocuments()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_file_picker),
                321,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Needs both camera and storage; request 322 reruns this method once both are granted.
     */
    @AfterPermissionGranted(322)
    fun pickPhotos() {
        if (EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            onPickPhotos()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_file_picker),
                322,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Merges a picker result into the current upload list. URIs already in the list are removed
     * from docPaths first; with current [u1, u2] and a result [u1, u3], only u3 is added.
     * Attachments left out of a result stay, since only the remove icon drops them.
     */
    private fun addThemToView(docPaths: ArrayList<Uri>) {
        val fileUploads = ArrayList(assignmentCreateViewModel.fileUploadStatus().value ?: emptyList())
        fileUploads.forEach { fileUploadStatus ->
            if (docPaths.contains(fileUploadStatus.path)) {
                docPaths.remove(fileUploadStatus.path)
            }
        }
        // Map all URIs to FileUploadStatus
        fileUploads.addAll(
            docPaths.mapNotNull { uri ->
                val path = ContentUriUtils.getFilePath(requireContext(), uri)
                // A URI whose file path cannot be resolved is skipped without any message.
                if (!path.isNullOrEmpty()) {
                    val localFile = File(path)
                    // The id is the current time in nanoseconds, so files picked together differ.
                    // removeFile matches on this id.
                    FileUploadStatus(
                        id = System.nanoTime(),
                        file = localFile,
                        path = uri,
                        fileType = localFile.extension,
                        uploadStatus = Status.LOADING
                    )
                } else {
                    null
                }
            }
        )

        // The whole merged list, old entries included, goes to the view model, which owns the
        // upload state from here.
        assignmentCreateViewModel.uploadFile(fileUploads)
    }

    private fun onPickDocuments() {
        val fileUploads = assignmentCreateViewModel.fileUploadStatus().value ?: emptyList()
        // With five attachments already present, the picker does not open.
        if (fileUploads.size == 5) {
            Toast.makeText(
                lifecycleActivity,
                "Cannot select more than 5 items",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The document paths in the current list are passed to the picker as preselected, so they
        // count against its limit again.
        val pdfStatus = fileUploads
            .filter {
                it.fileType in FileSelectorDialog.PDF_TYPES || it.fileType in FileSelectorDialog.DOC_TYPES
            }.map {
                it.path
            }

        // Only attachments of the other kind are subtracted. With two images and one PDF, 5 - (3 -
        // 1) gives 4 slots, one of them the preselected PDF.
        val selectionCount = 5 - (fileUploads.size - pdfStatus.size)

        // The built-in document types are turned off and only the PDF and DOC groups are offered;
        // the result comes back through onActivityResult.
        FilePickerBuilder()
            .setMaxCount(selectionCount)
            .setSelectedFiles(ArrayList(pdfStatus))
            .showFolderView(true)
            .enableDocSupport(false)
            .addFileSupport("PDF", FileSelectorDialog.PDF_TYPES, R.drawable.icon_file_pdf)
            .addFileSupport("DOC", FileSelectorDialog.DOC_TYPES, R.drawable.icon_file_doc)
            .setActivityTheme(R.style.AppTheme_NoActionBar)
            .pickFile(this)
    }

    private fun onPickPhotos() {
        val fileUploads = assignmentCreateViewModel.fileUploadStatus().value ?: emptyList()
        // Same five-attachment cap as documents.
        if (fileUploads.size == 5) {
            Toast.makeText(
                lifecycleActivity,
                "Cannot capture more than 5 items",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Anything that is neither a PDF nor a DOC type counts as an image and is preselected in
        // the photo picker.
        val imageStatus = fileUploads
            .filter {
                !(it.fileType in FileSelectorDialog.PDF_TYPES || it.fileType in FileSelectorDialog.DOC_TYPES)
            }.map {
                it.path
            }

        // Two documents plus one image give 5 - (3 - 1) = 4 slots, including the preselected
        // image.
        val selectionCount = 5 - (fileUploads.size - imageStatus.size)

        FilePickerBuilder()
            .setMaxCount(selectionCount)
            .setSelectedFiles(ArrayList(imageStatus))
            .setActivityTheme(R.style.AppTheme_NoActionBar)
            .enableCameraSupport(true)
            .pickPhoto(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 233 carries the photo selection under "SELECTED_PHOTOS" and 234 the document
        // selection under "SELECTED_DOCS". A cancelled pick or missing data changes nothing.
        when (requestCode) {
            233 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val docPaths: ArrayList<Uri> =
                        ArrayList(data.getParcelableArrayListExtra("SELECTED_PHOTOS") ?: emptyList())
                    addThemToView(docPaths)
                }
            }
            234 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val docPaths: ArrayList<Uri> =
                        ArrayList(data.getParcelableArrayListExtra("SELECTED_DOCS") ?: emptyList())
                    addThemToView(docPaths)
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial opens the app settings dialog; an ordinary denial changes
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Open setting dialogue
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarding the result lets EasyPermissions call the callbacks above and rerun the
        // annotated picker methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
