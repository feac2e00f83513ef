/*
 * Returns the school classes by delegating to ClassSectionRepository.getClasses, adding nothing to
 * the Single.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.ClassSectionRepository
import com.welmeria.domain.entities.SchoolClass
import com.welmeria.domain.usecase.IClassesUseCase

import io.reactivex.Single

class ClassUseCase(
        private val repository: ClassSectionRepository
) : IClassesUseCase {

    override fun getClasses(): Single<List<SchoolClass>> = repository.getClasses()
}
