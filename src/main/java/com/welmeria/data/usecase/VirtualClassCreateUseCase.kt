/*
 * Creates a virtual class by passing the params to VirtualClassRepository.createVirtualClass. The
 * Response, or its error, reaches the caller unchanged.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.VirtualClassRepository
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.VirtualClassCreateParams
import com.welmeria.domain.usecase.IVirtualClassCreateUseCase

import io.reactivex.Single

class VirtualClassCreateUseCase(
        private val repository: VirtualClassRepository
) : IVirtualClassCreateUseCase {

    override fun createVirtualClass(params: VirtualClassCreateParams): Single<Response> = repository.createVirtualClass(params)
}
