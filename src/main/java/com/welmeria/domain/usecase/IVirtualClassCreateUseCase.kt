/*
 * Contract for creating a virtual class from VirtualClassCreateParams, emitting one Response when
 * the call ends.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.VirtualClassCreateParams

import io.reactivex.Single

interface IVirtualClassCreateUseCase {
    fun createVirtualClass(params: VirtualClassCreateParams): Single<Response>
}
