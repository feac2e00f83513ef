/*
 * Passes assignment reads and refreshes to AssignmentRepository. getAssignments returns the
 * repository's list stream and fetchAssignments returns its refresh Completable, both unchanged.
 */
package com.welmeria.data.usecase

import com.welmeria.data.repository.AssignmentRepository
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.usecase.IAssignmentUseCase

import io.reactivex.Completable
import io.reactivex.Observable

class AssignmentUseCase(
        private val repository: AssignmentRepository
) : IAssignmentUseCase {

    override fun getAssignments(): Observable<List<Assignment>> = repository.getAssignments()

    override fun fetchAssignments(): Completable = repository.fetchAssignments()
}
