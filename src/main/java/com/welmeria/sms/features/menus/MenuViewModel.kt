/*
 * Holds the dashboard's menu list and the sign-out state as LiveData of Resource. Each stream is
 * set to loading before its use case is subscribed, then to success or error from the result.
 * Menus are requested once on construction, and requestMenus can be called again to reload. Every
 * subscription is added to the base class's compositeDisposable.
 */
package com.welmeria.sms.features.menus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.Menu
import com.welmeria.domain.usecase.IMenuUseCase
import com.welmeria.domain.usecase.ISignOutUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import javax.inject.Inject

/**
 * The dashboard's menus, loaded on creation, and signing out.
 */
class MenuViewModel @Inject constructor(
    private val menuUseCase: IMenuUseCase,
    private val signOutUseCase: ISignOutUseCase
) : BaseViewModel() {

    private val menus = MutableLiveData<Resource<List<Menu>>>()
    /**
     * Starts as Resource.none(), so an observer sees an idle state before any sign-out. menus has
     * no value until requestMenus posts loading.
     */
    private val signOutState = MutableLiveData<Resource<Boolean>>(Resource.none())

    init {
        requestMenus()
    }

    fun requestMenus() {
        menus.postValue(Resource.loading())
        compositeDisposable.add(
            menuUseCase.getMenus().subscribe({ menus.postValue(Resource.success(it)) },
                { menus.postValue(Resource.error(it.message ?: "")) })
        )
    }

    fun signOut() {
        signOutState.postValue(Resource.loading())
        compositeDisposable.add(
            signOutUseCase.signOut().subscribe({ signOutState.postValue(Resource.success(true)) },
                { signOutState.postValue(Resource.error(it.message ?: "")) })
        )
    }

    fun menus(): LiveData<Resource<List<Menu>>> = menus
    fun signOutState(): LiveData<Resource<Boolean>> = signOutState
}
