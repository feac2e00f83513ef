/*
 * Adds fixed Accept, Connection and Apikey headers to each request, plus a Token header from the
 * cached session, then forwards it. A 401 on a request that carried a token and was not the login
 * call clears every Room table and rewrites the stored session before the unchanged response is
 * returned.
 */
package com.welmeria.data.api.retrofit.intercepter

import com.welmeria.data.api.retrofit.server.API
import com.welmeria.data.cache.core.PreferenceCacheManager
import com.welmeria.data.cache.room.AppDatabase
import com.welmeria.data.store.ReactiveStore
import com.welmeria.domain.entities.SessionEntity

import okhttp3.Interceptor
import okhttp3.Response

class NetworkRequestInterceptor(
    private val database: AppDatabase,
    private val cache: ReactiveStore<String, SessionEntity>,
    private val preferenceCacheManager: PreferenceCacheManager<String, SessionEntity>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("Connection", "close")
            .addHeader("Apikey", "YOUR_API_KEY")

        // Add token header if available
        val sessionCache = preferenceCacheManager.get("SESSION_CACHE")
        val session = sessionCache?.cachedObject()
        val token = session?.accessToken
        // With no cached session or no access token, the request goes out without a Token header,
        // so the 401 handling below never fires for it.
        token?.let {
            requestBuilder.addHeader("Token", it)
        }

        // Invoke the next
        val response = chain.proceed(requestBuilder.build())

        // The lock makes concurrent 401s run this cleanup one at a time, and blockingAwait holds
        // the network thread until each store write finishes. An empty session is written first,
        // then one that keeps the token and username read before the call, with the third argument
        // true.
        synchronized(this) {
            if (response.code == 401 && hasAuthHeader(response)) {
                database.clearAllTables()
                cache.storeSingular(SessionEntity("", ""))
                    .blockingAwait()
                val accessToken = session?.accessToken ?: ""
                val username = session?.username ?: ""
                cache.storeSingular(SessionEntity(accessToken, username, true))
                    .blockingAwait()
            }
        }

        return response
    }

    private fun hasAuthHeader(response: Response): Boolean {
        // For login request, returns false to prevent auto log out user
        if (response.request.url.toString().endsWith(API.LOGIN)) {
            return false
        }
        return response.request.header("token") != null
    }
}
