package com.welmeria.domain.entities.params

/**
 * assignmentAnswerId is set only when an earlier answer is resubmitted; contents are the stored
 * names of the uploaded answer files.
 */
data class AssignmentAnswerUploadParams(
    val assignmentId: String?,
    val assignmentAnswerId: String?,
    val title: String,
    val description: String,
    val contents: List<String>
)
