package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.OnlineClassCreateParams
import com.welmeria.domain.repository.IOnlineClassRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Online classes are read straight from the server, with no local cache.
 */
class OnlineClassRepository @Inject constructor(private val apiService: ApiServiceProxy) : IOnlineClassRepository {

    override fun getOnlineClass(): Observable<List<OnlineClass>> {
        // The request and the mapping run on the io scheduler. The Single becomes a one-item
        // Observable.
        return apiService.getOnlineClass()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { mapRawOnlineClassToOnlineClass(it) }
            .toObservable()
    }

    override fun fetchOnlineClass(): Completable {
        // Completes at once with no work.
        return Completable.complete()
    }

    /**
     * A null server message becomes an empty string in the Response.
     */
    override fun createOnlineClass(params: OnlineClassCreateParams): Single<Response> {
        return apiService.createOnlineClass(params).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { Response(it.message.orEmpty()) }.doAfterSuccess {
                fetchOnlineClass()
            }
    }
}
