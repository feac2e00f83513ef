/*
 * Yields the school details once, as a Single.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.SchoolDetails

import io.reactivex.Single

interface ISchoolDetailsUseCase {
    fun getSchoolDetails(): Single<SchoolDetails>
}
