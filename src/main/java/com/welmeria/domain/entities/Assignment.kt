/*
 * Holds one serializable assignment with its attached contents; assignedBy and status may be null.
 */
package com.welmeria.domain.entities

import java.io.Serializable

data class Assignment(
    val id: Long,
    val title: String,
    val description: String,
    val subject: String,
    val className: String,
    val sectionName: String,
    val assignedBy: String?,
    val contents: List<AssignmentContent>,
    val status: AssignmentStatus?,
    val postedAt: Long,
    val deadline: Long
) : Serializable
