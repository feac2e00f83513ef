package com.welmeria.sms.core.di

import android.content.Context

import com.welmeria.sms.App
import com.welmeria.sms.R

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * What the data layer takes from the app: a context and the server's address (string base_url).
 */
@Module
class AppModule {

    /**
     * The Context is the App itself, not an activity, so it outlives every screen.
     */
    @Provides
    fun provideContext(app: App): Context = app

    /**
     * Injection points must use the same name, BASE_URL, to receive this string.
     */
    @Provides
    @Named("BASE_URL")
    fun provideBaseUrl(context: Context): String = context.getString(R.string.base_url)
}
