/*
 * Loads one assignment's answer, by assignment id, into a Resource LiveData. Loading is posted
 * first, then success with the answer, or an error carrying the throwable's message (empty when it
 * has none). Each call adds a new subscription, and earlier ones are not disposed, so their
 * results can still arrive.
 */
package com.welmeria.sms.features.menus.screens.assignment.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.domain.usecase.IAssignmentAnswerByAssignmentUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import javax.inject.Inject

/**
 * The signed-in student's answer to one assignment.
 */
class AnswerDetailsViewModel @Inject constructor(
    private val answerByAssignmentUseCase: IAssignmentAnswerByAssignmentUseCase
) : BaseViewModel() {

    private val assignmentAnswer = MutableLiveData<Resource<AssignmentAnswer>>()

    fun requestAssignmentAnswer(assignmentId: Long) {
        assignmentAnswer.postValue(Resource.loading())
        compositeDisposable.add(
            answerByAssignmentUseCase.getAssignmentAnswer(assignmentId)
                .subscribe({ assignmentAnswer.postValue(Resource.success(it)) },
                    { assignmentAnswer.postValue(Resource.error(it.message ?: "")) })
        )
    }

    fun assignmentAnswer(): LiveData<Resource<AssignmentAnswer>> = assignmentAnswer
}
