/*
 * Assignment access through RxJava: fetchAssignments signals only completion or error and carries
 * no data, while getAssignments emits lists of Assignment over time.
 */
package com.welmeria.domain.repository

import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.AssignmentAnswerUploadParams
import com.welmeria.domain.entities.params.AssignmentCreateParams
import com.welmeria.domain.entities.params.FileContentParams

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface IAssignmentRepository {
    fun fetchAssignments(): Completable
    fun getAssignments(): Observable<List<Assignment>>
    /**
     * Takes a single file; its contentType tells assignment content apart from answer content.
     */
    fun uploadAssignmentFile(file: FileContentParams): Single<Response>
    fun uploadAssignmentAnswer(answerUploadParams: AssignmentAnswerUploadParams): Single<Response>
    /**
     * Like each upload, creation yields one Response or an error.
     */
    fun createAssignment(params: AssignmentCreateParams): Single<Response>
}
