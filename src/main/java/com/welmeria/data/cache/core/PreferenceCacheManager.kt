package com.welmeria.data.cache.core

import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * Keeps each value as Gson JSON in SharedPreferences under its key.
 */
class PreferenceCacheManager<K, V>(
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val type: Class<V>
) {

    /**
     * Null when nothing was stored under the key.
     */
    fun get(key: K): CacheEntry<V>? =
        preferences.getString(key.toString(), null)?.let { CacheEntry(gson.fromJson(it, type)) }

    /**
     * The key is K.toString(), so keys with equal strings share one entry.
     */
    fun put(key: K, value: V) {
        // commit() writes to disk before returning, so it blocks the calling thread.
        preferences.edit().putString(key.toString(), gson.toJson(value)).commit()
    }

    /**
     * Holds null only when the stored JSON decodes to null.
     */
    class CacheEntry<V>(private val value: V?) {
        fun cachedObject(): V? = value
    }
}
