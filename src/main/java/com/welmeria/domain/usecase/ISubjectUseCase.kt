/*
 * Contract for loading the whole subject list once, as a Single.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Subject

import io.reactivex.Single

interface ISubjectUseCase {
    fun getSubjects(): Single<List<Subject>>
}
