/*
 * Yields the digital subjects of one grade, given its gradeId.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.DigitalSubject

import io.reactivex.Single

interface IDigitalSubjectUseCase {
    fun getSubjects(gradeId: Long): Single<List<DigitalSubject>>
}
