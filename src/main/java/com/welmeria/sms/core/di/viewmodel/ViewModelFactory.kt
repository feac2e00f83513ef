/*
 * ViewModelProvider factory that looks view models up in Dagger's class-to-provider map.
 */
package com.welmeria.sms.core.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Builds each view model from the Dagger map of view model providers.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    /**
     * The key must be the exact class, and an unbound class throws IllegalArgumentException. The
     * unchecked cast holds as long as each key names the class its binding returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (creators[modelClass] ?: throw IllegalArgumentException("Unknown view model $modelClass")).get() as T
}
