/*
 * Body naming one class for the digital subjects call, sent as class_id.
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawDigitalSubjectParams(
    @SerializedName("class_id") @Expose val classId: Long
)
