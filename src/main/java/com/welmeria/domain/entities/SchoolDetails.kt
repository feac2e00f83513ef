package com.welmeria.domain.entities

import java.io.Serializable

/**
 * Missing texts are "" and missing staff an empty list, so each tab can test its own field.
 */
data class SchoolDetails(
    val name: String,
    val address: String,
    val phone: String,
    val email: String,
    val description: String,
    val rules: String,
    val principlePhoto: String,
    val principleMessage: String,
    val backgroundImage: String,
    val staffs: List<Staff>
) : Serializable
