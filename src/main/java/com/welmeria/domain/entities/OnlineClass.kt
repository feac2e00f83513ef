/*
 * Immutable value for one online class; its date is stored twice, as a Long and as a String, and
 * uploadedBy may be null.
 */
package com.welmeria.domain.entities

data class OnlineClass(
    val id: String,
    val title: String,
    val description: String,
    val meetingLink: String,
    val subjectName: String,
    val className: String,
    val sectionName: String,
    val uploadedBy: String?,
    val classDateEnglish: Long,
    val classDateNepali: String,
    val classTime: String
)
