/*
 * A dialog with one button per attachment source that reports the tapped source to a single
 * listener set through setOnOptionSelected.
 */
package com.welmeria.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout

/**
 * Asks where to pick attachments from: documents (FILES) or images (GALLERY).
 */
class FileSelectorDialog(context: Context) : Dialog(context) {

    enum class FILE_SOURCE { FILES, GALLERY }

    companion object {
        val PDF_TYPES = arrayOf("pdf")
        val DOC_TYPES = arrayOf("doc", "docx")
    }

    /**
     * Null until setOnOptionSelected is called, so taps before that do nothing.
     */
    private var listener: ((FILE_SOURCE) -> Unit)? = null

    init {
        setTitle("Add attachment")
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // mapOf keeps insertion order, so Files is added above Gallery.
            mapOf(FILE_SOURCE.FILES to "Files", FILE_SOURCE.GALLERY to "Gallery").forEach { (source, word) ->
                addView(Button(context).apply {
                    text = word
                    // Reads listener at tap time, so a listener set after init still receives the
                    // taps.
                    setOnClickListener { listener?.invoke(source) }
                })
            }
        })
    }

    /**
     * Replaces any earlier listener; the dialog does not dismiss itself on a tap.
     */
    fun setOnOptionSelected(listener: (FILE_SOURCE) -> Unit) {
        this.listener = listener
    }
}
