/*
 * Exposes three LiveData streams of Resource states to a screen: the list of virtual classes, the
 * outcome of a refresh, and the outcome of creating a class. Each request method first posts a
 * loading state, then subscribes to a use case on the computation scheduler and posts success,
 * empty or error from its callbacks. Subscriptions are held in compositeDisposable from
 * BaseViewModel. The list is requested once when the view model is constructed.
 */
package com.welmeria.sms.features.menus.screens.virtualclass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.data.common.Logger
import com.welmeria.domain.entities.VirtualClass
import com.welmeria.domain.entities.params.VirtualClassCreateParams
import com.welmeria.domain.usecase.IVirtualClassCreateUseCase
import com.welmeria.domain.usecase.IVirtualClassUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class VirtualClassViewModel @Inject constructor(
    private val virtualClassUseCase: IVirtualClassUseCase,
    private val virtualClassCreateUseCase: IVirtualClassCreateUseCase
) : BaseViewModel() {

    private val virtualClass: MutableLiveData<Resource<List<VirtualClass>>> =
        MutableLiveData(Resource.none())
    private val refresh: MutableLiveData<Resource<Boolean>> = MutableLiveData(Resource.none())
    private val virtualClassCreateState: MutableLiveData<Resource<String>> =
        MutableLiveData(Resource.none())

    init {
        requestVirtualClass()
    }

    fun requestVirtualClass() {
        virtualClass.postValue(Resource.loading())
        // Callbacks run on a computation thread, so results go through postValue, which hands them
        // to the main thread; setValue would throw off the main thread.
        compositeDisposable.add(virtualClassUseCase.getVirtualClass()
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe({ list ->
                if (list.isNullOrEmpty()) {
                    virtualClass.postValue(Resource.empty("No virtual classes available"))
                } else {
                    // Newest first: items created at 5, 9 and 7 are posted in the order 9, 7, 5.
                    virtualClass.postValue(Resource.success(list.sortedByDescending { it.created }))
                }
            }, { throwable ->
                Logger.debug("VirtualClassViewModel: requestVirtualClass(), " + throwable.message, throwable)
                // A throwable with no message still yields an error state, carrying an empty
                // string.
                virtualClass.postValue(Resource.error(throwable.message ?: ""))
            }))
    }

    /**
     * Updates only refresh; the virtualClass stream is not posted to here.
     */
    fun fetchVirtualClass() {
        refresh.postValue(Resource.loading())
        compositeDisposable.add(virtualClassUseCase.fetchVirtualClass()
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe({
                // The emitted value is ignored; any success posts true.
                refresh.postValue(Resource.success(true))
            }, { throwable ->
                refresh.postValue(Resource.error(throwable.message ?: ""))
            }))
    }

    fun createVirtualClass(params: VirtualClassCreateParams) {
        virtualClassCreateState.postValue(Resource.loading())
        compositeDisposable.add(virtualClassCreateUseCase.createVirtualClass(params)
            .observeOn(Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe({ response ->
                virtualClassCreateState.postValue(Resource.success(response.message))
            }, { throwable ->
                virtualClassCreateState.postValue(
                    Resource.error(
                        throwable.message ?: "Could not create virtual class"
                    )
                )
            }))
    }

    /**
     * The getters return the mutable fields typed as LiveData, so observers cannot post to them.
     */
    fun refreshing(): LiveData<Resource<Boolean>> {
        return refresh
    }

    fun virtualClass(): LiveData<Resource<List<VirtualClass>>> {
        return virtualClass
    }

    fun createVirtualClassState(): LiveData<Resource<String>> {
        return virtualClassCreateState
    }
}
