/*
 * Fetches the school's classes and the sections of one class through the proxy. Each request runs
 * on an io thread, its result is delivered on io, and it is mapped to domain types without
 * caching.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.domain.entities.SchoolClass
import com.welmeria.domain.entities.Section

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ClassSectionRepository @Inject constructor(private val apiService: ApiServiceProxy) {

    fun getClasses(): Single<List<SchoolClass>> =
        apiService.getClasses()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { classes -> classes.map { SchoolClass(it.classId, it.name) } }

    /**
     * Sections keep the server's order, and an empty list maps to an empty list.
     */
    fun getSections(classId: Long): Single<List<Section>> =
        apiService.getSections(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { sections -> sections.map { Section(it.sectionId, it.section) } }
}
