/*
 * Reuses the upload list and upload flow of AssignmentCreateViewModel, with contentType overridden
 * so files go up as ANSWER content. It adds submit, which sends the answer with the stored names
 * of the successfully uploaded files. submitStatus follows the same pattern: loading, then success
 * with the response message or error, set on the main thread.
 */
package com.welmeria.sms.features.menus.screens.assignment.submit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.params.AssignmentAnswerUploadParams
import com.welmeria.domain.entities.params.AssignmentContentType
import com.welmeria.domain.usecase.IAssignmentAnswerUploadUseCase
import com.welmeria.domain.usecase.IAssignmentCreateUseCase
import com.welmeria.domain.usecase.IAssignmentFileUploadUseCase
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.features.menus.screens.assignment.create.AssignmentCreateViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * A student's answer: its files upload as ANSWER files, as the attachments of a new assignment do;
 * submit sends a first answer, or replaces the earlier one when its id is given.
 */
class AssignmentSubmitViewModel @Inject constructor(
    fileUploadUseCase: IAssignmentFileUploadUseCase,
    assignmentCreateUseCase: IAssignmentCreateUseCase,
    private val answerUploadUseCase: IAssignmentAnswerUploadUseCase
) : AssignmentCreateViewModel(fileUploadUseCase, assignmentCreateUseCase) {

    /**
     * The base class reads this property each time an upload starts, so this override changes the
     * type of every answer file.
     */
    override val contentType = AssignmentContentType.ANSWER

    private val submitStatus = MutableLiveData<Resource<String>>()

    fun submit(assignmentId: Long, answerId: Long?, title: String, description: String) {
        submitStatus.value = Resource.loading()
        compositeDisposable.add(
            answerUploadUseCase.uploadAssignmentAnswer(
                AssignmentAnswerUploadParams(assignmentId.toString(), answerId?.toString(), title, description, uploadedFiles())
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ submitStatus.value = Resource.success(it.message) },
                    { submitStatus.value = Resource.error(it.message ?: "") })
        )
    }

    fun submitStatus(): LiveData<Resource<String>> = submitStatus
}
