package com.welmeria.domain.entities

import java.io.Serializable

/**
 * Serializable record of one file attached to an assignment.
 */
data class AssignmentContent(
    val id: Long,
    val file: String,
    val type: String,
) : Serializable
