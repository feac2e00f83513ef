/*
 * Creates an assignment by passing the params to AssignmentRepository. The resulting Response, or
 * its error, reaches the caller unchanged, with nothing added here.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AssignmentRepository
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.AssignmentCreateParams
import com.welmeria.domain.usecase.IAssignmentCreateUseCase

import io.reactivex.Single

class AssignmentCreateUseCase(
        private val repository: AssignmentRepository
) : IAssignmentCreateUseCase {

    override fun createAssignment(params: AssignmentCreateParams): Single<Response> = repository.createAssignment(params)
}
