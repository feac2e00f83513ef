/*
 * A teacher read from teacher_id, name and profile_image; only the image may be null.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawTeacher(
    @SerializedName("teacher_id") @Expose val id: Long,
    @SerializedName("name") @Expose val name: String,
    @SerializedName("profile_image") @Expose val profileImage: String?
)
