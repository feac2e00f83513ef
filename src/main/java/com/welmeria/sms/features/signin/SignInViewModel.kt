/*
 * Signs in with a mobile number and password and exposes the result as a Resource. The state
 * starts as none, and each call posts loading, then success with the SessionEntity or error with
 * the throwable's message or an empty string. Each call adds one more subscription to
 * compositeDisposable.
 */
package com.welmeria.sms.features.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.usecase.ISignInUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import javax.inject.Inject

class SignInViewModel @Inject constructor(private val signInUseCase: ISignInUseCase) : BaseViewModel() {

    /**
     * Starts as none, so an observer attached before any sign-in gets a value that is not loading.
     */
    private val signInState = MutableLiveData<Resource<SessionEntity>>(Resource.none())

    fun signIn(mobileNumber: String, password: String) {
        // If the result is posted before the main thread runs, LiveData delivers only the result.
        signInState.postValue(Resource.loading())
        compositeDisposable.add(
            signInUseCase.signIn(mobileNumber, password)
                .subscribe({ signInState.postValue(Resource.success(it)) },
                    { signInState.postValue(Resource.error(it.message ?: "")) })
        )
    }

    /**
     * Gives observers a read-only view of the sign-in state.
     */
    fun signInState(): LiveData<Resource<SessionEntity>> = signInState
}
