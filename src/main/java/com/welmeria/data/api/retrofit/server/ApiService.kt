/*
 * Declares the Retrofit interface for every backend call, with each method bound to a path from
 * API. Each call returns an RxJava Single that emits one parsed body or an error. Authenticated
 * endpoints wrap their payload in ApiResponse. Of the public endpoints, the list reads return bare
 * lists, while the create calls still use the ApiResponse envelope. The client's interceptor adds
 * headers to each request and reacts to 401 replies before any body reaches these Singles.
 */
package com.welmeria.data.api.retrofit.server

import com.welmeria.data.entities.RawAppreciationParams
import com.welmeria.data.entities.request.RawAssignmentAnswerReviewParams
import com.welmeria.data.entities.request.RawAssignmentCreateParams
import com.welmeria.data.entities.request.RawAssignmentStatusParams
import com.welmeria.data.entities.request.RawAssignmentUploadParams
import com.welmeria.data.entities.request.RawAttendanceParams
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
import com.welmeria.data.entities.response.RawFeatureImage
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

import io.reactivex.Single

import javax.inject.Singleton

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

@Singleton
interface ApiService {
    /**
     * Sends the sign-in parameters as the request body and returns the session payload. A 401 here
     * does not trigger the interceptor's data wipe, because that check excludes the login path.
     */
    @POST(API.LOGIN)
    fun login(
        @Body rawSignInParams: RawSignInParams
    ): Single<ApiResponse<RawSession>>

    /**
     * Uses GET with no parameters. The payload is typed Any because callers read only the
     * envelope.
     */
    @GET(API.LOGOUT)
    fun logout(): Single<ApiResponse<Any>>

    @POST(API.CHANGE_PASSWORD)
    fun changePassword(
        @Body rawPasswordUpdateParams: RawPasswordUpdateParams
    ): Single<ApiResponse<Any>>

    @GET(API.STUDENT_PROFILE)
    fun getProfile(): Single<ApiResponse<RawProfile>>

    @GET(API.SCHOOL_PROFILE)
    fun getSchoolProfile(): Single<ApiResponse<RawSchoolProfile>>

    @GET(API.DRESS_CODE)
    fun getDressCodes(): Single<ApiResponse<List<RawDressCode>>>

    @GET(API.NOTIFICATIONS)
    fun getNotifications(): Single<ApiResponse<List<RawNotification>>>

    @GET(API.ASSIGNMENTS)
    fun getAssignment(): Single<ApiResponse<List<RawAssignment>>>

    @GET(API.ASSIGNMENT_ANSWERS)
    fun getAssignmentAnswers(): Single<ApiResponse<List<RawAssignmentAnswer>>>

    /**
     * The id is URL-encoded into the path, so "42" requests
     * /api/assignments/get_answer_by_assignment/42.
     */
    @GET(API.ASSIGNMENT_ANSWER_BY_ASSIGNMENT)
    fun getAssignmentAnswerByAssignment(@Path("assignmentId") assignmentId: String): Single<ApiResponse<RawAssignmentAnswer>>

    @Multipart
    @POST(API.ASSIGNMENT_ANSWER_FILE)
    fun uploadAssignmentAnswerFile(@Part file: MultipartBody.Part): Single<ApiResponse<String>>

    /**
     * A first submission is a POST keyed by the assignment id. Resubmission below is a PUT keyed
     * by the answer id, and both send the same body type.
     */
    @POST(API.ASSIGNMENTS_SUBMIT)
    fun uploadAssignmentAnswer(
        @Path("assignmentId") assignmentId: String,
        @Body uploadParams: RawAssignmentUploadParams
    ): Single<ApiResponse<String>>

    @PUT(API.ASSIGNMENTS_RE_SUBMIT)
    fun reUploadAssignmentAnswer(
        @Path("assignmentAnswerId") assignmentAnswerId: String,
        @Body uploadParams: RawAssignmentUploadParams
    ): Single<ApiResponse<String>>

    /**
     * Review and status changes both target an answer id, for example
     * /api/assignmentanswers/change_review/9, and differ only in path and body type.
     */
    @POST(API.ASSIGNMENT_REVIEW_ANSWER)
    fun reviewAssignmentAnswers(
        @Path("answerId") answerId: String,
        @Body params: RawAssignmentAnswerReviewParams
    ): Single<ApiResponse<Any>>

    @POST(API.ASSIGNMENT_CHANGE_STATUS)
    fun changeAssignmentStatus(
        @Path("answerId") answerId: String,
        @Body params: RawAssignmentStatusParams
    ): Single<ApiResponse<Any>>

    @GET(API.NOTICE)
    fun getNotice(): Single<ApiResponse<List<RawNotice>>>

    @GET(API.LEAVE_REQUESTS)
    fun getLeaveRequests(): Single<ApiResponse<List<RawLeaveRequest>>>

    @POST(API.LEAVE_REQUEST_CREATE)
    fun createLeaveRequests(
        @Body rawLeaveApplicationParams: RawLeaveApplicationParams
    ): Single<ApiResponse<Any>>

    /**
     * The numeric id becomes the path segment, so 7 requests /api/leaverequest/approve/7 using
     * PUT.
     */
    @PUT(API.LEAVE_REQUEST_STATUS_CHANGE)
    fun changeLeaveRequestsStatus(
        @Path("id") leaveApplicationId: Long,
        @Body rawLeaveApplicationStatusChangeParams: RawLeaveApplicationStatusChangeParams
    ): Single<ApiResponse<Any>>

    @GET(API.SCHEDULE)
    fun getSchedules(): Single<ApiResponse<List<RawSchedule>>>

    @GET(API.CLASS_ROUTINE)
    fun getClassRoutine(): Single<ApiResponse<List<RawClassRoutine>>>

    @GET(API.EXAM_ROUTINE)
    fun getExamRoutine(): Single<ApiResponse<List<RawExamRoutine>>>

    @GET(API.VIRTUAL_CLASS)
    fun getVirtualClass(): Single<ApiResponse<List<RawVirtualClass>>>

    @GET(API.ONLINE_CLASS)
    fun getOnlineClass(): Single<ApiResponse<List<RawOnlineClass>>>

    /**
     * All three values go in the query string, for example ?class=3&section=1&attendance_date=….
     * The date string is sent exactly as the caller formats it.
     */
    @GET(API.ATTENDANCE_RECORD)
    fun getAttendanceRecord(
        @Query("class") classId: Long,
        @Query("section") sectionId: Long,
        @Query("attendance_date") date: String
    ): Single<ApiResponse<List<RawAttendanceRecords>>>

    /**
     * Searches by a date range sent as start_date and end_date, with no class or section filter.
     */
    @GET(API.SEARCH_ATTENDANCE_RECORD)
    fun getSearchAttendanceRecord(
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String
    ): Single<ApiResponse<List<RawAttendanceRecords>>>

    @GET(API.SUBJECTS)
    fun getSubjects(): Single<ApiResponse<List<RawSubject>>>

    @POST(API.ONLINE_ADMISSION_CREATE)
    fun postOnlineAdmission(@Body rawOnlineAdmissionParams: RawOnlineAdmissionParams): Single<ApiResponse<Any>>

    @GET(API.ONLINE_ADMISSION_CLASS)
    fun getAdmissionClasses(): Single<ApiResponse<List<RawClass>>>

    @GET(API.BUSES)
    fun getBuses(): Single<ApiResponse<List<RawBus>>>

    @GET(API.BUS_BY_DRIVER)
    fun getDriversBuses(): Single<ApiResponse<List<RawDriverBus>>>

    /**
     * busId 5 requests /api/buses/stations/5.
     */
    @GET(API.BUS_STATIONS)
    fun getBusStations(@Path("busId") busId: Long): Single<ApiResponse<List<RawBusStation>>>

    @GET(API.DIGITAL_CLASS_GRADES)
    fun getDigitalClasses(): Single<ApiResponse<List<RawDigitalClass>>>

    /**
     * Subjects are filtered by class_id. The contents call below adds subject_id, so a class is
     * chosen before a subject.
     */
    @GET(API.DIGITAL_CLASS_SUBJECTS)
    fun getDigitalSubjects(@Query("class_id") gradeId: Long): Single<ApiResponse<List<RawDigitalSubject>>>

    @GET(API.DIGITAL_CLASS_CONTENTS)
    fun getDigitalContents(
        @Query("class_id") gradeId: Long,
        @Query("subject_id") subjectId: Long
    ): Single<ApiResponse<List<RawDigitalContent>>>

    @GET(API.CLASS)
    fun getClasses(): Single<ApiResponse<List<RawClass>>>

    /**
     * Lists the sections of one class through the path, not the query string.
     */
    @GET(API.SECTION)
    fun getSections(@Path("classId") classId: Long): Single<ApiResponse<List<RawSection>>>

    @POST(API.VIRTUAL_CLASS_CREATE)
    fun createVirtualClass(@Body rawVirtualClassCreateParams: RawVirtualClassCreateParams): Single<ApiResponse<Any>>

    @POST(API.ONLINE_CLASS_CREATE)
    fun createOnlineClass(@Body rawOnlineClassCreateParams: RawOnlineClassCreateParams): Single<ApiResponse<Any>>

    /**
     * The payload is typed Unit, while the other create calls use Any, so only the envelope status
     * matters here.
     */
    @POST(API.ATTENDANCE_CREATE)
    fun createAttendance(@Body rawAttendanceParams: RawAttendanceParams): Single<ApiResponse<Unit>>

    @GET(API.MENUS)
    fun getMenus(): Single<ApiResponse<List<RawMenu>>>

    @GET(API.BOOKS)
    fun getBooks(): Single<ApiResponse<List<RawBooks>>>

    @GET(API.READING_MATERIAL)
    fun getReadingMaterial(): Single<ApiResponse<List<RawReadingMaterial>>>

    @GET(API.GALLERY)
    fun getAlbums(): Single<ApiResponse<List<RawAlbum>>>

    @Multipart
    @POST(API.ASSIGNMENT_FILE)
    fun uploadAssignmentFile(@Part file: MultipartBody.Part): Single<ApiResponse<String>>

    @POST(API.ASSIGNMENT_CREATE)
    fun createAssignment(@Body rawAssignmentCreateParams: RawAssignmentCreateParams): Single<ApiResponse<Any>>

    /**
     * Fetches the student roster for one class and section as query parameters.
     */
    @GET(API.ATTENDANCE_STUDENTS)
    fun getAttendanceStudents(
        @Query("class") classId: Long,
        @Query("section") sectionId: Long
    ): Single<ApiResponse<List<RawAttendance>>>

    /***************************************************************
     *                              Public                         *
     ***************************************************************/

    @GET(API.EVENTS)
    fun getEvents(): Single<List<RawEvent>>

    /**
     * Public reads like this one and getEvents return bare lists with no ApiResponse envelope, so
     * success cannot be read from an envelope field.
     */
    @GET(API.FEATURES_IMAGES)
    fun getFeaturedImages(): Single<List<RawFeatureImage>>

    /**
     * Fields are sent form-encoded in the POST body as school_id and user_id.
     */
    @FormUrlEncoded
    @POST(API.TEACHERS)
    fun getTeachers(
        @Field("school_id") schoolId: Long,
        @Field("user_id") userId: Long
    ): Single<List<RawTeacher>>

    /**
     * When sectionId is null, Retrofit leaves the section_id field out of the form body, so the
     * server gets only class, school and user.
     */
    @FormUrlEncoded
    @POST(API.STUDENTS)
    fun getStudentsByClass(
        @Field("class_id") classId: Long,
        @Field("section_id") sectionId: Long? = null,
        @Field("school_id") schoolId: Long,
        @Field("user_id") userId: Long
    ): Single<List<RawAttendance>>

    /**
     * Suggestions and appreciations take the same parameter type and differ only in the path.
     */
    @POST(API.SUGGESTION_CREATE)
    fun createSuggestion(@Body params: RawAppreciationParams): Single<ApiResponse<Any>>

    @POST(API.APPRECIATION_CREATE)
    fun createAppreciation(@Body params: RawAppreciationParams): Single<ApiResponse<Any>>

    /**
     * Mixes path placeholders with form fields. For example, "teacher" and "outbox" post school_id
     * and user_id to /public/teacher/msg/outbox.
     */
    @FormUrlEncoded
    @POST(API.MESSAGES)
    fun getMessages(
        @Path("userType") messageUserType: String,
        @Path("type") messageType: String,
        @Field("school_id") schoolId: Long,
        @Field("user_id") userId: Long
    ): Single<List<RawMessages>>

    /**
     * Unlike getMessages, this sends a body and returns the ApiResponse envelope rather than a
     * bare list.
     */
    @POST(API.MESSAGES_CREATE)
    fun createMessage(
        @Path("userType") messageUserType: String,
        @Body params: RawMessageParams
    ): Single<ApiResponse<Any>>
}
