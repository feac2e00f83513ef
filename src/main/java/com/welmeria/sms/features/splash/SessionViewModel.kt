/*
 * Starts as loading and subscribes once from init to the use case's stored session. It posts a
 * success holding the session, an error with the throwable's message or an empty string, or, on
 * the completion callback, a success with null data. SplashActivity waits for a value that is not
 * loading before deciding where to go.
 */
package com.welmeria.sms.features.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.usecase.ISessionUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Reads the stored session once: a success whose data is empty when none is stored.
 */
class SessionViewModel @Inject constructor(sessionUseCase: ISessionUseCase) : BaseViewModel() {

    /**
     * Starts as loading so the first value an observer sees tells it to keep waiting.
     */
    private val _session = MutableLiveData<Resource<SessionEntity>>(Resource.loading())
    val session: LiveData<Resource<SessionEntity>> = _session

    init {
        compositeDisposable.add(
            sessionUseCase.getSession()
                .subscribeOn(Schedulers.io())
                .subscribe({ _session.postValue(Resource.success(it)) },
                    { _session.postValue(Resource.error(it.message ?: "")) },
                    { _session.postValue(Resource.success(null)) })
        )
    }
}
