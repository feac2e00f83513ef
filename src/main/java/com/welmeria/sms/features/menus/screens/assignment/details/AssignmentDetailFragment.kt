/*
 * Shows one assignment passed in as a serialized argument, lists its attachments in a horizontal
 * list, and then either opens the submit form right away or loads the saved answer and picks a
 * child screen for it. Tapping an attachment opens it in a document viewer, an image gallery or a
 * custom tab, depending on its type. Tapping its download icon stores that attachment in an atomic
 * reference, then checks storage permission through EasyPermissions. The download is enqueued with
 * DownloadManager once the permission is held. onViewCreated must run first, because it sets the
 * assignment, view model and adapter that the other methods read.
 */
package com.welmeria.sms.features.menus.screens.assignment.details

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.common.Constant
import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.utils.CustomTabActivityUtils
import com.welmeria.sms.features.menus.screens.assignment.isPdfFile
import com.welmeria.sms.features.menus.screens.assignment.isSupportedImage
import com.welmeria.sms.features.menus.screens.assignment.isWordFile
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitFragment
import com.welmeria.uikit.activities.gallery.FullScreenImageGalleryActivity
import com.welmeria.uikit.activities.viewer.online.OnlineDocumentViewer
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_assignment_details.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements the EasyPermissions callbacks so that permission results for the download flow come
 * back to this fragment.
 */
class AssignmentDetailFragment : BaseFragment(R.layout.fragment_assignment_details), Injectable,
    EasyPermissions.PermissionCallbacks {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var tokenStore: TokenStore

    companion object {
        private const val ARG_ASSIGNMENT = "ARG_ASSIGNMENT"
        /**
         * The assignment must be Serializable to go into the bundle; onViewCreated reads it back
         * under the same key.
         */
        fun instance(assignment: Assignment): Fragment {
            val fragment = AssignmentDetailFragment()
            val args = Bundle()
            args.putSerializable(ARG_ASSIGNMENT, assignment)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the attachment whose download icon was tapped, so the download can still find it after
     * the permission dialog returns; a later tap replaces an earlier one.
     */
    private val requestingDownloadItem = AtomicReference<AssignmentContent>()

    private lateinit var answerDetailsViewModel: AnswerDetailsViewModel
    /**
     * Set once in onViewCreated from the fragment arguments and read by the click handlers,
     * loadAnswer and downloadFiles.
     */
    private var assignment: Assignment? = null
    private lateinit var assignmentContentAdapter: BaseQuickAdapter<AssignmentContent, BaseViewHolder>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar
        (lifecycleActivity as AppCompatActivity).setSupportActionBar(toolbar)
        (lifecycleActivity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        answerDetailsViewModel = ViewModelProvider(this, viewModelFactory)
            .get(AnswerDetailsViewModel::class.java)

        // The cast is to a non-null type, so creating the fragment without the instance arguments
        // throws here rather than leaving the field null.
        assignment = arguments?.getSerializable(ARG_ASSIGNMENT) as Assignment
        status.text = assignment?.status?.status ?: "No Available"
        subject.text = assignment?.subject
        val deadline =
            FormatterUtil.formatDate(
                assignment?.deadline,
                Constant.Date.DATE_MMM_DD_YYYY.pattern
            )
        // For class "5" and section "A" this renders "Class: 5 (A)"; a null or empty section drops
        // the parentheses entirely.
        classSection.text = HtmlCompat.fromHtml(
            "<b>Class: </b>${assignment?.className} ${
                if ((assignment?.sectionName
                        ?: "").isEmpty()
                ) "" else "(${assignment?.sectionName ?: ""})"
            }", HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        this.deadline.text = "Deadline: $deadline"
        title.text = assignment?.title ?: ""
        description.text =
            HtmlCompat.fromHtml(assignment?.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        // A null or empty contents list shows the empty message in place of the list.
        if ((assignment?.contents?.size ?: 0) > 0) {
            assignmentContentRecyclerView.visible()
            contentEmptyMessage.gone()
        } else {
            contentEmptyMessage.visible()
            assignmentContentRecyclerView.gone()
        }

        // The adapter gets its own ArrayList copy of the contents, so its data list can be changed
        // without touching the assignment.
        assignmentContentAdapter =
            object : BaseQuickAdapter<AssignmentContent, BaseViewHolder>(
                R.layout.assignment_content_item,
                ArrayList(assignment?.contents ?: emptyList())
            ) {
                init {
                    // Registering the download icon makes its taps go to the child-click listener
                    // instead of the item-click listener.
                    addChildClickViewIds(R.id.downloadIcon)
                }

                override fun convert(holder: BaseViewHolder, item: AssignmentContent) {
                    holder.setText(R.id.icon, getIcon(item.type))

                    holder.getView<View>(R.id.downloadIcon).visible()
                }

                // Lowercases before matching, so "PDF" gets the PDF icon. Only "png" and "jpg" get
                // the image icon, and null or any other type gets the generic file icon.
                private fun getIcon(type: String?): String =
                    when (type?.lowercase(Locale.getDefault())) {
                        "pdf" -> resources.getString(R.string.far_file_pdf)
                        "png", "jpg" -> resources.getString(R.string.fas_image)
                        else -> resources.getString(R.string.fas_file)
                    }
            }

        // Only records which item was chosen; the actual download waits until the permission check
        // passes.
        assignmentContentAdapter.setOnItemChildClickListener { adapter, _, position ->

            val assignmentContent = adapter.data[position] as AssignmentContent
            requestingDownloadItem.set(assignmentContent)
            requestDownloadDocumentPerms()
        }

        assignmentContentAdapter.setOnItemClickListener { adapter, _, position ->
            val file = adapter.data[position] as AssignmentContent
            // PDF and Word attachments go to the online viewer, images go to the gallery, and
            // anything else opens in a custom tab.
            when {
                file.type.isPdfFile() || file.type.isWordFile() -> {
                    startActivity(
                        OnlineDocumentViewer.createIntent(
                            requireContext(),
                            assignment?.title,
                            file.file
                        )
                    )
                }
                file.type.isSupportedImage() -> {
                    // The gallery receives every image attachment, not just the tapped one. For
                    // attachments [pdf, a.jpg, b.png], tapping b.png passes [a.jpg, b.png] with
                    // start position 1.
                    val imageList = assignmentContentAdapter.data.filter {
                        it.type.isSupportedImage()
                    }.map {
                        it.file
                    }
                    // indexOf returns the first match, so duplicate URLs start at the first copy;
                    // a miss falls back to position 0.
                    val clickPosition = imageList.indexOf(file.file).takeIf { it != -1 } ?: 0
                    startActivity(
                        FullScreenImageGalleryActivity.createIntent(
                            requireContext(),
                            ArrayList(imageList),
                            clickPosition
                        )
                    )
                }
                else -> {
                    CustomTabActivityUtils.openDocument(
                        requireActivity(),
                        "Assignment Attachment",
                        file.file
                    )
                }
            }
        }

        swipeToRefresh.setOnRefreshListener { loadAnswer() }
        assignmentContentRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        assignmentContentRecyclerView.adapter = assignmentContentAdapter

        // When the status is "submit", the submit form is shown straight away and no existing
        // answer is loaded, so there is nothing to refresh; otherwise the answer is fetched and the
        // matching child screen is picked once it arrives.
        if (isSubmit(assignment)) {
            // The submit form has no loaded answer behind it, so pull-to-refresh is turned off.
            swipeToRefresh.isEnabled = false
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.assignment_content_container,
                    AssignmentSubmitFragment.instance(assignment)
                )
                .commit()
        } else {
            answerDetailsViewModel.assignmentAnswer().observe(viewLifecycleOwner, Observer {
                if (it.isSuccessful) {
                    swipeToRefresh.isRefreshing = false
                    // An empty result stops the spinner and leaves the container without a child
                    // screen.
                    if (it.data.isEmpty()) {
                        return@Observer
                    }
                    val assignmentAnswer = it.data.get()
                    // A resubmit opens the submit form pre-filled with the earlier answer.
                    if (isReSubmit(assignment)) {
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.assignment_content_container,
                                AssignmentSubmitFragment.instance(assignment, assignmentAnswer)
                            )
                            .commit()
                    } else if (!canSubmitAssignment(assignment)) {
                        // The subject is copied onto the answer because the answer detail screen
                        // receives only the answer object.
                        assignmentAnswer.subjectName = assignment?.subject ?: ""
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.assignment_content_container,
                                AnswerAnswerDetailFragment.instance(assignmentAnswer)
                            )
                            .commit()
                    }
                } else if (it.hasError()) {
                    // Errors only stop the refresh spinner; no message is shown here.
                    swipeToRefresh.isRefreshing = false
                } else if (it.isLoading) {
                    swipeToRefresh.isRefreshing = true
                }
            })
            loadAnswer()
        }
    }

    /**
     * Each call triggers a new request whose result arrives through the observer set up in
     * onViewCreated; an assignment without an id sends 0.
     */
    private fun loadAnswer() {
        if (assignment != null) {
            answerDetailsViewModel.requestAssignmentAnswer(assignment?.id ?: 0)
        }
    }

    private fun canSubmitAssignment(assignment: Assignment?): Boolean {
        // Only the student role may submit; any other role gets false before the status is
        // checked.
        val isAllowed = tokenStore.role() == UserType.STUDENT.value
        if (!isAllowed) return false
        return (isSubmit(assignment) || isReSubmit(assignment))

    }

    private fun isSubmit(assignment: Assignment?): Boolean =
        assignment?.status?.status?.lowercase(Locale.getDefault()) == "submit"

    private fun isReSubmit(assignment: Assignment?): Boolean =
        assignment?.status?.status?.lowercase(Locale.getDefault()) == "resubmit"

    private fun downloadFiles(item: AssignmentContent?) {

        // A null item, null URL or empty URL returns without starting a download.
        if (item?.file.isNullOrEmpty()) {
            return
        }
        val downloadManager =
            requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val fileUrl = item?.file!!
        // The file name is guessed from the URL, with the extension taken from the URL as a MIME
        // hint.
        val fileName = URLUtil.guessFileName(
            fileUrl,
            null,
            MimeTypeMap.getFileExtensionFromUrl(fileUrl)
        )
        val uri = Uri.parse(fileUrl)
        val request = DownloadManager.Request(uri).apply {
            setTitle("Downloading")
            setDescription("${assignment?.title} content downloading")
            // Saves into the public Downloads directory under the guessed name, and the system
            // notification stays visible after completion.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        downloadManager.enqueue(request)
        Toast.makeText(
            requireContext(),
            "Downloading assignment content",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The annotation makes EasyPermissions call this method again once request 1001 is granted.
     * That second call downloads the item saved in requestingDownloadItem.
     */
    @AfterPermissionGranted(1001)
    fun requestDownloadDocumentPerms() {
        if (EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            downloadFiles(requestingDownloadItem.get())
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this, getString(R.string.rationale_file_picker),
                1001,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Only a permanent denial sends the user to app settings; an ordinary denial does nothing, and
     * the stored item stays until the next tap.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding the result to EasyPermissions is what drives the denial callback and the
        // re-run of the annotated download method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }
}
