// Stands in for Android-FilePicker's FilePickerBuilder (droidninja.filepicker), which no registry
// here serves: the called members only, starting the picker of FilePickerActivity.kt.
package droidninja.filepicker

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

class FilePickerBuilder {

    private var maxCount = Int.MAX_VALUE
    private var selected = ArrayList<Uri>()
    private var docSupport = true
    private val extensions = ArrayList<String>()
    private var theme = 0

    fun setMaxCount(count: Int) = apply { maxCount = count }

    fun setSelectedFiles(files: ArrayList<Uri>) = apply { selected = files }

    /** Files are listed in one flat list here, so there is no folder view to turn on. */
    fun showFolderView(show: Boolean) = this

    /** The document types offered besides the added ones: pdf, doc(x), ppt(x), xls(x), txt. */
    fun enableDocSupport(enabled: Boolean) = apply { docSupport = enabled }

    /**
     * title and icon are ignored here; the real builder shows each added file type as its own tab.
     */
    fun addFileSupport(title: String, extensions: Array<String>, icon: Int) = apply { this.extensions += extensions }

    fun setActivityTheme(theme: Int) = apply { this.theme = theme }

    /** There is no camera here: photos are picked from the listed images only. */
    fun enableCameraSupport(enabled: Boolean) = this

    fun pickFile(fragment: Fragment) {
        val types = extensions + if (docSupport) listOf("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt") else emptyList()
        start(fragment, FilePickerActivity.REQUEST_CODE_DOC, types)
    }

    fun pickPhoto(fragment: Fragment) = start(fragment, FilePickerActivity.REQUEST_CODE_PHOTO, listOf("jpg", "jpeg", "png"))

    private fun start(fragment: Fragment, requestCode: Int, types: List<String>) {
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), FilePickerActivity::class.java)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putParcelableArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selected)
                .putExtra(FilePickerActivity.EXTRA_TYPES, types.toTypedArray())
                .putExtra(FilePickerActivity.EXTRA_THEME, theme)
                .putExtra(FilePickerActivity.EXTRA_REQUEST_CODE, requestCode),
            requestCode
        )
    }
}
