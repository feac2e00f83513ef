/*
 * Upload use case built on SendUseCase, with FileContentParams in and Response out.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.FileContentParams
import com.welmeria.domain.usecase.base.ReactiveUseCase

import io.reactivex.Single

interface IAssignmentFileUploadUseCase: ReactiveUseCase.SendUseCase<FileContentParams, Response> {
    /**
     * Sends one file and yields one Response or an error.
     */
    fun sendFile(params: FileContentParams): Single<Response>
}
