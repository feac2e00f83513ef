/*
 * Fetches the answer given to one assignment by passing the assignment id straight to
 * AssignmentAnswerRepository. The resulting Single, and any error it carries, comes back
 * unchanged.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AssignmentAnswerRepository
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.domain.usecase.IAssignmentAnswerByAssignmentUseCase

import io.reactivex.Single

class AssignmentAnswerByAssignmentUseCase(
        private val repository: AssignmentAnswerRepository
) : IAssignmentAnswerByAssignmentUseCase {

    override fun getAssignmentAnswer(assignmentId: Long): Single<AssignmentAnswer> =
            repository.getAssignmentAnswerByAssignment(assignmentId)
}
