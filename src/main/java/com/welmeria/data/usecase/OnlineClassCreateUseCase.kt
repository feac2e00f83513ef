/*
 * Creates an online class by passing the params to OnlineClassRepository.createOnlineClass. The
 * Response, and any error, passes through unchanged.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.OnlineClassRepository
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.OnlineClassCreateParams
import com.welmeria.domain.usecase.IOnlineClassCreateUseCase

import io.reactivex.Single

class OnlineClassCreateUseCase(
        private val repository: OnlineClassRepository
) : IOnlineClassCreateUseCase {

    override fun createOnlineClass(params: OnlineClassCreateParams): Single<Response> = repository.createOnlineClass(params)
}
