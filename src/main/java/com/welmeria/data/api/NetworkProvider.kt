/*
 * Wires the network stack as Dagger singletons: an OkHttpClient that passes requests through
 * NetworkRequestInterceptor, an ApiService that Retrofit builds on that client, and an
 * ApiServiceProxy that wraps the service together with the session disk store. The repositories
 * take the proxy, so their calls all share this one client and its interceptor.
 */
package com.welmeria.data.api

import com.welmeria.data.api.retrofit.intercepter.NetworkRequestInterceptor
import com.welmeria.data.api.retrofit.server.ApiService
import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.cache.core.PreferenceCacheManager
import com.welmeria.data.cache.room.AppDatabase
import com.welmeria.data.store.ReactiveStore
import com.welmeria.data.store.Store
import com.welmeria.domain.entities.SessionEntity

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server's address comes from the app as "BASE_URL".
 */
@Module
class NetworkProvider {

    /**
     * The interceptor is added with addInterceptor, so it runs once per call, before OkHttp's own
     * redirect and retry handling.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        database: AppDatabase,
        @Named("SESSION_STORE") cache: ReactiveStore<String, SessionEntity>,
        @Named("SESSION_PREFERENCE_MANAGER") preferenceCacheManager: PreferenceCacheManager<String, SessionEntity>
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(NetworkRequestInterceptor(database, cache, preferenceCacheManager))
        .build()

    /**
     * Retrofit rejects a base URL whose path does not end in "/". The RxJava2 adapter from
     * create() runs calls synchronously, so each repository's subscribeOn decides which thread
     * makes the request.
     */
    @Provides
    @Singleton
    fun provideApiService(client: OkHttpClient, @Named("BASE_URL") baseUrl: String): ApiService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideApiServiceProxy(
        apiService: ApiService,
        @Named("SESSION_CACHE") sessionStore: Store.DiskStore<String, SessionEntity>
    ): ApiServiceProxy = ApiServiceProxy(apiService, sessionStore)
}
