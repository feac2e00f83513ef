/*
 * Pairs a stream of reading material with a Completable that refreshes it, as the assignment
 * contract does.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.ReadingMaterial

import io.reactivex.Completable
import io.reactivex.Observable

interface IReadingMaterialUseCase {
    fun getReadingMaterial(): Observable<List<ReadingMaterial>>
    fun fetchReadingMaterial(): Completable
}
