/*
 * Opens the file read-only and renders only page 0 into a white ARGB_8888 bitmap at twice the
 * page's size in points, then shows it as the activity's sole ImageView. Both the page and the
 * renderer are closed by use before the bitmap is displayed.
 */
package com.welmeria.uikit.activities.viewer.pdf

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import java.io.File

/**
 * Shows the first page of a local PDF file under its title.
 */
class PDFDocumentViewer : AppCompatActivity() {

    companion object {
        private const val ARG_PATH = "ARG_PATH"
        private const val ARG_TITLE = "ARG_TITLE"

        fun callingIntent(context: Context, filePath: String, title: String): Intent =
            Intent(context, PDFDocumentViewer::class.java).putExtra(ARG_PATH, filePath).putExtra(ARG_TITLE, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(ARG_TITLE)
        val file = File(intent.getStringExtra(ARG_PATH).orEmpty())
        // PdfRenderer takes ownership of the descriptor, so closing the renderer also closes the
        // file.
        val page = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            renderer.openPage(0).use {
                // Doubles the point size. For example, a 595 by 842 page gives a 1190 by 1684
                // bitmap, about 8 MB at 4 bytes per pixel.
                Bitmap.createBitmap(it.width * 2, it.height * 2, Bitmap.Config.ARGB_8888).apply {
                    // Rendering draws only the page's content, so without this fill its uncovered
                    // areas would stay transparent.
                    eraseColor(Color.WHITE)
                    // With no clip and no transform, the page is scaled to fill the whole bitmap.
                    it.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            }
        }
        setContentView(ImageView(this).apply { setImageBitmap(page) })
    }
}
