// Stand-in for the YouTube Android Player API (not served here): the intent that asks the YouTube
// app to play a video, and the initialization result the app hands back.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Intent

/**
 * Names other than the two stub values, even SUCCESS, come back as UNKNOWN_ERROR.
 */
object YouTubeStandalonePlayer {
    internal const val YOUTUBE_PACKAGE = "com.google.android.youtube"

    /** The intent to the YouTube app's player for [videoId]; nothing resolves it without that app. */
    @JvmStatic
    fun createVideoIntent(
        activity: Activity,
        developerKey: String,
        videoId: String?,
        timeMillis: Int,
        autoplay: Boolean,
        lightboxMode: Boolean
    ): Intent = Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
        .setPackage(YOUTUBE_PACKAGE)
        .putExtra("app_package", activity.packageName)
        .putExtra("developer_key", developerKey)
        .putExtra("video_id", videoId)
        .putExtra("start_time_millis", timeMillis)
        .putExtra("autoplay", autoplay)
        .putExtra("lightbox_mode", lightboxMode)

    /** The result named in the player's returned intent; UNKNOWN_ERROR when it names none. */
    @JvmStatic
    fun getReturnedInitializationResult(intent: Intent?): YouTubeInitializationResult =
        YouTubeInitializationResult.values().find { it.name == intent?.getStringExtra("initialization_result") }
            ?: YouTubeInitializationResult.UNKNOWN_ERROR
}
