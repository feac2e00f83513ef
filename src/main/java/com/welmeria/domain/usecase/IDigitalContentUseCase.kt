/*
 * Yields the digital contents of one subject within one grade.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.DigitalContent

import io.reactivex.Single

interface IDigitalContentUseCase {
    fun getContent(gradeId: Long, subjectId: Long): Single<List<DigitalContent>>
}
