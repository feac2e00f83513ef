/*
 * Loads the digital class list from IDigitalClassUseCase and exposes each stage as a Resource in
 * LiveData, for an observer such as DigitalClassGradeObserver. Construction starts the first load,
 * and fetchGrades repeats it. Each call posts loading, then success, empty or error. The callbacks
 * run on the computation scheduler, so every update uses postValue, which LiveData accepts off the
 * main thread.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.classes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmeria.data.entities.response.core.AppErrorException
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.DigitalClass
import com.welmeria.domain.usecase.IDigitalClassUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.Locale
import javax.inject.Inject

class DigitalClassViewModel @Inject constructor(private val dcGradeUseCase: IDigitalClassUseCase) :
    BaseViewModel() {

    private val grades = MutableLiveData<Resource<List<DigitalClass>>>()
    private val refresh = MutableLiveData<Resource<Boolean>>()

    init {
        // In this class refresh only ever receives none.
        refresh.postValue(Resource.none())
        requestGrades()
    }

    fun requestGrades() {
        // Loading is queued before subscribing, so the observer hides the list while the request
        // runs.
        grades.postValue(Resource.loading())

        // The subscription is held in compositeDisposable inherited from BaseViewModel. Both
        // subscribing and observing use the computation scheduler.
        compositeDisposable.add(
            dcGradeUseCase.getDigitalClasses()
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(
                    { classes ->
                        if (classes.isEmpty())
                            // An empty list becomes an empty resource. Its message is the
                            // DATA_NOT_AVAILABLE format string filled with "Digital Class" under
                            // the default locale.
                            grades.postValue(
                                Resource.empty(
                                    String.format(
                                        Locale.getDefault(),
                                        Constant.Message.DATA_NOT_AVAILABLE.message,
                                        "Digital Class"
                                    )
                                )
                            )
                        else
                            grades.postValue(Resource.success(classes))
                    },
                    {
                        // A failure that is an AppErrorException with code 201 (HTTP_CREATED) is
                        // reported as empty, like an empty list. Any other failure becomes an
                        // error carrying the throwable's message, or the fixed text when that
                        // message is null.
                        if (it is AppErrorException && it.code == HttpURLConnection.HTTP_CREATED)
                            grades.postValue(
                                Resource.empty(
                                    String.format(
                                        Locale.getDefault(),
                                        Constant.Message.DATA_NOT_AVAILABLE.message,
                                        "Digital Class"
                                    )
                                )
                            )
                        else
                            grades.postValue(
                                Resource.error(
                                    it.message ?: "Oops! there are no digital class information available"
                                )
                            )
                    }
                )
        )
    }

    fun fetchGrades() = requestGrades()

    fun grades(): LiveData<Resource<List<DigitalClass>>> = grades
    fun refreshing(): LiveData<Resource<Boolean>> = refresh
}
