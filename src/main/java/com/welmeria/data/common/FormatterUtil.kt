package com.welmeria.data.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatterUtil {
    /**
     * Null when the text is missing or does not match the pattern.
     */
    fun parseDate(date: String?, pattern: String): Date? =
        try {
            // A new SimpleDateFormat each call, since it is not thread-safe; Locale.US keeps month
            // names and digits fixed.
            date?.let { SimpleDateFormat(pattern, Locale.US).parse(it) }
        } catch (e: ParseException) {
            null
        }

    /**
     * Epoch millis in the default time zone; a missing date gives "".
     */
    fun formatDate(date: Long?, pattern: String): String =
        date?.let { SimpleDateFormat(pattern, Locale.US).format(Date(it)) } ?: ""
}
