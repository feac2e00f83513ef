package com.welmeria.sms.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object NavigationUtils {

    /**
     * Opens the meeting link in whatever app handles it; an empty link or no such app only shows
     * the message.
     */
    fun openMeetingApp(context: Context, meetingLink: String, errorMessage: String) {
        // The intent is built first because the handler check needs it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(meetingLink))
        // Checking for a handler avoids the ActivityNotFoundException startActivity throws when
        // none exists.
        if (meetingLink.isEmpty() || !canResolveIntent(context, intent)) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            return
        }
        context.startActivity(intent)
    }

    /**
     * Flags 0: any activity that matches the intent counts.
     */
    fun canResolveIntent(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
}
