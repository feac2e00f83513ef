/*
 * The fields for creating a virtual class, with subject, class and section each given by a Long
 * id.
 */
package com.welmeria.domain.entities.params

data class VirtualClassCreateParams(
    val title: String,
    val description: String,
    val link: String,
    val subjectId: Long,
    val classId: Long,
    val sectionId: Long
)
