package com.welmeria.data.cache.room.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.domain.entities.AssignmentStatus

/**
 * The table behind Assignment: same columns, so the DAO reads and writes Assignment itself.
 */
@Entity(tableName = "assignment")
data class AssignmentEntity(
    @PrimaryKey val id: Long,
    val title: String,
    val description: String,
    val subject: String,
    val className: String,
    val sectionName: String,
    val assignedBy: String?,
    val contents: List<AssignmentContent>,
    val status: AssignmentStatus?,
    val postedAt: Long,
    val deadline: Long
)
