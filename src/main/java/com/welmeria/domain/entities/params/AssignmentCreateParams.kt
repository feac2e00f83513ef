/*
 * Holds the inputs for creating an assignment; only the content list is non-null, and each of the
 * other fields may be null.
 */
package com.welmeria.domain.entities.params

data class AssignmentCreateParams(
    val title: String?,
    val description: String?,
    val subjectId: Long?,
    val classId: Long?,
    val sectionId: Long?,
    val dateEnglish: String?,
    val dateNepali: String?,
    var assignmentContents: List<String>
)
