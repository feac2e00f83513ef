// Stands in for Android-FilePicker's picker screens (droidninja.filepicker): lists the files of the
// app's external files folder of the asked types and returns the checked ones as file Uris under
// "SELECTED_DOCS" (request 234) or "SELECTED_PHOTOS" (request 233).
package droidninja.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class FilePickerActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE_PHOTO = 233
        const val REQUEST_CODE_DOC = 234
        const val EXTRA_MAX_COUNT = "MAX_COUNT"
        const val EXTRA_SELECTED = "SELECTED"
        const val EXTRA_TYPES = "TYPES"
        const val EXTRA_THEME = "THEME"
        const val EXTRA_REQUEST_CODE = "REQUEST_CODE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_THEME, 0).takeIf { it != 0 }?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        val maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, Int.MAX_VALUE)
        val types = intent.getStringArrayExtra(EXTRA_TYPES).orEmpty()
        // Only the app's own external files folder is listed, not the device storage the real
        // picker scans; without that folder nothing is listed.
        val files = getExternalFilesDir(null)?.listFiles().orEmpty()
            .filter { it.isFile && it.extension.lowercase() in types }.sortedBy { it.name }
        val uris = files.map { Uri.fromFile(it) }
        val list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, files.map { it.name })
        }
        val selected = intent.getParcelableArrayListExtra<Uri>(EXTRA_SELECTED).orEmpty()
        uris.forEachIndexed { i, uri -> list.setItemChecked(i, uri in selected) }
        val done = Button(this).apply {
            text = "Done"
            setOnClickListener {
                val picked = uris.filterIndexed { i, _ -> list.isItemChecked(i) }
                if (picked.size > maxCount) {
                    Toast.makeText(context, "Select at most $maxCount files", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val key = if (intent.getIntExtra(EXTRA_REQUEST_CODE, 0) == REQUEST_CODE_PHOTO) "SELECTED_PHOTOS" else "SELECTED_DOCS"
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(key, ArrayList(picked)))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(done)
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }
}
