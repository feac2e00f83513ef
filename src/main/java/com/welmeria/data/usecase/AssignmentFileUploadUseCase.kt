/*
 * Uploads an assignment file. It wraps the params in an Optional and sends them through getSingle,
 * which unwraps them and delegates to AssignmentRepository.uploadAssignmentFile. No scheduler is
 * applied here, so threading is whatever the repository's Single uses.
 */
package com.welmeria.data.usecase

import com.annimon.stream.Optional
import com.welmeria.data.repository.AssignmentRepository
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.FileContentParams
import com.welmeria.domain.usecase.IAssignmentFileUploadUseCase
import io.reactivex.Single

class AssignmentFileUploadUseCase(
        private val assignmentRepository: AssignmentRepository
) : IAssignmentFileUploadUseCase {

    override fun sendFile(params: FileContentParams): Single<Response> = Optional.of(params).let {
        getSingle(it)
    }

    override fun getSingle(params: Optional<FileContentParams>): Single<Response> =
            assignmentRepository.uploadAssignmentFile(params.get())
}
