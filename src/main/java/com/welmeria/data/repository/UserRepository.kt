/*
 * Wraps the server's login and logout calls and the session stores. signIn calls the API on the io
 * scheduler, turns a 401 into a bad-credentials error and maps the raw session. It emits the
 * session only after sessionStore.save has completed, so a failed save fails the sign-in. signOut
 * lets the logout call finish whatever its outcome, then saves a session whose token and user name
 * are empty.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.entities.request.RawSignInParams
import com.welmeria.data.entities.response.RawSession
import com.welmeria.data.entities.response.core.AppErrorException
import com.welmeria.data.store.SessionStore
import com.welmeria.data.store.Store
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.SessionEntity

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection

import javax.inject.Inject
import javax.inject.Named

import retrofit2.HttpException

/**
 * Signs in and out, and keeps the session in the session store.
 */
class UserRepository @Inject constructor(
    private val apiService: ApiServiceProxy,
    private val sessionStore: SessionStore,
    @Named("SESSION_CACHE") private val sessionCache: Store.DiskStore<String, SessionEntity>
) {

    /**
     * The key passed here is the one the read uses. With PreferenceStore it must equal the key the
     * store was built with, which is the key writes use; otherwise this completes empty.
     */
    fun getSession(): Maybe<SessionEntity> = sessionCache.getSingular("SESSION_CACHE")

    /**
     * The server answers a wrong mobile number or password with 401.
     */
    fun signIn(mobileNumber: String, password: String): Single<SessionEntity> =
        apiService.login(RawSignInParams(mobileNumber, password))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .onErrorResumeNext {
                // Only an HttpException with code 401 is replaced, by an app error that carries
                // the bad-credentials message. Any other error, a 500 for example, passes on
                // unchanged. Errors raised later in map or flatMap are not touched, because they
                // occur after this step.
                Single.error(
                    if (it is HttpException && it.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
                        AppErrorException.httpError(it.code(), Constant.Message.BAD_CREDENTIALS.message)
                    else it
                )
            }
            .map { mapRawSessionToSession(it.data) }
            .flatMap { session -> sessionStore.save(session).toSingleDefault(session) }

    /**
     * The session is cleared even when the server cannot be told.
     */
    fun signOut(): Completable =
        apiService.logout()
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .onErrorComplete()
            .andThen(sessionStore.save(SessionEntity("", "")))
}

/**
 * A fresh sign-in is never marked expired; the other five fields are copied straight from the raw
 * session.
 */
fun mapRawSessionToSession(session: RawSession): SessionEntity =
    SessionEntity(session.token, session.username, false, session.userType, session.schoolId, session.userId)
