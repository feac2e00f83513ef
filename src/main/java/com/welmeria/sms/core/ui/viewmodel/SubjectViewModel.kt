/*
 * Holds the subject list as Resource LiveData: LOADING is posted first, then SUCCESS with the list
 * or ERROR with the throwable's message.
 */
package com.welmeria.sms.core.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.Subject
import com.welmeria.domain.usecase.ISubjectUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Loads the subjects on creation; fetchSubjects loads them again.
 */
class SubjectViewModel @Inject constructor(private val subjectUseCase: ISubjectUseCase) : BaseViewModel() {

    /**
     * Observers get it read-only through subjects().
     */
    private val subjects = MutableLiveData<Resource<List<Subject>>>()

    init {
        fetchSubjects()
    }

    /**
     * The work runs on the io scheduler with no observeOn, so results go out through postValue; a
     * null error message becomes an empty string.
     */
    fun fetchSubjects() {
        subjects.postValue(Resource.loading())
        compositeDisposable.add(
            subjectUseCase.getSubjects()
                .subscribeOn(Schedulers.io())
                .subscribe({ subjects.postValue(Resource.success(it)) },
                    { subjects.postValue(Resource.error(it.message ?: "")) })
        )
    }

    fun subjects(): LiveData<Resource<List<Subject>>> = subjects
}
