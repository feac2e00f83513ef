/*
 * A vertical, centred view inflated from view_error, whose changeType shows either a spinner or a
 * title, description and retry button. setErrorTitle stores a title and re-runs changeType, so the
 * override applies at once and on every later type change.
 */
package com.welmeria.uikit.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.welmeria.sms.R

/**
 * Stands in for a list or form that has nothing to show. type 1: empty, 2: error (both with a
 * retry button), 3: loading (a spinner only).
 */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progress: ProgressBar
    private val title: TextView
    private val description: TextView
    private val button: Button
    /**
     * Starts at 3 (loading), matching the changeType(3) call in init.
     */
    private var type = 3
    /**
     * When this is null or empty, the string resource for the current type is used.
     */
    private var errorTitle: String? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Inflates into this view, so the four findViewById calls below find its children.
        inflate(context, R.layout.view_error, this)
        progress = findViewById(R.id.errorProgress)
        title = findViewById(R.id.errorTitle)
        description = findViewById(R.id.errorDescription)
        button = findViewById(R.id.errorButton)
        changeType(3)
    }

    /**
     * Only 3 counts as loading, so any value other than 1, 2 or 3 shows the retry button with the
     * loading text.
     */
    fun changeType(type: Int) {
        this.type = type
        val isLoading = type == 3
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        button.visibility = if (isLoading) View.GONE else View.VISIBLE
        description.visibility = if (isLoading) View.GONE else View.VISIBLE
        // A title given by setErrorTitle stands over the empty and error defaults.
        if (!isLoading && !errorTitle.isNullOrEmpty()) title.text = errorTitle
        else title.setText(
            when (type) {
                1 -> R.string.error_view_empty
                2 -> R.string.error_view_error
                else -> R.string.error_view_loading
            }
        )
    }

    /**
     * Passing null or "" restores the default title of the current type.
     */
    fun setErrorTitle(title: String?) {
        errorTitle = title
        changeType(type)
    }

    fun setErrorDescription(text: String?) {
        description.text = text
    }

    fun setButtonText(text: String) {
        button.text = text
    }

    fun setOnRetryListener(listener: () -> Unit) {
        // Each call replaces the previous click listener.
        button.setOnClickListener { listener() }
    }
}
