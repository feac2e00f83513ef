/*
 * Same keys as the online class body, minus the dates and time: title, description, link, and the
 * subject, class and section ids.
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawVirtualClassCreateParams(
    @SerializedName("title") @Expose val title: String,
    @SerializedName("description") @Expose val description: String,
    @SerializedName("link") @Expose val link: String,
    @SerializedName("subject") @Expose val subjectId: Long,
    @SerializedName("class") @Expose val classId: Long,
    @SerializedName("section") @Expose val sectionId: Long
)
