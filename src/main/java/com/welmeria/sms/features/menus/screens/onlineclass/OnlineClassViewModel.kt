/*
 * Loads, refreshes and creates online classes for a screen, with each action reporting its
 * progress through its own LiveData of Resource states. requestOnlineClass feeds the class list,
 * fetchOnlineClass feeds only the refresh state, and createOnlineClass feeds only the create
 * state. Each subscription does its work on the computation scheduler, posts its results, and is
 * added to the shared compositeDisposable.
 */
package com.welmeria.sms.features.menus.screens.onlineclass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.data.common.Logger
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.domain.entities.params.OnlineClassCreateParams
import com.welmeria.domain.usecase.IOnlineClassCreateUseCase
import com.welmeria.domain.usecase.IOnlineClassUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class OnlineClassViewModel @Inject constructor(
    private val onlineClassUseCase: IOnlineClassUseCase,
    private val onlineClassCreateUseCase: IOnlineClassCreateUseCase
) : BaseViewModel() {
    private val onlineClass = MutableLiveData<Resource<List<OnlineClass>>>()
    private val refresh = MutableLiveData<Resource<Boolean>>()
    /**
     * Starts as Resource.none(), so an observer gets a value before any create request is made.
     */
    private val onlineClassCreateState = MutableLiveData<Resource<String>>(Resource.none())


    /**
     * Construction posts none to refresh and starts loading the list, so the screen does not have
     * to request it first.
     */
    init {
        refresh.postValue(Resource.none())
        requestOnlineClass()
    }

    fun refreshing(): LiveData<Resource<Boolean>> {
        return refresh
    }

    fun onlineClass(): LiveData<Resource<List<OnlineClass>>> {
        return onlineClass
    }

    fun requestOnlineClass() {
        onlineClass.postValue(Resource.loading())
        // Both the work and the callbacks run on the computation scheduler, off the main thread,
        // which is why every update uses postValue.
        val disposable = onlineClassUseCase.getOnlineClass()
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // A null or empty result becomes an empty state with a fixed message rather than
                // an empty success list.
                if (it == null || it.isEmpty()) {
                    onlineClass.postValue(Resource.empty("No online class available"))
                } else {
                    // The list is sorted newest-first by classDateEnglish: with values A < B, the
                    // list comes out as B then A.
                    onlineClass.postValue(Resource.success(it.sortedByDescending { it.classDateEnglish }))
                }

            }, {
                Logger.debug("OnlineClassViewModel: requestVirtualClass(), " + it.message, it)
                // An error with no message is posted with an empty string.
                onlineClass.postValue(Resource.error(it.message ?: ""))
            })

        compositeDisposable.add(disposable)
    }

    /**
     * Only refresh is updated here, with success(true) or an error, and the class list LiveData is
     * not touched.
     */
    fun fetchOnlineClass() {
        refresh.postValue(Resource.loading())
        val disposable = onlineClassUseCase.fetchOnlineClass()
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe({
                refresh.postValue(Resource.success(true))
            }, {
                refresh.postValue(Resource.error(it.message ?: ""))
            })

        compositeDisposable.add(disposable)
    }

    fun createOnlineClass(params: OnlineClassCreateParams) {
        onlineClassCreateState.postValue(Resource.loading())

        val disposable = onlineClassCreateUseCase.createOnlineClass(params)
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // The success payload is the message field of the create result, not the class
                // itself.
                onlineClassCreateState.postValue(Resource.success(it.message))
            }, {
                onlineClassCreateState.postValue(Resource.error(it.message ?: "Could not create online class"))
            })

        compositeDisposable.add(disposable)
    }

    fun createOnlineClassState(): LiveData<Resource<String>> {
        return onlineClassCreateState
    }
}
