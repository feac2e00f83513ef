/*
 * Shows one reading material passed in as the serialized "readingMaterial" argument: its fields go
 * into header text views as small HTML snippets, and its content items go into a list whose rows
 * have download and view buttons. The view button picks a viewer from the item's file type. The
 * download button first stores the item in a shared reference, then runs the storage permission
 * check. The item is downloaded only once the permission is held, either at once or when
 * EasyPermissions calls the annotated method again after request 1001 is granted. If the user
 * denies the permission for good, an app settings dialog is shown instead.
 */
package com.welmeria.sms.features.menus.screens.material.deails

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.domain.entities.ReadingMaterialContent
import com.welmeria.sms.R
import com.welmeria.sms.core.extension.getSupportActionBar
import com.welmeria.sms.core.extension.setSupportActionBar
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.utils.CustomTabActivityUtils
import com.welmeria.sms.features.menus.screens.assignment.isPdfFile
import com.welmeria.sms.features.menus.screens.assignment.isSupportedImage
import com.welmeria.sms.features.menus.screens.assignment.isWordFile
import com.welmeria.uikit.activities.gallery.FullScreenImageGalleryActivity
import com.welmeria.uikit.activities.viewer.online.OnlineDocumentViewer

import java.util.concurrent.atomic.AtomicReference

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class ReadingMaterialDetailsFragment : BaseFragment(R.layout.fragment_reading_material_details),
    EasyPermissions.PermissionCallbacks {
    /**
     * Holds the last item whose download button was tapped, so the item is still there when the
     * permission method runs again after the system prompt; a later tap overwrites it.
     */
    private val requestingDownloadItem = AtomicReference<ReadingMaterialContent>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        val contentAdapter = object :
            BaseQuickAdapter<ReadingMaterialContent, BaseViewHolder>(
                R.layout.reading_material_content_item,
                arrayListOf()
            ) {
            init {
                // Only these two ids are registered, so the child click listener below fires just
                // for the download and view buttons.
                addChildClickViewIds(R.id.downloadButton, R.id.viewButton)
            }

            override fun convert(holder: BaseViewHolder, item: ReadingMaterialContent) {}
        }
        // The argument must be present: requireArguments throws when there are none, and a missing
        // or differently typed value fails this cast.
        val readingMaterial =
            requireArguments().getSerializable("readingMaterial") as ReadingMaterial

        requireView().findViewById<TextView>(R.id.title).text = readingMaterial.title
        requireView().findViewById<TextView>(R.id.subject).text =
            HtmlCompat.fromHtml(
                "<b>Subject: </b>" + readingMaterial.subjectName,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        requireView().findViewById<TextView>(R.id.classSectionName).text =
            HtmlCompat.fromHtml(
                "<b>Class:</b> " +
                        readingMaterial.className + " ("
                        + readingMaterial.sectionName + ")", HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        requireView().findViewById<TextView>(R.id.uploadedBy).text =
            HtmlCompat.fromHtml(
                "<b>Uploaded By: </b>" + readingMaterial.uploadedBy +
                        "</a>", HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        // With a null or empty link the anchor points to "#" and has empty text, so nothing
        // clickable shows; otherwise it reads "Open Content Link" and points to the link.
        requireView().findViewById<TextView>(R.id.materialLink).text =
            HtmlCompat.fromHtml(
                "<b>Link: </b><a href=\"" + (if (readingMaterial.link.isNullOrEmpty()) "#" else readingMaterial.link) + "\">" + (if (readingMaterial.link.isNullOrEmpty()) "" else "Open Content Link") + "</a>", HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        // Without LinkMovementMethod the anchor above would render but taps on it would not open
        // anything.
        requireView().findViewById<TextView>(R.id.materialLink).movementMethod =
            LinkMovementMethod.getInstance()
        contentAdapter.setOnItemChildClickListener { _, clickedView, position ->
            val data = contentAdapter.data[position]
            when (clickedView.id) {
                R.id.downloadButton -> {
                    requestingDownloadItem.set(data)
                    requestDownloadDocumentPerms()
                }

                R.id.viewButton -> {
                    // PDF and Word files are checked first and go to the online viewer together
                    // with the material title, so a type matching them never reaches the image
                    // check.
                    if (isPdfFile(data.fileType) || isWordFile(data.fileType)) {
                        startActivity(
                            OnlineDocumentViewer.createIntent(requireContext(), readingMaterial.title, data.file)
                        )
                    } else if (isSupportedImage(data.fileType)) {
                        // The gallery is given a one-element list and opens at index 0, which is
                        // that single image.
                        val images = listOf(data.file)
                        startActivity(
                            FullScreenImageGalleryActivity.createIntent(requireContext(),
                                ArrayList(images), 0))
                    } else {
                        // Any other file type falls back to opening the URL in a custom tab.
                        CustomTabActivityUtils.openDocument(requireActivity(), "Reading Material", data.file)
                    }
                }
            }
        }
        // The content is copied into a new ArrayList, so the adapter works on its own list instead
        // of the entity's list.
        contentAdapter.setNewInstance(ArrayList(readingMaterial.content))
        requireView().findViewById<RecyclerView>(R.id.materialsContentRecyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = contentAdapter
        }
    }

    /**
     * A null item means no download tap was recorded, so nothing is enqueued.
     */
    private fun downloadFiles(content: ReadingMaterialContent?) {
        if (content == null) {
            return
        }
        val downloadManager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The name comes from the URL and its extension; for example, a URL ending in
        // "/files/notes.pdf" gives the extension "pdf", and the name is normally "notes.pdf".
        val fileName = URLUtil.guessFileName(
            content.file, null, MimeTypeMap.getFileExtensionFromUrl(
                content.file
            )
        )
        val downloadUri = Uri.parse(content.file)
        val request = DownloadManager.Request(downloadUri)
        request.apply {
            setTitle(fileName)
            setDescription("Downloading...")
            // The file lands in the public Downloads directory under the guessed name, and the
            // completion notification stays visible after the download ends.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        // Enqueue the download
        downloadManager.enqueue(request)
        // The toast appears right after the request is queued, before the download has actually
        // finished.
        Toast.makeText(
            requireContext(),
            "Downloading reading material content",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * EasyPermissions calls this method again when request code 1001 is granted, so this code must
     * match the one passed to requestPermissions below.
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
                1001, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Left empty on purpose: a grant is already handled by the annotated method being called
     * again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A denial that is not permanent is ignored; the stored item stays and is used on the next
        // download tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarding the result to EasyPermissions is what triggers the callbacks above and the
        // annotated method once permission is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            this
        )
    }
}
