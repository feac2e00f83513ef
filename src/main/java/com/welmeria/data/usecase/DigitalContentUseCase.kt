/*
 * Returns the digital contents for one grade and subject. Both ids go to the repository in that
 * order; both are Long, so swapping them would still compile.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.DigitalClassRepository
import com.welmeria.domain.entities.DigitalContent
import com.welmeria.domain.usecase.IDigitalContentUseCase

import io.reactivex.Single

class DigitalContentUseCase(
        private val repository: DigitalClassRepository
) : IDigitalContentUseCase {

    override fun getContent(gradeId: Long, subjectId: Long): Single<List<DigitalContent>> =
            repository.getDigitalContents(gradeId, subjectId)
}
