/*
 * Yields the list of digital classes once, as a Single.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.DigitalClass

import io.reactivex.Single

interface IDigitalClassUseCase {
    fun getDigitalClasses(): Single<List<DigitalClass>>
}
