/*
 * Both fields are nullable, so readers must handle a missing id or name.
 */
package com.welmeria.domain.entities

data class Subject(
    val id: Long?,
    val subject: String?
)
