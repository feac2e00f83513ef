/*
 * Application entry point that builds the root Dagger graph at startup and hands dagger-android
 * the activity injector, so each BaseActivity can inject itself.
 */
package com.welmeria.sms

import android.app.Activity
import android.app.Application

import com.welmeria.sms.core.di.AppInjector
import com.welmeria.sms.core.di.DaggerAppComponent

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector

import javax.inject.Inject

/**
 * Builds the Dagger graph; activities inject themselves through activityInjector.
 */
class App : Application(), HasActivityInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>

    override fun onCreate() {
        super.onCreate()
        // This must run before any activity is created: it fills activityInjector, and init then
        // hooks up fragment injection.
        DaggerAppComponent.builder().create(this).inject(this)
        AppInjector.init(this)
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityInjector
}
