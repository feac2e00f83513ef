/*
 * One section, given by its sectionId and its label in section.
 */
package com.welmeria.domain.entities

data class Section(
    val sectionId: Long,
    val section: String
)
