/*
 * Tests ApiServiceProxy over a reflective ApiService that logs each call's method name and
 * arguments into calls. It answers every call with an ApiResponse carrying the method name and the
 * current value of data. The session store never holds a session, so only calls that skip the
 * session check go through.
 */
package com.welmeria.data.api

import com.welmeria.data.api.retrofit.server.ApiService
import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.entities.request.RawAssignmentAnswerReviewParams
import com.welmeria.data.entities.request.RawAssignmentStatusParams
import com.welmeria.data.entities.request.RawAssignmentUploadParams
import com.welmeria.data.entities.response.RawSubject
import com.welmeria.data.entities.response.core.ApiResponse
import com.welmeria.data.entities.response.core.AppErrorException
import com.welmeria.data.store.Store
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.entities.params.AssignmentReviewParams
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.reflect.Proxy

/** The proxy's own rules, over an ApiService that records its calls and answers with [data]. */
class ApiServiceProxyTest {
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    private var data: Any? = null
    /**
     * args is null for methods without parameters, hence orEmpty. The method name becomes the
     * response message, which the review test reads back.
     */
    private val apiService = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, method, args ->
        calls.add(method.name to args.orEmpty().toList())
        Single.just(ApiResponse(method.name, data))
    } as ApiService
    /**
     * This store is always empty, so any proxy call that needs the session fails.
     */
    private val proxy = ApiServiceProxy(apiService, object : Store.DiskStore<String, SessionEntity> {
        override fun getSingular(key: String): Maybe<SessionEntity> = Maybe.empty()
    })

    @Test
    fun requiredListsRejectEmptyAndNullData() {
        data = emptyList<RawSubject>()
        // An empty subject list is turned into an error with this message.
        proxy.getSubjects().test().assertError { it is AppErrorException && it.message == "Subjects not available." }
        data = null
        // Null data is also an error for subjects.
        proxy.getSubjects().test().assertError(AppErrorException::class.java)
        // Digital classes accept null data and give an empty list instead.
        proxy.getDigitalClasses().test().assertValue(emptyList())
        data = listOf(RawSubject(1, "Maths"))
        proxy.getSubjects().test().assertValue(listOf(RawSubject(1, "Maths")))
        // without a stored session the request is never made
        calls.clear()
        // No request is recorded, so the session check runs before the call.
        proxy.getTeachers().test().assertError { it is IllegalStateException }
        assertEquals(emptyList<Any>(), calls)
    }

    @Test
    fun reviewSendsStatusReviewOrBoth() {
        // A null review text sends only the status change.
        proxy.reviewAssignment(AssignmentReviewParams("5", null, "approved")).test().assertComplete()
        assertEquals(listOf("changeAssignmentStatus" to listOf("5", RawAssignmentStatusParams("approved"))), calls)
        calls.clear()
        // An empty status sends only the review.
        proxy.reviewAssignment(AssignmentReviewParams("5", "Good work", "")).test().assertComplete()
        assertEquals(listOf("reviewAssignmentAnswers" to listOf("5", RawAssignmentAnswerReviewParams("Good work"))), calls)
        calls.clear()
        // With both given, the status change goes first and the result is its response, whose
        // message is its method name.
        val both = proxy.reviewAssignment(AssignmentReviewParams("5", "Good work", "approved")).blockingGet()
        assertEquals(listOf("changeAssignmentStatus", "reviewAssignmentAnswers"), calls.map { it.first })
        assertEquals("changeAssignmentStatus", both.message)
    }

    @Test
    fun answerUploadResubmitsWhenAnAnswerExists() {
        // A present answer id makes this a resubmission, sent under that id ("3").
        val resubmit = RawAssignmentUploadParams("7", "3", "Essay", "Done", arrayOf("a.pdf"))
        proxy.uploadAssignmentAnswer(resubmit).test().assertComplete()
        assertEquals(listOf("reUploadAssignmentAnswer" to listOf("3", resubmit)), calls)
        // The proxy clears both ids on the params object it was given, as these asserts check.
        assertNull(resubmit.assignmentId)
        assertNull(resubmit.assignmentAnswerId)
        calls.clear()
        // Without an answer id, the upload is sent under the assignment id ("7").
        val submit = RawAssignmentUploadParams("7", null, "Essay", "Done", arrayOf("a.pdf"))
        proxy.uploadAssignmentAnswer(submit).test().assertComplete()
        assertEquals(listOf("uploadAssignmentAnswer" to listOf("7", submit)), calls)
    }
}
