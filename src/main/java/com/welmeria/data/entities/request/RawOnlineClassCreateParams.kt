/*
 * Body for creating an online class, where the Kotlin names differ from the JSON keys: meetingLink
 * goes out as "link" and the three ids go out as "subject", "class" and "section".
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The two dates and the time are plain strings sent as given; nothing here checks their format.
 */
data class RawOnlineClassCreateParams(
    @SerializedName("title") @Expose val title: String,
    @SerializedName("description") @Expose val description: String,
    @SerializedName("link") @Expose val meetingLink: String,
    @SerializedName("subject") @Expose val subjectId: Long,
    @SerializedName("class") @Expose val classId: Long,
    @SerializedName("section") @Expose val sectionId: Long,
    @SerializedName("class_date_english") @Expose val classDateEnglish: String,
    @SerializedName("class_date_nepali") @Expose val classDateNepali: String,
    @SerializedName("class_time") @Expose val classTime: String
)
