/*
 * Virtual-class access: fetchVirtualClass reports only completion or error, while getVirtualClass
 * emits lists of VirtualClass as an Observable.
 */
package com.welmeria.domain.repository

import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.VirtualClass
import com.welmeria.domain.entities.params.VirtualClassCreateParams

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface IVirtualClassRepository {
    fun fetchVirtualClass(): Completable
    fun getVirtualClass(): Observable<List<VirtualClass>>
    /**
     * Emits exactly one Response or an error for the creation request.
     */
    fun createVirtualClass(params: VirtualClassCreateParams): Single<Response>
}
