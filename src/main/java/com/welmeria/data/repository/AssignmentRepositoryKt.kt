@file:JvmName("AssignmentRepositoryKt")

package com.welmeria.data.repository

import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.response.RawAssignment
import com.welmeria.data.entities.response.RawAssignmentContent
import com.welmeria.data.entities.response.RawAssignmentStatus
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.domain.entities.AssignmentStatus

import java.util.ArrayList

/**
 * Blank description becomes "". A date that fails to parse becomes 0 epoch millis. postedAt and
 * deadline use different patterns, so each field needs its own format.
 */
fun mapRawAssignmentToAssignment(assignment: List<RawAssignment>): List<Assignment> {
    if (assignment.isEmpty()) return emptyList()
    return assignment.map {
        Assignment(it.id, it.title, it.description.orEmpty(), it.subject, it.className, it.sectionName,
                it.assignedBy,
                mapAssignmentContents(it.contents),
                mapAssignmentStatus(it.status),
                FormatterUtil.parseDate(it.postedAt, Constant.Date.DATE_PATTERN.pattern)?.time ?: 0,
                FormatterUtil.parseDate(it.deadline, Constant.Date.DATE_DASH_PATTERN.pattern)?.time ?: 0)
    }
}

/**
 * Returns a new mutable ArrayList, even when the input is empty. A null id becomes 0, and a null
 * file or type becomes "".
 */
fun mapAssignmentContents(content: List<RawAssignmentContent>): ArrayList<AssignmentContent> {
    if (content.isEmpty()) return ArrayList()
    return ArrayList(content.map {
        AssignmentContent(it.id ?: 0, it.file.orEmpty(), it.type.orEmpty())
    })
}

/**
 * A missing status stays null, but a null status text inside it becomes "".
 */
fun mapAssignmentStatus(status: RawAssignmentStatus?): AssignmentStatus? {
    if (status == null) return null
    return AssignmentStatus(status.status.orEmpty(), status.action)
}
