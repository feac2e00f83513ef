/*
 * Writes debug lines to Logcat under one fixed tag, with or without a throwable's stack trace.
 */
package com.welmeria.data.common

import android.util.Log

object Logger {
    private const val TAG = "SMS"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String, throwable: Throwable) {
        Log.d(TAG, message, throwable)
    }
}
