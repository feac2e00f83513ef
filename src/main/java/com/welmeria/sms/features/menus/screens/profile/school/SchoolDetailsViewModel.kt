/*
 * Holds the school's details as a Resource that starts as none, becomes loading, then success or
 * error. fetchProfile runs once from init and can be called again, and each call posts loading
 * followed by the result. A failure carries the throwable's message, or an empty string when it
 * has none.
 */
package com.welmeria.sms.features.menus.screens.profile.school

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmeria.domain.entities.SchoolDetails
import com.welmeria.domain.usecase.ISchoolDetailsUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource
import javax.inject.Inject

/**
 * The school's details, loaded on creation; nothing refreshes them in the background, so
 * refreshing() stays none.
 */
class SchoolDetailsViewModel @Inject constructor(private val schoolDetailsUseCase: ISchoolDetailsUseCase) :
    BaseViewModel() {

    /**
     * Starts as none so observers get a value before the first post arrives.
     */
    private val profile = MutableLiveData<Resource<SchoolDetails>>(Resource.none())
    private val refresh = MutableLiveData<Resource<Boolean>>(Resource.none())

    init {
        fetchProfile()
    }

    fun fetchProfile() {
        // If the result is posted before the main thread runs, LiveData delivers only the result
        // and skips loading.
        profile.postValue(Resource.loading())
        compositeDisposable.add(
            schoolDetailsUseCase.getSchoolDetails().subscribe(
                { profile.postValue(Resource.success(it)) },
                { profile.postValue(Resource.error(it.message ?: "")) }
            )
        )
    }

    /**
     * Read-only views of the two LiveData fields.
     */
    fun profile(): LiveData<Resource<SchoolDetails>> = profile
    fun refreshing(): LiveData<Resource<Boolean>> = refresh
}
