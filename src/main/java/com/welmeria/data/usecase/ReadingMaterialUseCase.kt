/*
 * Delegates to ReadingMaterialRepository. getReadingMaterial returns the repository's list stream
 * and fetchReadingMaterial returns its refresh Completable, both handed back without scheduling or
 * error handling added.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.ReadingMaterialRepository
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.domain.usecase.IReadingMaterialUseCase

import io.reactivex.Completable
import io.reactivex.Observable

class ReadingMaterialUseCase(
        private val repository: ReadingMaterialRepository
) : IReadingMaterialUseCase {

    override fun getReadingMaterial(): Observable<List<ReadingMaterial>> = repository.getReadingMaterial()

    override fun fetchReadingMaterial(): Completable = repository.fetchReadingMaterial()
}
