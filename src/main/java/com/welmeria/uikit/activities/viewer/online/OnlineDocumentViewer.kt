/*
 * Sets the activity title from the intent, makes a WebView the whole content and loads the URL
 * extra in it, using the WebView's default settings.
 */
package com.welmeria.uikit.activities.viewer.online

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a document from the web in a web view, under its title.
 */
class OnlineDocumentViewer : AppCompatActivity() {

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_URL = "ARG_URL"

        /**
         * The title may be null, while the URL is required.
         */
        fun createIntent(context: Context, title: String?, url: String): Intent =
            Intent(context, OnlineDocumentViewer::class.java).putExtra(ARG_TITLE, title).putExtra(ARG_URL, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(ARG_TITLE)
        val webView = WebView(this)
        setContentView(webView)
        // A missing URL is loaded as an empty string.
        webView.loadUrl(intent.getStringExtra(ARG_URL).orEmpty())
    }
}
