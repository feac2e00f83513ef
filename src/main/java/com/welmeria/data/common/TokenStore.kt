package com.welmeria.data.common

import com.welmeria.data.cache.core.PreferenceCacheManager
import com.welmeria.domain.entities.SessionEntity

/**
 * Synchronous view of the stored session, for screens that decide what to show by the user type.
 */
class TokenStore(private val preferenceCacheManager: PreferenceCacheManager<String, SessionEntity>) {

    /**
     * Null when nothing is stored under SESSION_CACHE or the session has no user type.
     */
    fun role(): String? = preferenceCacheManager.get("SESSION_CACHE")?.cachedObject()?.userType
}
