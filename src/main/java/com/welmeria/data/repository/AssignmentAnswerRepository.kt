/*
 * Loads one assignment's answer through the proxy and maps it to the domain AssignmentAnswer with
 * a top-level function. The request is made on an io thread, and the result is handed to another
 * io thread, where the mapping runs.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.entities.response.RawAssignmentAnswer
import com.welmeria.domain.entities.AssignmentAnswer

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AssignmentAnswerRepository @Inject constructor(private val apiService: ApiServiceProxy) {

    /**
     * The id goes to the proxy as text, so assignment 42 is requested as "42". An error from the
     * call reaches the subscriber without being mapped.
     */
    fun getAssignmentAnswerByAssignment(assignmentId: Long): Single<AssignmentAnswer> =
        apiService.getAssignmentAnswerByAssignment(assignmentId.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { mapRawAssignmentAnswerToAssignmentAnswer(it) }
}

/**
 * Missing texts become "" and the files go through the same mapping as an assignment's.
 */
fun mapRawAssignmentAnswerToAssignmentAnswer(answer: RawAssignmentAnswer): AssignmentAnswer =
    AssignmentAnswer(
        answer.id,
        answer.assignmentId,
        answer.title.orEmpty(),
        answer.description.orEmpty(),
        mapAssignmentContents(answer.contents.orEmpty()),
        answer.review.orEmpty(),
        answer.status.orEmpty()
    )
