package com.welmeria.sms.core.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a document in the app that views it (the browser for web links).
 */
object CustomTabActivityUtils {

    fun openDocument(activity: Activity, title: String, uri: Uri) {
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), title))
    }

    fun openDocument(activity: Activity, title: String, url: String) = openDocument(activity, title, Uri.parse(url))
}
