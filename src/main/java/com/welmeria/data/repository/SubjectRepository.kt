/*
 * Fetches all subjects through the proxy, requested on io and delivered on io, with no caching.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.domain.entities.Subject

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SubjectRepository @Inject constructor(private val apiService: ApiServiceProxy) {

    /**
     * The nullable id and name pass into Subject as they are, in the server's order.
     */
    fun getSubjects(): Single<List<Subject>> =
        apiService.getSubjects()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { subjects -> subjects.map { Subject(it.id, it.subject) } }
}
