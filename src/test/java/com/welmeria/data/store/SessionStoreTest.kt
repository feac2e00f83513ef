/*
 * Builds the session preference store once and wraps it as a reactive store, a disk store and a
 * token store. The tests check that a session written through one wrapper is read back by the
 * others. Robolectric gives each test a fresh application, so each test starts with no stored
 * session.
 */
package com.welmeria.data.store


import com.welmeria.data.cache.CacheProvider
import com.welmeria.data.common.TokenStore
import com.welmeria.data.usecase.UseCaseProvider
import com.welmeria.domain.entities.SessionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The three views of the session (reactive store, disk store, preference cache) share one entry. */
@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    private val preferences = CacheProvider().provideSessionPreferenceManager(RuntimeEnvironment.getApplication())
    private val store = DataStoreProvider().provideSessionPreferenceStore(preferences)
    /**
     * Separate provider instances are used, but both wrappers share store and so the same
     * "SESSION_CACHE" entry.
     */
    private val reactive = DataStoreProvider().provideSessionStore(store)
    private val disk = DataStoreProvider().provideSessionCache(store)
    private val tokenStore: TokenStore = UseCaseProvider().providesToken(preferences)

    @Test
    fun emptyStoreReadsEmpty() {
        // With nothing stored, the Maybe completes without a value rather than failing.
        disk.getSingular("SESSION_CACHE").test().assertNoValues().assertComplete()
        assertNull(preferences.get("SESSION_CACHE"))
        // The role is null, not "", when there is no session.
        assertNull(tokenStore.role())
    }

    @Test
    fun whatIsStoredIsReadBackByEveryView() {
        val session = SessionEntity("token", "9800000002", false, "teacher", 1, 2)
        reactive.storeSingular(session).blockingAwait()
        disk.getSingular("SESSION_CACHE").test().assertValue(session)
        assertEquals(session, preferences.get("SESSION_CACHE")?.cachedObject())
        // The role is read from the stored session's user type.
        assertEquals("teacher", tokenStore.role())

        // the interceptor's expired session replaces it and keeps the two given fields
        reactive.storeSingular(SessionEntity("token", "9800000002", true)).blockingAwait()
        // Fields not given read back as "", 0 and 0.
        assertEquals(SessionEntity("token", "9800000002", true, "", 0, 0), disk.getSingular("SESSION_CACHE").blockingGet())
        // With a session present, the role is "" instead of null.
        assertEquals("", tokenStore.role())
    }
}
