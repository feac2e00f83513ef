/*
 * A school class, given by its classId and name.
 */
package com.welmeria.domain.entities

data class SchoolClass(
    val classId: Long,
    val name: String
)
