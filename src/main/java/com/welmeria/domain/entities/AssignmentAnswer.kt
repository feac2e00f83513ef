package com.welmeria.domain.entities

import java.io.Serializable

/**
 * A student's answer to one assignment. subjectName is not sent by the server; the details screen
 * fills it from the assignment.
 */
data class AssignmentAnswer(
    val id: Long,
    val assignmentId: Long,
    val title: String,
    val description: String,
    val contents: List<AssignmentContent>,
    val review: String,
    val status: String,
    var subjectName: String = ""
) : Serializable
