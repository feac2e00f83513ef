/*
 * A teacher whose profileImage may be null; TeacherRepository builds these from server data.
 */
package com.welmeria.domain.entities

data class Teacher(
    val id: Long,
    val name: String,
    val profileImage: String?
)
