/*
 * Online-class access: fetchOnlineClass reports only completion or error, while getOnlineClass
 * emits lists of OnlineClass as an Observable.
 */
package com.welmeria.domain.repository

import com.welmeria.domain.entities.OnlineClass
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.OnlineClassCreateParams

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface IOnlineClassRepository {
    fun fetchOnlineClass(): Completable
    fun getOnlineClass(): Observable<List<OnlineClass>>
    /**
     * Emits exactly one Response or an error for the creation request.
     */
    fun createOnlineClass(params: OnlineClassCreateParams): Single<Response>
}
