/*
 * Reading-material access split into fetchReadingMaterial, which carries no data, and
 * getReadingMaterial, which emits lists.
 */
package com.welmeria.domain.repository

import com.welmeria.domain.entities.ReadingMaterial

import io.reactivex.Completable
import io.reactivex.Observable

interface IReadingMaterialRepository {
    fun fetchReadingMaterial(): Completable
    fun getReadingMaterial(): Observable<List<ReadingMaterial>>
}
