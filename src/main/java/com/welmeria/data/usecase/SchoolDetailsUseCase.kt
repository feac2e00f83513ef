/*
 * Returns the school details from SchoolRepository.getSchoolDetails as a Single, without mapping
 * or caching.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.SchoolRepository
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.domain.usecase.ISchoolDetailsUseCase

import io.reactivex.Single

class SchoolDetailsUseCase(
        private val repository: SchoolRepository
) : ISchoolDetailsUseCase {

    override fun getSchoolDetails(): Single<SchoolDetails> = repository.getSchoolDetails()
}
