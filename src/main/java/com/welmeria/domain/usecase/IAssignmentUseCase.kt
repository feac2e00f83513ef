package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Assignment

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * getAssignments streams the stored list; fetchAssignments refreshes it from the server.
 */
interface IAssignmentUseCase {
    fun getAssignments(): Observable<List<Assignment>>
    /**
     * Returns no list. Results arrive only through the stream that getAssignments returns.
     */
    fun fetchAssignments(): Completable
}
