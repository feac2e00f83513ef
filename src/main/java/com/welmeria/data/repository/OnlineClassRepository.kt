package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.response.RawOnlineClass
import com.welmeria.domain.common.Constant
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
 * Loads online classes from the API on every subscription and maps them to domain OnlineClass
 * objects, with no local cache. Creating a class posts the params and turns the reply message into
 * a Response. fetchOnlineClass completes immediately without doing any work.
 */
class OnlineClassRepository @Inject constructor(private val apiService: ApiServiceProxy) : IOnlineClassRepository {

    /**
     * Each subscription makes a fresh request and emits a single list before completing.
     */
    override fun getOnlineClass(): Observable<List<OnlineClass>> {
        return apiService.getOnlineClass()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { mapRawOnlineClassToOnlineClass(it) }
            .toObservable()
    }

    override fun fetchOnlineClass(): Completable {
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

/**
 * Only the English class date is parsed into epoch milliseconds, using the dash pattern, with 0
 * when parsing fails. The Nepali date and class time pass through unchanged. A null description,
 * meeting link or section name becomes an empty string.
 */
fun mapRawOnlineClassToOnlineClass(onlineClass: List<RawOnlineClass>): List<OnlineClass> {
    if (onlineClass.isEmpty()) emptyList<OnlineClass>()
    return onlineClass.map {
        OnlineClass(it.id, it.title, it.description.orEmpty(), it.meetingLink.orEmpty(),
                it.subjectName, it.className, it.sectionName.orEmpty(), it.uploadedBy,
                FormatterUtil.parseDate(it.classDateEnglish, Constant.Date.DATE_DASH_PATTERN.pattern)?.time ?: 0,
                it.classDateNepali, it.classTime)
    }
}
