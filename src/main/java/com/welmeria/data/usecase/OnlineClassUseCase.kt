/*
 * Delegates to OnlineClassRepository. getOnlineClass returns its list stream and fetchOnlineClass
 * returns its refresh Completable, neither with added scheduling.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.OnlineClassRepository
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.domain.usecase.IOnlineClassUseCase

import io.reactivex.Completable
import io.reactivex.Observable

class OnlineClassUseCase(
        private val repository: OnlineClassRepository
) : IOnlineClassUseCase {

    override fun getOnlineClass(): Observable<List<OnlineClass>> = repository.getOnlineClass()

    override fun fetchOnlineClass(): Completable = repository.fetchOnlineClass()
}
