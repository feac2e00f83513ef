package com.welmeria.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.welmeria.sms.R

/**
 * A dialog of one of four kinds, told apart by the colour of its top bar: 1 error, 2 success,
 * 3 warning, 5 progress (a spinner and no button). Every setter returns the dialog, and the kind
 * can change while it is shown.
 */
class AnimatedDialog(context: Context?, private var alertType: Int) : Dialog(requireNotNull(context)) {

    /**
     * Called on confirm instead of the default, which dismisses the dialog.
     */
    fun interface OnSweetClickListener {
        /**
         * Confirm no longer dismisses by itself once this is set; the listener must dismiss if it
         * wants to.
         */
        fun onClick(dialog: AnimatedDialog)
    }

    private var confirmClickListener: OnSweetClickListener? = null

    init {
        // Must come before any findViewById, which changeAlertType below relies on.
        setContentView(R.layout.dialog_animated)
        findViewById<Button>(R.id.confirmButton).setOnClickListener {
            // The default dismiss runs only when no listener is set.
            confirmClickListener?.onClick(this) ?: dismiss()
        }
        // Applies the starting kind, so colour and visibility are right before the first show.
        changeAlertType(alertType)
    }

    fun setTitleText(title: String?): AnimatedDialog = apply {
        findViewById<TextView>(R.id.dialogTitle).text = title
    }

    fun setContentText(text: String): AnimatedDialog = apply {
        findViewById<TextView>(R.id.dialogContent).text = text
    }

    fun setConfirmText(text: String): AnimatedDialog = apply {
        findViewById<Button>(R.id.confirmButton).text = text
    }

    fun setConfirmClickListener(listener: OnSweetClickListener?): AnimatedDialog = apply {
        confirmClickListener = listener
    }

    fun changeAlertType(type: Int) {
        alertType = type
        // Kind 4, 5 and any unknown value all take the primary colour.
        val colour = when (type) {
            1 -> R.color.dialogError
            2 -> R.color.dialogSuccess
            3 -> R.color.dialogWarning
            else -> R.color.colorPrimary
        }
        findViewById<View>(R.id.typeBar).setBackgroundColor(ContextCompat.getColor(context, colour))
        // Only 5 is the progress kind; every other value keeps the button and content.
        val isProgress = type == 5
        findViewById<ProgressBar>(R.id.dialogProgress).visibility = if (isProgress) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.confirmButton).visibility = if (isProgress) View.GONE else View.VISIBLE
        // Text set earlier is only hidden, and it shows again when the kind leaves 5.
        findViewById<TextView>(R.id.dialogContent).visibility = if (isProgress) View.GONE else View.VISIBLE
    }

    /**
     * Same as dismiss; nothing is animated.
     */
    fun dismissWithAnimation() = dismiss()
}
