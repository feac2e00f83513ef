/*
 * Returns the sections of one class by passing classId straight to
 * ClassSectionRepository.getSections.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.ClassSectionRepository
import com.welmeria.domain.entities.Section
import com.welmeria.domain.usecase.ISectionUseCase

import io.reactivex.Single

class SectionUseCase(
        private val repository: ClassSectionRepository
) : ISectionUseCase {

    override fun getSections(classId: Long): Single<List<Section>> = repository.getSections(classId)
}
