/*
 * The review of one answer: only the answer id is required, while review and status may be null.
 */
package com.welmeria.domain.entities.params

data class AssignmentReviewParams(
    val assignmentAnswerId: String,
    val review: String?,
    val status: String?
)
