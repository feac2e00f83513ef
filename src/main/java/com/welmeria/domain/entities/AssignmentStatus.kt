package com.welmeria.domain.entities

import java.io.Serializable

/**
 * status is what the details screen branches on ("submit", "resubmit", ...); action is the label
 * the server gives for it.
 */
data class AssignmentStatus(
    val status: String,
    val action: String?
) : Serializable
