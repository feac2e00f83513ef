/*
 * Delegates to VirtualClassRepository. getVirtualClass returns its list stream and
 * fetchVirtualClass returns its refresh Completable, both unchanged and without added scheduling.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.VirtualClassRepository
import com.welmeria.domain.entities.VirtualClass
import com.welmeria.domain.usecase.IVirtualClassUseCase

import io.reactivex.Completable
import io.reactivex.Observable

class VirtualClassUseCase(
        private val repository: VirtualClassRepository
) : IVirtualClassUseCase {

    override fun getVirtualClass(): Observable<List<VirtualClass>> = repository.getVirtualClass()

    override fun fetchVirtualClass(): Completable = repository.fetchVirtualClass()
}
