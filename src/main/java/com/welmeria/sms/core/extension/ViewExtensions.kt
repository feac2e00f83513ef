/*
 * Small helpers for views, form fields and fragment hosts; each extension that Java code needs
 * also has a top-level twin with its own JvmName.
 */
package com.welmeria.sms.core.extension

import android.view.View
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.concurrent.atomic.AtomicBoolean

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Zero-pads to the given length, so 5.padStart(2) is "05".
 */
fun Int.padStart(length: Int): String = toString().padStart(length, '0')

fun TextInputLayout.resetError() {
    error = null
}

/**
 * ViewExtensionsKt already has a static resetError(TextInputLayout) from the extension, so this
 * twin needs another JVM name to avoid a clashing signature.
 */
@JvmName("resetErrorOf")
fun resetError(til: TextInputLayout) = til.resetError()

/**
 * Shows the message on the field and marks the form invalid.
 */
fun TextInputLayout.validationError(message: String, isValid: AtomicBoolean) {
    // This only ever sets false, so the caller starts with true and reads it after checking every
    // field.
    error = message
    isValid.set(false)
}

@JvmName("validationErrorOf")
fun validationError(til: TextInputLayout, message: String, isValid: AtomicBoolean) =
    til.validationError(message, isValid)

/**
 * The trimmed text, "" when there is none.
 */
fun TextInputEditText.value(): String = text?.toString()?.trim().orEmpty()

@JvmName("valueOf")
fun value(editText: TextInputEditText): String = editText.value()

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.toast(message: String?) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/**
 * The host must be an AppCompatActivity, else the cast throws ClassCastException.
 */
fun Fragment.setSupportActionBar(toolbar: Toolbar) {
    (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
}

fun Fragment.getSupportActionBar(): ActionBar? = (requireActivity() as AppCompatActivity).supportActionBar
