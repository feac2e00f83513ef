/*
 * A subject under a digital grade, read from subject_id and subject_name.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawDigitalSubject(
    @SerializedName("subject_id") @Expose val id: Long,
    @SerializedName("subject_name") @Expose val name: String
)
