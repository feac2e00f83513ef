package com.welmeria.sms.core.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

/**
 * Injected by dagger-android before onCreate; holds the injector of its Injectable fragments.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set by AndroidInjection.inject; AppInjector reads it for every Injectable fragment of this
     * activity.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Subclasses must call super.onCreate first so injection happens before their own setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate, because restored fragments attach inside it and need
        // fragmentInjector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
