/*
 * Yields the list of school classes once, as a Single.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.SchoolClass

import io.reactivex.Single

interface IClassesUseCase {
    fun getClasses(): Single<List<SchoolClass>>
}
