package com.welmeria.sms.core.di.viewmodel

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

/**
 * Subscriptions added to compositeDisposable end with the view model.
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * Subclasses add every subscription here so they end in onCleared.
     */
    protected val compositeDisposable = CompositeDisposable()

    /**
     * clear disposes all subscriptions but leaves the composite able to take new ones.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
