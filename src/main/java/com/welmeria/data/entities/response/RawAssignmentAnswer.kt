/*
 * An assignment answer, with its id read from "answer_id". Only the two ids are non-null; the
 * AssignmentAnswer mapper turns missing texts into "" and missing contents into an empty list.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawAssignmentAnswer(
    @SerializedName("answer_id") @Expose val id: Long,
    @SerializedName("assignment_id") @Expose val assignmentId: Long,
    @SerializedName("title") @Expose val title: String?,
    @SerializedName("description") @Expose val description: String?,
    @SerializedName("answer_contents") @Expose val contents: List<RawAssignmentContent>?,
    @SerializedName("review") @Expose val review: String?,
    @SerializedName("status") @Expose val status: String?
)
