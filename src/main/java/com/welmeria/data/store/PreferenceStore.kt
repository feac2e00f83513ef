package com.welmeria.data.store

import com.welmeria.data.cache.core.PreferenceCacheManager

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * One value kept under one key of the preference cache, read and written through Rx.
 */
class PreferenceStore<V>(
    private val key: String,
    private val cache: PreferenceCacheManager<String, V>
) : Store.DiskStore<String, V>, ReactiveStore<String, V> {

    /**
     * Reads under the key argument, not the field. A null entry completes empty instead of
     * erroring.
     */
    override fun getSingular(key: String): Maybe<V> =
        Maybe.fromCallable { cache.get(key)?.cachedObject() }

    /**
     * Always writes under the key given at construction, and only once subscribed.
     */
    override fun storeSingular(item: V): Completable =
        Completable.fromAction { cache.put(key, item) }
}
