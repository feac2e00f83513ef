/*
 * Contract for loading the sections of one class, emitted once as a Single.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Section

import io.reactivex.Single

interface ISectionUseCase {
    fun getSections(classId: Long): Single<List<Section>>
}
