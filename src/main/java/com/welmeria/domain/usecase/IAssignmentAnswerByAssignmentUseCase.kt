/*
 * Looks up the one answer given to an assignment, by the assignment's id.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.AssignmentAnswer

import io.reactivex.Single

interface IAssignmentAnswerByAssignmentUseCase {
    fun getAssignmentAnswer(assignmentId: Long): Single<AssignmentAnswer>
}
