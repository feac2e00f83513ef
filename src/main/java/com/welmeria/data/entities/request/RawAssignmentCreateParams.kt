/*
 * Request body that Gson serializes to create an assignment, sending subject, class and section as
 * ids under the keys "subject", "class" and "section", with deadlines as English and Nepali date
 * strings.
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.SerializedName

/**
 * Only the file-name list is non-null, so pass an empty list when nothing is attached.
 */
data class RawAssignmentCreateParams(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("subject") val subjectId: Long?,
    @SerializedName("class") val classId: Long?,
    @SerializedName("section") val sectionId: Long?,
    @SerializedName("english_date_deadline")val dateEnglish: String?,
    @SerializedName("nepali_date_deadline")val dateNepali: String?,
    @SerializedName("file_name") val assignmentContents: List<String>
)
