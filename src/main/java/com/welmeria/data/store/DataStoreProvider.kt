/*
 * Dagger module that builds one singleton PreferenceStore for the session and hands it out under
 * two names: as the write-side ReactiveStore and as the read-side DiskStore.
 */
package com.welmeria.data.store

import com.welmeria.data.cache.core.PreferenceCacheManager
import com.welmeria.domain.entities.SessionEntity

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * The session is one entry, "SESSION_CACHE", of the session preferences; both store views share it.
 */
@Module
class DataStoreProvider {

    /**
     * Writes go under "SESSION_CACHE", but reads use the caller's key, so readers must pass this
     * same string.
     */
    @Provides
    @Singleton
    fun provideSessionPreferenceStore(
        @Named("SESSION_PREFERENCE_MANAGER") cache: PreferenceCacheManager<String, SessionEntity>
    ): PreferenceStore<SessionEntity> = PreferenceStore("SESSION_CACHE", cache)

    @Provides
    @Named("SESSION_STORE")
    fun provideSessionStore(store: PreferenceStore<SessionEntity>): ReactiveStore<String, SessionEntity> = store

    @Provides
    @Named("SESSION_CACHE")
    fun provideSessionCache(store: PreferenceStore<SessionEntity>): Store.DiskStore<String, SessionEntity> = store
}
