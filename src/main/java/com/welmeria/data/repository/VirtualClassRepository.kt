/*
 * Reads and creates virtual classes through the API and translates the raw replies into domain
 * types. Both calls subscribe and emit on the io scheduler, and each passes its result through a
 * top-level mapper. The list mapper replaces a null description or YouTube id with an empty
 * string. It also turns the creation date text into a number, using 0L when parsing yields null.
 * The response mapper keeps only the server message.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.response.RawVirtualClass
import com.welmeria.data.entities.response.core.ApiResponse
import com.welmeria.domain.common.Constant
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
     * The raw list is mapped after it arrives on an io thread, so no mapping work happens on the
     * caller's thread.
     */
    override fun getVirtualClass(): Observable<List<VirtualClass>> =
            apiService.getVirtualClass()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { mapRawVirtualClassToVirtualClass(it) }
                    .toObservable()

    override fun fetchVirtualClass(): Completable {
        return Completable.complete()
    }

    /**
     * The API envelope is reduced to a Response that holds only its message.
     */
    override fun createVirtualClass(params: VirtualClassCreateParams): Single<Response> =
            apiService.createVirtualClass(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map { mapRawResponseToResponse(it) }
                    .doAfterSuccess { fetchVirtualClass() }
}

fun mapRawVirtualClassToVirtualClass(virtualClass: List<RawVirtualClass>): List<VirtualClass> = virtualClass.let {
    if (it.isEmpty()) emptyList<VirtualClass>()
    it.map {
        // The description and YouTube id fall back to "". The created text is parsed with the
        // shared date pattern, and a null parse result becomes 0L, so one unparsable date does not
        // fail the whole list.
        VirtualClass(
                it.id,
                it.title,
                if (it.description == null) "" else it.description,
                if (it.youtubeId == null) "" else it.youtubeId,
                it.subjectName,
                it.className,
                it.sectionName,
                it.uploadedBy,
                FormatterUtil.parseDate(it.created, Constant.Date.DATE_PATTERN.pattern)?.time ?: 0L
        )
    }
}

/**
 * Writes answer with a message only; a null message becomes "".
 */
fun mapRawResponseToResponse(response: ApiResponse<Any>): Response = Response(response.message.orEmpty())
