package com.welmeria.uikit.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a file-type icon as its short word (the icon strings, e.g. "PDF").
 */
class FontAwesome @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * The icon string is shown as plain text and replaces whatever was shown.
     */
    fun setIcon(icon: String) {
        text = icon
    }
}
