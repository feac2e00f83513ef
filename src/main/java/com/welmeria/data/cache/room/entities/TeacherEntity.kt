/*
 * Room table "teacher" keyed by id, whose rows TeacherDao reads and writes as Teacher.
 */
package com.welmeria.data.cache.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "teacher")
data class TeacherEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val profileImage: String?
)
