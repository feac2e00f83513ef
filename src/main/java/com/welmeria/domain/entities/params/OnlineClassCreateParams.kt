package com.welmeria.domain.entities.params

/**
 * Named like OnlineClass: classDateEnglish is the AD date text, classDateNepali the BS one.
 */
data class OnlineClassCreateParams(
    val title: String,
    val description: String,
    val meetingLink: String,
    val subjectId: Long,
    val classId: Long,
    val sectionId: Long,
    val classDateEnglish: String,
    val classDateNepali: String,
    val classTime: String
)
