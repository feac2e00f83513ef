/*
 * Uploads an assignment answer by passing the params unchanged to AssignmentRepository. It returns
 * the repository's Single of Response and adds no scheduling or error handling.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AssignmentRepository
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.AssignmentAnswerUploadParams
import com.welmeria.domain.usecase.IAssignmentAnswerUploadUseCase

import io.reactivex.Single

class AssignmentAnswerUploadUseCase(
        private val repository: AssignmentRepository
) : IAssignmentAnswerUploadUseCase {

    override fun uploadAssignmentAnswer(params: AssignmentAnswerUploadParams): Single<Response> =
            repository.uploadAssignmentAnswer(params)
}
