/*
 * Pairs a stream of online classes with a Completable that refreshes them.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.OnlineClass

import io.reactivex.Completable
import io.reactivex.Observable

interface IOnlineClassUseCase {
    fun getOnlineClass(): Observable<List<OnlineClass>>
    fun fetchOnlineClass(): Completable
}
