/*
 * Fetches the school profile through the proxy and maps it to SchoolDetails with a top-level
 * function that turns every missing value into an empty one. The request runs on io, and the
 * mapping runs on another io thread.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.entities.response.RawSchoolProfile
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.domain.entities.Staff

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SchoolRepository @Inject constructor(private val apiService: ApiServiceProxy) {

    /**
     * Nothing here caches the result. An error skips the mapping and goes straight to the
     * subscriber.
     */
    fun getSchoolDetails(): Single<SchoolDetails> =
        apiService.getSchoolProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { mapRawSchoolProfileToSchoolDetails(it) }
}

/**
 * Missing texts become "" and missing staff an empty list.
 */
fun mapRawSchoolProfileToSchoolDetails(profile: RawSchoolProfile): SchoolDetails =
    SchoolDetails(
        profile.name.orEmpty(),
        profile.address.orEmpty(),
        profile.phone.orEmpty(),
        profile.email.orEmpty(),
        profile.description.orEmpty(),
        profile.rules.orEmpty(),
        profile.principlePhoto.orEmpty(),
        profile.principleMessage.orEmpty(),
        profile.backgroundImage.orEmpty(),
        profile.staffs.orEmpty().map { Staff(it.name.orEmpty(), it.designation.orEmpty()) }
    )
