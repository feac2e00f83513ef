package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The ids choose the path (submit or resubmit); the proxy clears them before the body is sent.
 */
class RawAssignmentUploadParams(
    @SerializedName("assignment_id") @Expose var assignmentId: String?,
    @SerializedName("assignment_answer_id") @Expose var assignmentAnswerId: String?,
    @SerializedName("title") @Expose val title: String,
    @SerializedName("description") @Expose val description: String,
    @SerializedName("file_name") @Expose val contents: Array<String>
)
