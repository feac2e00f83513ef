/*
 * Returns the digital subjects of one grade by passing gradeId straight to
 * DigitalClassRepository.getDigitalSubjects, with nothing added.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.DigitalClassRepository
import com.welmeria.domain.entities.DigitalSubject
import com.welmeria.domain.usecase.IDigitalSubjectUseCase

import io.reactivex.Single

class DigitalSubjectUseCase(
        private val repository: DigitalClassRepository
) : IDigitalSubjectUseCase {

    override fun getSubjects(gradeId: Long): Single<List<DigitalSubject>> = repository.getDigitalSubjects(gradeId)
}
