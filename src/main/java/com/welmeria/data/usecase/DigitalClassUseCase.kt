/*
 * Returns the list of digital classes straight from DigitalClassRepository, as a Single whose
 * errors come through unchanged.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.DigitalClassRepository
import com.welmeria.domain.entities.DigitalClass
import com.welmeria.domain.usecase.IDigitalClassUseCase

import io.reactivex.Single

class DigitalClassUseCase(
        private val repository: DigitalClassRepository
) : IDigitalClassUseCase {

    override fun getDigitalClasses(): Single<List<DigitalClass>> = repository.getDigitalClasses()
}
