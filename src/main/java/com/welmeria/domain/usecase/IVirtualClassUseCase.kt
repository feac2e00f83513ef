/*
 * Separates reading virtual classes, a stream of lists, from fetchVirtualClass, which only
 * completes.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.VirtualClass

import io.reactivex.Completable
import io.reactivex.Observable

interface IVirtualClassUseCase {
    fun getVirtualClass(): Observable<List<VirtualClass>>
    fun fetchVirtualClass(): Completable
}
