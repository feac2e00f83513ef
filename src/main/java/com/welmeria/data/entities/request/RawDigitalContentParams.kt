/*
 * Body naming a class and a subject for digital contents, sent as class_id and subject_id.
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawDigitalContentParams(
    @SerializedName("class_id") @Expose val classId: Long,
    @SerializedName("subject_id") @Expose val subjectId: Long
)
