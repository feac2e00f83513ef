// Stand-in for the YouTube Android Player API (not served here): why the player could not start,
// and the dialog that lets the user get the YouTube app.
package com.google.android.youtube.player

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri

/**
 * Just two values; the library also defines SUCCESS and more failures.
 */
enum class YouTubeInitializationResult {
    SERVICE_MISSING,
    UNKNOWN_ERROR;

    /** Only a missing YouTube app can be put right by the user (by installing it). */
    val isUserRecoverableError: Boolean
        get() = this == SERVICE_MISSING

    /** Offers to open the YouTube app's store page; its result comes back under [requestCode]. */
    fun getErrorDialog(activity: Activity, requestCode: Int): Dialog =
        AlertDialog.Builder(activity)
            .setMessage("The YouTube app is needed to play this video.")
            .setPositiveButton("Get YouTube") { _, _ ->
                activity.startActivityForResult(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${YouTubeStandalonePlayer.YOUTUBE_PACKAGE}")),
                    requestCode
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
