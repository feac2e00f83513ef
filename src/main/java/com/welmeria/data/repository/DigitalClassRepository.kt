/*
 * Loads the three levels of digital content through the proxy, and each call builds its own
 * request body from the ids it is given. Unlike ClassSectionRepository, these calls have no
 * observeOn, so the mapping and the delivery run on the io thread that made the call.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.entities.request.RawDigitalContentParams
import com.welmeria.data.entities.request.RawDigitalSubjectParams
import com.welmeria.domain.entities.DigitalClass
import com.welmeria.domain.entities.DigitalContent
import com.welmeria.domain.entities.DigitalSubject

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Grades, then the subjects of a grade, then the contents of a subject.
 */
class DigitalClassRepository @Inject constructor(private val apiService: ApiServiceProxy) {

    fun getDigitalClasses(): Single<List<DigitalClass>> =
        apiService.getDigitalClasses()
            .subscribeOn(Schedulers.io())
            .map { grades -> grades.map { DigitalClass(it.id, it.name) } }

    /**
     * The grade id travels as class_id, so grade 3 sends {"class_id":3}.
     */
    fun getDigitalSubjects(gradeId: Long): Single<List<DigitalSubject>> =
        apiService.getDigitalSubjects(RawDigitalSubjectParams(gradeId))
            .subscribeOn(Schedulers.io())
            .map { subjects -> subjects.map { DigitalSubject(it.id, it.name) } }

    /**
     * For grade 3 and subject 7 the body is {"class_id":3,"subject_id":7}, and a null description
     * or link becomes "".
     */
    fun getDigitalContents(gradeId: Long, subjectId: Long): Single<List<DigitalContent>> =
        apiService.getDigitalContents(RawDigitalContentParams(gradeId, subjectId))
            .subscribeOn(Schedulers.io())
            .map { contents ->
                contents.map { DigitalContent(it.id, it.title, it.description.orEmpty(), it.link.orEmpty()) }
            }
}
