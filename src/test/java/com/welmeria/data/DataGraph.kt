/*
 * Builds the data layer through the same provider classes in dependency order, with one local
 * server per instance. close releases the database and stops that server.
 */
package com.welmeria.data

import com.welmeria.data.api.NetworkProvider
import com.welmeria.data.cache.CacheProvider
import com.welmeria.data.store.DataStoreProvider
import com.welmeria.data.usecase.UseCaseProvider
import org.robolectric.RuntimeEnvironment
import stubs.server.SchoolServer

/** The data layer wired as the Dagger modules wire it, against the backend stand-in on a free port. */
class DataGraph {
    /**
     * Port 0 lets the server pick a free port, which is read back below for the base URL.
     */
    val server = SchoolServer().start(0)
    private val cacheProvider = CacheProvider()
    val preferences = cacheProvider.provideSessionPreferenceManager(RuntimeEnvironment.getApplication())
    val database = cacheProvider.provideDatabase(RuntimeEnvironment.getApplication())
    private val stores = DataStoreProvider()
    /**
     * sessionStore and sessionCache both read and write this one preference store, so a session
     * stored through one is seen by the other. sessionStore is also passed to the HTTP client.
     */
    private val store = stores.provideSessionPreferenceStore(preferences)
    val sessionStore = stores.provideSessionStore(store)
    val sessionCache = stores.provideSessionCache(store)
    private val network = NetworkProvider()
    val apiService = network.provideApiService(
        network.provideOkHttpClient(database, sessionStore, preferences), "http://127.0.0.1:${server.port}/"
    )
    /**
     * Tests send requests through this proxy, which checks the cached session before calling
     * apiService.
     */
    val proxy = network.provideApiServiceProxy(apiService, sessionCache)
    val useCases = UseCaseProvider()

    fun close() {
        database.close()
        server.stop()
    }
}
