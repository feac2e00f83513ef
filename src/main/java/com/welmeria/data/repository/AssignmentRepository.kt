/*
 * Serves assignments to the domain layer. Reads come from the AssignmentDao stream.
 * fetchAssignments pulls the list from the API, maps the raw records through the top-level
 * mappers, and replaces the cached set with cleanInstall. Uploads and creation go straight to the
 * API and turn the server reply into a Response. Answer upload and creation then run
 * fetchAssignments, so subscribers to getAssignments see the new data. Until a fetch has
 * succeeded, getAssignments only emits what is already cached.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.cache.room.dao.AssignmentDao
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.request.RawAssignmentUploadParams
import com.welmeria.data.entities.response.RawAssignment
import com.welmeria.data.entities.response.RawAssignmentContent
import com.welmeria.data.entities.response.RawAssignmentStatus
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.domain.entities.AssignmentStatus
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.params.AssignmentAnswerUploadParams
import com.welmeria.domain.entities.params.AssignmentCreateParams
import com.welmeria.domain.entities.params.FileContentParams
import com.welmeria.domain.repository.IAssignmentRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import javax.inject.Inject

class AssignmentRepository @Inject constructor(
    private val apiService: ApiServiceProxy,
    private val assignmentDao: AssignmentDao
) : IAssignmentRepository {

    /**
     * Emits whatever the DAO holds and makes no network call.
     */
    override fun getAssignments(): Observable<List<Assignment>> {
        return assignmentDao.getAssignments()
    }

    /**
     * The mapping and the cache write both run on the io scheduler. ignoreElement drops the value
     * cleanInstall returns, so callers learn only success or failure. An error from either the API
     * or the DAO reaches the subscriber.
     */
    override fun fetchAssignments(): Completable {
        return apiService.getAssignments()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { mapRawAssignmentToAssignment(it) }
            .flatMap(assignmentDao::cleanInstall)
            .ignoreElement()
    }

    override fun uploadAssignmentFile(file: FileContentParams): Single<Response> {
        // The upload reply's data field is what goes into the Response, and a null value becomes
        // an empty string.
        return apiService.uploadAssignmentFile(file).map { Response(it.data.orEmpty()) }
    }

    /**
     * contents is copied into an array for the raw upload body. The cached list is refreshed before
     * the Response is passed on; a failed refresh does not fail the upload.
     */
    override fun uploadAssignmentAnswer(answerUploadParams: AssignmentAnswerUploadParams): Single<Response> {
        return apiService.uploadAssignmentAnswer(RawAssignmentUploadParams(answerUploadParams.assignmentId, answerUploadParams.assignmentAnswerId, answerUploadParams.title, answerUploadParams.description, answerUploadParams.contents.toTypedArray())).map { Response(it.message.orEmpty()) }
            .flatMap { fetchAssignments().onErrorComplete().toSingleDefault(it) }
    }

    /**
     * A null server message becomes an empty string in the Response. The cached list is refreshed
     * as after an answer upload.
     */
    override fun createAssignment(params: AssignmentCreateParams): Single<Response> {
        // Unlike uploadAssignmentAnswer, this chain sets its own io schedulers for both the
        // request and the mapping.
        return apiService.createAssignments(params).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { Response(it.message.orEmpty()) }
            .flatMap { fetchAssignments().onErrorComplete().toSingleDefault(it) }
    }
}

/**
 * Converts server records to domain Assignments, turning both dates into epoch milliseconds.
 * postedAt is parsed with DATE_PATTERN and deadline with DATE_DASH_PATTERN. When parseDate returns
 * null, the timestamp falls back to 0, so a bad deadline reads as the epoch rather than failing
 * the whole list.
 */
fun mapRawAssignmentToAssignment(assignment: List<RawAssignment>): List<Assignment> {
    if (assignment.isEmpty()) return emptyList()
    return assignment.map {
        Assignment(it.id, it.title, it.description.orEmpty(), it.subject, it.className, it.sectionName,
                it.assignedBy,
                mapAssignmentContents(it.contents),
                mapAssignmentStatus(it.status),
                FormatterUtil.parseDate(it.postedAt, Constant.Date.DATE_PATTERN.pattern)?.time ?: 0,
                FormatterUtil.parseDate(it.deadline, Constant.Date.DATE_DASH_PATTERN.pattern)?.time ?: 0)
    }
}

/**
 * Returns a mutable ArrayList. A null id becomes 0, and a null file or type becomes an empty
 * string.
 */
fun mapAssignmentContents(content: List<RawAssignmentContent>): ArrayList<AssignmentContent> {
    if (content.isEmpty()) return ArrayList()
    return ArrayList(content.map {
        AssignmentContent(it.id ?: 0, it.file.orEmpty(), it.type.orEmpty())
    })
}

/**
 * A missing status stays null rather than becoming a default status. A null status text inside a
 * present status becomes an empty string.
 */
fun mapAssignmentStatus(status: RawAssignmentStatus?): AssignmentStatus? {
    if (status == null) return null
    return AssignmentStatus(status.status.orEmpty(), status.action)
}
