package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A student of a class, as the student list and the attendance sheet give it.
 */
data class RawAttendance(
    @SerializedName("student_id") @Expose val studentId: Long,
    @SerializedName("name") @Expose val name: String
)
