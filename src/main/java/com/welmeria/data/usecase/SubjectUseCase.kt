/*
 * Returns subjects from SubjectRepository unchanged; entries may carry a null id or name, as
 * Subject allows.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.SubjectRepository
import com.welmeria.domain.entities.Subject
import com.welmeria.domain.usecase.ISubjectUseCase

import io.reactivex.Single

class SubjectUseCase(
        private val repository: SubjectRepository
) : ISubjectUseCase {

    override fun getSubjects(): Single<List<Subject>> = repository.getSubjects()
}
