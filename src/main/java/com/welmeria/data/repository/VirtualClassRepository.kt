package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.VirtualClass
import com.welmeria.domain.entities.params.VirtualClassCreateParams
import com.welmeria.domain.repository.IVirtualClassRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class VirtualClassRepository @Inject constructor(
        private val apiService: ApiServiceProxy
) : IVirtualClassRepository {

    /**
     * Same threading as the other repositories: subscription and emission both run on io.
     */
    override fun getVirtualClass(): Observable<List<VirtualClass>> =
            apiService.getVirtualClass()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { mapRawVirtualClassToVirtualClass(it) }
                    .toObservable()

    /**
     * Returns an already completed Completable; it triggers no fetch.
     */
    override fun fetchVirtualClass(): Completable {
        return Completable.complete()
    }

    /**
     * Runs on io and emits on io; the raw server response is mapped to the domain Response.
     */
    override fun createVirtualClass(params: VirtualClassCreateParams): Single<Response> =
            apiService.createVirtualClass(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { mapRawResponseToResponse(it) }
                    .doAfterSuccess { fetchVirtualClass() }
}
