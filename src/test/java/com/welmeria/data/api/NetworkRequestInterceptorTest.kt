/*
 * Signs in against the local server built by DataGraph, then makes requests through the proxy. One
 * test replaces the stored token with a bad one and checks that the 401 marks the session expired
 * and empties the assignments table. The other checks that a wrong password at sign-in leaves the
 * stored session untouched.
 */
package com.welmeria.data.api

import com.welmeria.data.DataGraph
import com.welmeria.data.repository.UserRepository
import com.welmeria.data.repository.mapRawAssignmentToAssignment
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.SessionEntity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/** The interceptor against the stand-in: the token goes out, and a refused token expires the session. */
@RunWith(RobolectricTestRunner::class)
class NetworkRequestInterceptorTest {
    /**
     * JUnit makes a new instance per test, so each test has its own server and database.
     */
    private val graph = DataGraph()
    private val signIn = graph.useCases.provideSignInUseCase(
        UserRepository(graph.proxy, graph.useCases.providesCacheStore(graph.sessionStore), graph.sessionCache)
    )

    @After
    fun stop() = graph.close()

    private fun storedSession() = graph.sessionCache.getSingular("SESSION_CACHE").blockingGet()

    @Test
    fun refusedTokenClearsTheTablesAndExpiresTheSession() {
        val session = signIn.signIn("9800000002", "teacher123").blockingGet()
        // the stored token goes with the request, so the server answers
        assertTrue(graph.proxy.getMenus().subscribeOn(Schedulers.io()).blockingGet().isNotEmpty())
        val dao = graph.database.assignmentDao()
        // Fills the assignments table so that the later clear can be seen.
        graph.proxy.getAssignments().map { mapRawAssignmentToAssignment(it) }.flatMap(dao::cleanInstall)
            .subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(dao.getAssignments().blockingFirst().isNotEmpty())

        // Overwrites the stored session with one whose token the server refuses.
        graph.sessionStore.storeSingular(session.copy(accessToken = "not.a.token")).blockingAwait()
        graph.proxy.getMenus().subscribeOn(Schedulers.io()).test().awaitDone(10, TimeUnit.SECONDS).assertError { it is HttpException && it.code() == 401 }
        // The token and username are kept, and the third field is set to true.
        assertEquals(SessionEntity("not.a.token", "9800000002", true), storedSession())
        assertEquals(emptyList<Any>(), dao.getAssignments().blockingFirst())
    }

    @Test
    fun refusedLoginKeepsTheSession() {
        val session = signIn.signIn("9800000001", "student123").blockingGet()
        signIn.signIn("9800000001", "wrong").test().awaitDone(10, TimeUnit.SECONDS)
            .assertError { it.message == Constant.Message.BAD_CREDENTIALS.message }
        // The failed sign-in neither replaces nor expires the stored session.
        assertEquals(session, storedSession())
    }
}
