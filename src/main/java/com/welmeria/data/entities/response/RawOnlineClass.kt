/*
 * Gson fills this immutable data class from one online-class JSON record. Each field's
 * @SerializedName names its JSON key, and @Expose marks it for Gson instances built to honour that
 * annotation. Dates and time stay raw strings.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin nullability, so the non-null String fields can still end up null at
 * runtime if the response omits their keys.
 */
data class RawOnlineClass(
        @SerializedName("online_class_id")
        @Expose
        val id: String,
        @SerializedName("title")
        @Expose
        val title: String,
        @SerializedName("description")
        @Expose
        val description: String?,
        @SerializedName("link")
        @Expose
        val meetingLink: String?,
        @SerializedName("subject_name")
        @Expose
        val subjectName: String,
        @SerializedName("class_name")
        @Expose
        val className: String,
        @SerializedName("section_name")
        @Expose
        val sectionName: String?,
        @SerializedName("uploaded_by")
        @Expose
        val uploadedBy: String?,
        @SerializedName("class_date_english")
        @Expose
        val classDateEnglish: String,
        @SerializedName("class_date_nepali")
        @Expose
        val classDateNepali: String,
        @SerializedName("class_time")
        @Expose
        val classTime: String)
