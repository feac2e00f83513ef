/*
 * Loads the subjects of one grade through the use case and posts each outcome wrapped in a
 * ViewEvent. An empty list becomes an empty resource whose message fills DATA_NOT_AVAILABLE with
 * "Digital Subject". A non-empty list becomes a success, and a failure becomes an error carrying
 * the throwable's message, or an empty string when it has none. No loading state is ever posted.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.classes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.DigitalSubject
import com.welmeria.domain.usecase.IDigitalSubjectUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.ui.ViewEvent
import java.util.Locale
import javax.inject.Inject

/**
 * The subjects of a grade, each answer as an event so that the choice is offered once and not
 * again when the grade list comes back.
 */
class DigitalSubjectViewModel @Inject constructor(private val subjectUseCase: IDigitalSubjectUseCase) :
    BaseViewModel() {

    /**
     * Has no value until the first result of requestSubjects is posted.
     */
    private val subjects = MutableLiveData<ViewEvent<Resource<List<DigitalSubject>>>>()

    /**
     * Each call adds one more subscription to the base class's compositeDisposable, and
     * subscriptions already running keep posting.
     */
    fun requestSubjects(gradeId: Long) {
        compositeDisposable.add(
            subjectUseCase.getSubjects(gradeId).subscribe(
                { list ->
                    subjects.postValue(ViewEvent(
                        if (list.isEmpty()) Resource.empty(String.format(Locale.getDefault(),
                            Constant.Message.DATA_NOT_AVAILABLE.message, "Digital Subject"))
                        else Resource.success(list)
                    ))
                },
                { subjects.postValue(ViewEvent(Resource.error(it.message ?: ""))) }
            )
        )
    }

    /**
     * Gives observers a read-only view of the same LiveData that requestSubjects posts to.
     */
    fun subjects(): LiveData<ViewEvent<Resource<List<DigitalSubject>>>> = subjects
}
