/*
 * Wraps the Retrofit ApiService for the data layer. Most methods forward one call and unwrap the
 * ApiResponse envelope to its data. Some reject missing data through the two requireOrThrow
 * overloads, which turn a null result, or an empty list, into an AppErrorException built by
 * networkError. Calls that need the signed-in school, user or user type first read the stored
 * session and fail when none is stored. Several methods write session ids into the caller's
 * request object before sending it, and the upload and review calls choose an endpoint from their
 * input.
 */
package com.welmeria.data.api.retrofit.server

import com.annimon.stream.Optional
import com.welmeria.data.common.AuthUtils
import com.welmeria.data.entities.RawAppreciationParams
import com.welmeria.data.entities.request.RawAssignmentAnswerReviewParams
import com.welmeria.data.entities.request.RawAssignmentCreateParams
import com.welmeria.data.entities.request.RawAssignmentStatusParams
import com.welmeria.data.entities.request.RawAssignmentUploadParams
import com.welmeria.data.entities.request.RawAttendanceParams
import com.welmeria.data.entities.request.RawDigitalContentParams
import com.welmeria.data.entities.request.RawDigitalSubjectParams
import com.welmeria.data.entities.request.RawLeaveApplicationParams
import com.welmeria.data.entities.request.RawLeaveApplicationStatusChangeParams
import com.welmeria.data.entities.request.RawMessageParams
import com.welmeria.data.entities.request.RawOnlineAdmissionParams
import com.welmeria.data.entities.request.RawOnlineClassCreateParams
import com.welmeria.data.entities.request.RawPasswordUpdateParams
import com.welmeria.data.entities.request.RawSignInParams
import com.welmeria.data.entities.request.RawVirtualClassCreateParams
import com.welmeria.data.entities.response.RawAlbum
import com.welmeria.data.entities.response.RawAssignment
import com.welmeria.data.entities.response.RawAssignmentAnswer
import com.welmeria.data.entities.response.RawAttendance
import com.welmeria.data.entities.response.RawAttendanceRecords
import com.welmeria.data.entities.response.RawBooks
import com.welmeria.data.entities.response.RawBus
import com.welmeria.data.entities.response.RawBusStation
import com.welmeria.data.entities.response.RawClass
import com.welmeria.data.entities.response.RawClassRoutine
import com.welmeria.data.entities.response.RawDigitalClass
import com.welmeria.data.entities.response.RawDigitalContent
import com.welmeria.data.entities.response.RawDigitalSubject
import com.welmeria.data.entities.response.RawDressCode
import com.welmeria.data.entities.response.RawDriverBus
import com.welmeria.data.entities.response.RawEvent
import com.welmeria.data.entities.response.RawExamRoutine
import com.welmeria.data.entities.response.RawLeaveRequest
import com.welmeria.data.entities.response.RawMenu
import com.welmeria.data.entities.response.RawMessages
import com.welmeria.data.entities.response.RawNotice
import com.welmeria.data.entities.response.RawNotification
import com.welmeria.data.entities.response.RawOnlineClass
import com.welmeria.data.entities.response.RawProfile
import com.welmeria.data.entities.response.RawReadingMaterial
import com.welmeria.data.entities.response.RawSchedule
import com.welmeria.data.entities.response.RawSchoolProfile
import com.welmeria.data.entities.response.RawSection
import com.welmeria.data.entities.response.RawSession
import com.welmeria.data.entities.response.RawSubject
import com.welmeria.data.entities.response.RawTeacher
import com.welmeria.data.entities.response.RawVirtualClass
import com.welmeria.data.entities.response.core.ApiResponse
import com.welmeria.data.entities.response.core.AppErrorException
import com.welmeria.data.store.Store
import com.welmeria.domain.common.Constant
import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.entities.params.AssignmentContentType
import com.welmeria.domain.entities.params.AssignmentCreateParams
import com.welmeria.domain.entities.params.AssignmentReviewParams
import com.welmeria.domain.entities.params.FileContentParams
import com.welmeria.domain.entities.params.OnlineClassCreateParams
import com.welmeria.domain.entities.params.VirtualClassCreateParams

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.io.IOException

import javax.inject.Singleton

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

// API Service proxy
@Singleton class ApiServiceProxy constructor(
  private val apiService: ApiService,
  private val sessionStore: Store.DiskStore<String, SessionEntity>
) {

  /**
   * A getter, so each access builds a new chain over the store's "SESSION_CACHE" entry. A found
   * session is wrapped in a present Optional. An empty result becomes Optional.empty so that
   * toSingle has a value to emit, and the last map turns that into an error.
   */
  private val session: Single<SessionEntity>
    get() = sessionStore.getSingular("SESSION_CACHE")
        .map { Optional.of(it) }
        .defaultIfEmpty(Optional.empty())
        .toSingle()
        .map {
          // A present Optional yields the stored session. Every caller that flatMaps on session
          // therefore runs its request only when a session exists.
          if (it.isPresent) {
            it.get()
          } else {
            // Thrown inside map, so the Single fails with this exception and no request is made.
            throw IllegalStateException("Session not available")
          }
        }

  /**
   * Used for single objects and for whole ApiResponse envelopes. It checks only for null, so a
   * non-null but empty value passes.
   */
  private fun <I : Any> requireOrThrow(value: I?, name: String = "Required data"): I {
    // The message is built on every call, even when the value is present. The name fills the
    // format slot of DATA_NOT_AVAILABLE, with "Required data" when no name is given.
    val msg = String.format(Constant.Message.DATA_NOT_AVAILABLE.message, name)
    // The IOException is wrapped by AppErrorException.networkError, so missing data reaches
    // callers as a network-type error.
    return value ?: throw AppErrorException.networkError(IOException(msg))
  }

  /**
   * Kotlin picks this overload over the generic one whenever the argument is typed as a list,
   * because it is more specific. An empty list then fails just like null: a list of 2 items is
   * returned, while a list of 0 items throws.
   */
  private fun <I> requireOrThrow(value: List<I>?, name: String = "Required data"): List<I> {
    // Reached only when the list is non-null and has at least one item, so requireNotNull cannot
    // fail here.
    if (value?.isNotEmpty() == true) return requireNotNull(value)
    val msg = Constant.Message.DATA_NOT_AVAILABLE.message.format(name)
    throw AppErrorException.networkError(IOException(msg))
  }

  fun login(params: RawSignInParams): Single<ApiResponse<RawSession>> =
      apiService.login(params)

  fun logout(): Single<ApiResponse<Any>> =
      apiService.logout()

  /**
   * The data field is passed through unchecked, so no error is raised for missing data. The same
   * holds for notifications, notices, assignments, virtual and online classes and the attendance
   * lists.
   */
  fun getMenus(): Single<List<RawMenu>> =
      apiService.getMenus().map { it.data }

  /**
   * Returns an empty list at once and makes no request. getFeaturedImages behaves the same way.
   */
  fun getEvents(): Single<List<RawEvent>> =
      Single.just(emptyList())

  fun getNotifications(): Single<List<RawNotification>> =
      apiService.getNotifications().map { it.data }

  fun getNotice(): Single<List<RawNotice>> =
      apiService.getNotice().map { it.data }

  fun getAssignments(): Single<List<RawAssignment>> =
      apiService.getAssignment().map { it.data }

  fun uploadAssignmentFile(fileContents: FileContentParams): Single<ApiResponse<String>> {
    // The whole file becomes the part body with the multipart/form-data media type. The part's
    // file name comes from the file itself.
    val body = fileContents.file.asRequestBody("multipart/form-data".toMediaType())
    // Only the form field name and the endpoint differ by content type. ANSWER sends the field
    // "file" to the answer endpoint. Every other type sends "assignment_file" to the assignment
    // endpoint.
    return if (fileContents.contentType == AssignmentContentType.ANSWER) {
      val fileBody = MultipartBody.Part.createFormData("file", fileContents.file.name, body)
      apiService.uploadAssignmentAnswerFile(fileBody)
    } else {
      val fileBody =
          MultipartBody.Part.createFormData("assignment_file", fileContents.file.name, body)
      apiService.uploadAssignmentFile(fileBody)
    }
  }

  fun uploadAssignmentAnswer(uploadParams: RawAssignmentUploadParams): Single<ApiResponse<String>> {
    // The ids are read before they are cleared. They are passed as separate arguments, and the
    // request object passed on carries them as null.
    val assignmentAnswerId = uploadParams.assignmentAnswerId
    val assignmentId = uploadParams.assignmentId
    // This changes the caller's object. Calling again with the same object finds both ids null and
    // takes the plain upload branch with an empty assignment id.
    uploadParams.assignmentAnswerId = null
    uploadParams.assignmentId = null
    // A present answer id means an answer already exists, so it goes to the re-upload endpoint.
    // Otherwise the assignment id is used, or "" when that is null.
    return if (assignmentAnswerId != null) {
      apiService.reUploadAssignmentAnswer(assignmentAnswerId, uploadParams)
    } else {
      apiService.uploadAssignmentAnswer(assignmentId ?: "", uploadParams)
    }
  }

  fun getVirtualClass(): Single<List<RawVirtualClass>> =
      apiService.getVirtualClass().map { it.data }

  fun getOnlineClass(): Single<List<RawOnlineClass>> =
      apiService.getOnlineClass().map { it.data }

  /**
   * A null data list becomes an empty list rather than an error. The digital subject and content
   * calls do the same.
   */
  fun getDigitalClasses(): Single<List<RawDigitalClass>> =
      apiService.getDigitalClasses().map { it.data ?: emptyList() }

  fun getDigitalSubjects(params: RawDigitalSubjectParams): Single<List<RawDigitalSubject>> =
      apiService.getDigitalSubjects(params.classId).map { it.data ?: emptyList() }

  fun getDigitalContents(params: RawDigitalContentParams): Single<List<RawDigitalContent>> =
      apiService.getDigitalContents(params.classId, params.subjectId).map { it.data ?: emptyList() }

  /**
   * Only the envelope is checked for null; its data field is returned unchecked. The album,
   * reading material, book, school profile and routine calls work the same way.
   */
  fun getSchoolSchedule(): Single<List<RawSchedule>> =
      apiService.getSchedules().map { requireOrThrow(it, "School schedules").data }

  fun getAlbum(): Single<List<RawAlbum>> =
      apiService.getAlbums().map { requireOrThrow(it, "Albums").data }

  fun getReadingMaterial(): Single<List<RawReadingMaterial>> =
      apiService.getReadingMaterial().map { requireOrThrow(it, "RawReading Material").data }

  fun getBooks(): Single<List<RawBooks>> =
      apiService.getBooks().map { requireOrThrow(it, "Books").data }

  fun getSchoolProfile(): Single<RawSchoolProfile> =
      apiService.getSchoolProfile().map { requireOrThrow(it, "School Profile").data }

  fun getProfile(): Single<RawProfile> {
    // Defaults to 0 when the token cannot be parsed or its id is not a number. For example, an id
    // of "42" gives 42 and "abc" gives 0.
    var userId = 0L
    return session.flatMap {
      // The session's access token is decoded locally. The profile request starts only after
      // userId is set, so the later map sees the decoded value.
      val decodedJwt = AuthUtils.parseToken(it.accessToken)
      if (decodedJwt.isPresent) {
        // toLongOrNull returns null for non-numeric text, and the elvis operator turns that into
        // 0.
        userId = decodedJwt.get().id?.toLongOrNull() ?: 0L
      }
      apiService.getProfile()
    }.map { res ->
      res.data?.userId = userId
      // When data is null, the safe call above does nothing and this check fails with a "Profile"
      // message.
      requireOrThrow(res.data, "Profile")
    }
  }

  fun getClassRoutine(): Single<List<RawClassRoutine>> =
      apiService.getClassRoutine().map { requireOrThrow(it, "Class Routine").data }

  fun getExamRoutine(): Single<List<RawExamRoutine>> =
      apiService.getExamRoutine().map { requireOrThrow(it, "Exam Routine").data }

  /**
   * These calls check data through the list overload, so an empty list becomes an error. The same
   * holds for buses, bus routes, driver buses, subjects, answers, classes, sections and leave
   * requests.
   */
  fun getDressCode(): Single<List<RawDressCode>> =
      apiService.getDressCodes().map { requireOrThrow(it.data, "Dress Codes") }

  fun getFeaturedImages(): Single<List<String>> =
      Single.just(emptyList())

  fun getBuses(): Single<List<RawBus>> =
      apiService.getBuses().map { requireOrThrow(it.data, "Buses") }


  /**
   * The bus id goes straight to the station endpoint, and an empty route list fails.
   */
  fun getBusRoutes(busId: Long): Single<List<RawBusStation>> =
      apiService.getBusStations(busId).map {
        requireOrThrow(it.data, "Bus routes")
      }

  fun getDriverBuses(): Single<List<RawDriverBus>> =
      apiService.getDriversBuses().map { requireOrThrow(it.data, "Bus") }

  /**
   * The user type, school and user come from the stored session, so the request fails when no
   * session is stored.
   */
  fun getMessage(messageType: MessageType): Single<List<RawMessages>> =
      session.flatMap {
        // The check applies to the whole response: null is rejected, an empty box is an empty list.
        apiService.getMessages(
            (if (it.userType == UserType.STUDENT.value) MessageUserType.STUDENT else MessageUserType.TEACHER).value,
            messageType.value,
            it.schoolId,
            it.userId
        )
      }.map { requireOrThrow<List<RawMessages>>(it, "Messages") }

  /**
   * Any user type other than the student value is sent as TEACHER. The school and user ids are
   * written onto the caller's params before the request.
   */
  fun createMessage(params: RawMessageParams): Single<ApiResponse<Any>> =
      session.flatMap {
        params.schoolId = it.schoolId
        params.userId = it.userId
        apiService.createMessage(
            (if (it.userType == UserType.STUDENT.value) MessageUserType.STUDENT else MessageUserType.TEACHER).value,
            params
        )
      }

  fun changePassword(params: RawPasswordUpdateParams): Single<ApiResponse<Any>> =
      apiService.changePassword(params)

  /**
   * The request result is a list, so the list overload applies here: an empty teacher list fails.
   * This differs from getMessage, whose explicit type argument selects the null-only overload.
   */
  fun getTeachers(): Single<List<RawTeacher>> =
      session.flatMap {
        apiService.getTeachers(it.schoolId, it.userId)
      }.map { requireOrThrow(it, "Teachers") }

  /**
   * Like getTeachers: the school and user come from the stored session.
   */
  fun getStudentsByClass(classId: Long, sectionId: Long): Single<List<RawAttendance>> =
      session.flatMap {
        // Like getTeachers, an empty student list becomes an error.
        apiService.getStudentsByClass(classId, sectionId, it.schoolId, it.userId)
      }.map { requireOrThrow(it, "Students") }

  fun getSubjects(): Single<List<RawSubject>> =
      apiService.getSubjects().map { requireOrThrow(it.data, "Subjects") }

  /**
   * Domain fields are mapped one-to-one onto the raw request. The dateEnglish and dateNepali
   * values become the deadline dates.
   */
  fun createAssignments(params: AssignmentCreateParams): Single<ApiResponse<Any>> =
      apiService.createAssignment(
          RawAssignmentCreateParams(
              title = params.title,
              description = params.description,
              subjectId = params.subjectId,
              classId = params.classId,
              sectionId = params.sectionId,
              dateEnglish = params.dateEnglish,
              dateNepali = params.dateNepali,
              assignmentContents = params.assignmentContents
          )
      ).map { requireOrThrow(it, "Assignments") }

  /**
   * Only a null response is rejected; a non-null envelope is returned whole. createVirtualClass
   * behaves the same way.
   */
  fun createOnlineClass(params: OnlineClassCreateParams): Single<ApiResponse<Any>> =
      apiService.createOnlineClass(
          RawOnlineClassCreateParams(
              title = params.title,
              description = params.description,
              meetingLink = params.meetingLink,
              subjectId = params.subjectId,
              classId = params.classId,
              sectionId = params.sectionId,
              classDateEnglish = params.classDateEnglish,
              classDateNepali = params.classDateNepali,
              classTime = params.classTime
          )
      ).map { requireOrThrow(it, "Online Class") }

  fun createVirtualClass(params: VirtualClassCreateParams): Single<ApiResponse<Any>> =
      apiService.createVirtualClass(
          RawVirtualClassCreateParams(
              title = params.title,
              description = params.description,
              link = params.link,
              subjectId = params.subjectId,
              classId = params.classId,
              sectionId = params.sectionId
          )
      ).map { requireOrThrow(it, "Virtual Class") }

  fun getAssignmentAnswers(): Single<List<RawAssignmentAnswer>> =
      apiService.getAssignmentAnswers().map { requireOrThrow(it.data, "Assignments answer") }

  /**
   * Returns a single answer, so only a null data field fails.
   */
  fun getAssignmentAnswerByAssignment(assignmentId: String): Single<RawAssignmentAnswer> =
      apiService.getAssignmentAnswerByAssignment(assignmentId).map {
        requireOrThrow(it.data, "Assignment answer")
      }

  /**
   * The branch is chosen from which fields are blank. With review "Good" and status null, only the
   * review is sent. With both blank, the first branch sends the status as "".
   */
  fun reviewAssignment(params: AssignmentReviewParams): Single<ApiResponse<Any>> {
    return when {
      // Checked first, so a blank review always sends a status change, even when the status is
      // blank too.
      params.review.isNullOrEmpty() -> {
        apiService.changeAssignmentStatus(
            params.assignmentAnswerId,
            RawAssignmentStatusParams(status = params.status ?: "")
        )
      }
      // Reached only with a non-blank review, so just the review endpoint is called.
      params.status.isNullOrEmpty() -> {
        apiService.reviewAssignmentAnswers(
            params.assignmentAnswerId,
            RawAssignmentAnswerReviewParams(review = params.review ?: "")
        )
      }
      else -> {
        // Both Singles are built here, and zip subscribes to them when the result is subscribed.
        // If either request fails, the combined Single fails.
        val statusChange = apiService.changeAssignmentStatus(
            params.assignmentAnswerId,
            RawAssignmentStatusParams(status = params.status ?: "")
        )

        val review = apiService.reviewAssignmentAnswers(
            params.assignmentAnswerId,
            RawAssignmentAnswerReviewParams(review = params.review ?: "")
        )
        // Both requests run; the status change response is returned
        Single.zip(
            statusChange,
            review,
            BiFunction<ApiResponse<Any>, ApiResponse<Any>, ApiResponse<Any>> { t, _ -> t }
        )
      }
    }
  }

  /**
   * Classes and admission classes come from separate endpoints, and both reject an empty list.
   */
  fun getClasses(): Single<List<RawClass>> =
      apiService.getClasses().map { requireOrThrow(it.data, "Class") }

  fun getAdmissionClasses(): Single<List<RawClass>> =
      apiService.getAdmissionClasses().map { requireOrThrow(it.data, "Class") }

  fun postOnlineAdmission(params: RawOnlineAdmissionParams): Single<ApiResponse<Any>> =
      apiService.postOnlineAdmission(params)

  fun getSections(classId: Long): Single<List<RawSection>> =
      apiService.getSections(classId).map { requireOrThrow(it.data, "Section") }

  fun getAttendance(classId: Long, sectionId: Long, date: String): Single<List<RawAttendanceRecords>> =
      apiService.getAttendanceRecord(classId, sectionId, date).map { it.data }

  /**
   * Each date is wrapped in single quotes before sending. For example, a start value s is sent as
   * 's'.
   */
  fun searchAttendance(startDate: String, endDate: String): Single<List<RawAttendanceRecords>> =
      apiService.getSearchAttendanceRecord("'$startDate'", "'$endDate'").map { it.data }

  fun getAttendanceStudents(classId: Long, sectionId: Long): Single<List<RawAttendance>> =
      apiService.getAttendanceStudents(classId, sectionId).map { it.data }

  /**
   * Sent unchanged; the response is not checked.
   */
  fun createAttendance(params: RawAttendanceParams): Single<ApiResponse<Unit>> =
      apiService.createAttendance(params)

  fun createLeaveRequests(params: RawLeaveApplicationParams): Single<ApiResponse<Any>> =
      apiService.createLeaveRequests(params)

  /**
   * The application id and the status params are passed as separate arguments.
   */
  fun changeLeaveRequestsStatus(
      leaveApplicationId: Long,
      params: RawLeaveApplicationStatusChangeParams
  ): Single<ApiResponse<Any>> =
      apiService.changeLeaveRequestsStatus(leaveApplicationId, params)

  fun getLeaveRequests(): Single<List<RawLeaveRequest>> =
      apiService.getLeaveRequests().map { requireOrThrow(it.data, "Leave Requests") }

  /**
   * Works like createMessage: the session's school and user ids overwrite those fields on the
   * caller's params before sending.
   */
  fun createSuggestion(params: RawAppreciationParams): Single<ApiResponse<Any>> =
      session.flatMap {
        params.schoolId = it.schoolId
        params.userId = it.userId
        apiService.createSuggestion(params)
      }

  /**
   * Takes the same params type as createSuggestion and stamps it the same way, but sends it to the
   * appreciation endpoint.
   */
  fun createAppreciation(params: RawAppreciationParams): Single<ApiResponse<Any>> =
      session.flatMap {
        params.schoolId = it.schoolId
        params.userId = it.userId
        apiService.createAppreciation(params)
      }
}
