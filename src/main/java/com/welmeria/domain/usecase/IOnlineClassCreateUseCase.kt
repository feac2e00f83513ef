/*
 * Creates an online class from its params and yields the Response given back for it.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.OnlineClassCreateParams

import io.reactivex.Single

interface IOnlineClassCreateUseCase {
    fun createOnlineClass(params: OnlineClassCreateParams): Single<Response>
}
