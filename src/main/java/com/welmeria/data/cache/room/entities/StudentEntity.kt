package com.welmeria.data.cache.room.entities

import androidx.room.Entity

/**
 * A student as listed for one class and section; the same student may be kept under several.
 */
@Entity(tableName = "student", primaryKeys = ["studentId", "classId", "sectionId"])
data class StudentEntity(
    val studentId: Long,
    val name: String,
    val classId: Long,
    val sectionId: Long
)
