/*
 * Uploads one assignment answer from its params and yields the Response given back for it.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.AssignmentAnswerUploadParams

import io.reactivex.Single

interface IAssignmentAnswerUploadUseCase {
    fun uploadAssignmentAnswer(params: AssignmentAnswerUploadParams): Single<Response>
}
