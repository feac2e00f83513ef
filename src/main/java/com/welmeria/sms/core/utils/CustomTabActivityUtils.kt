package com.welmeria.sms.core.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a document in the app that views it (the browser for web links); a content Uri of this app's
 * file provider may be read by that app.
 */
object CustomTabActivityUtils {

    /**
     * The chooser opens even when an app is set as the default viewer.
     */
    fun openDocument(activity: Activity, title: String, uri: Uri) {
        // The read grant lets the chosen app open a content Uri it could not read otherwise.
        val view = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(view, title))
    }

    /**
     * Uri.parse does not check the string, so a malformed url reaches the chooser as it is.
     */
    fun openDocument(activity: Activity, title: String, url: String) = openDocument(activity, title, Uri.parse(url))
}
