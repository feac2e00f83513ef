/*
 * App calls init once at startup; from then on every FragmentActivity gets a fragment lifecycle
 * callback that injects Injectable fragments before they attach. The injection uses the host
 * BaseActivity's fragmentInjector, which BaseActivity fills before its super.onCreate.
 */
package com.welmeria.sms.core.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.welmeria.sms.core.ui.BaseActivity

/**
 * Injects the Injectable fragments of every activity through the hosting BaseActivity's fragment
 * injector, before they attach.
 */
object AppInjector {

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Activities that are not a FragmentActivity are skipped; true also covers fragments
            // nested in child fragment managers.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager
                    ?.registerFragmentLifecycleCallbacks(FragmentInjector, true)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private object FragmentInjector : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            // Injectable fragments must sit in a BaseActivity, else the cast throws
            // ClassCastException, and their class must be bound in that activity's subcomponent,
            // else the injector throws.
            if (fragment is Injectable) (fragment.activity as BaseActivity).fragmentInjector.inject(fragment)
        }
    }
}
