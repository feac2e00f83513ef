/*
 * Tracks the attachments of an assignment being created as one list of FileUploadStatus in
 * LiveData. uploadFile replaces that list and starts an upload for each new id, and each result
 * rewrites only its own entry through update. createAssignments sends the stored names of the
 * successful entries with the params. Upload failures also go to a separate Resource stream for a
 * message. The open contentType lets a subclass send the same uploads under another type.
 */
package com.welmeria.sms.features.menus.screens.assignment.create

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.params.AssignmentContentType
import com.welmeria.domain.entities.params.AssignmentCreateParams
import com.welmeria.domain.entities.params.FileContentParams
import com.welmeria.domain.usecase.IAssignmentCreateUseCase
import com.welmeria.domain.usecase.IAssignmentFileUploadUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.di.viewmodel.Status

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

/**
 * The attachments: each file is uploaded as soon as it is added (LOADING, then SUCCESS with the
 * name the server stored it under, or ERROR); the stored names of the uploaded ones go with the
 * assignment that is created.
 */
open class AssignmentCreateViewModel @Inject constructor(
    private val fileUploadUseCase: IAssignmentFileUploadUseCase,
    private val assignmentCreateUseCase: IAssignmentCreateUseCase
) : BaseViewModel() {

    /**
     * id is the key for matching upload results and removals, so it must be unique within the
     * list. storedName stays empty until the upload succeeds.
     */
    data class FileUploadStatus(
        val id: Long,
        val file: File,
        val path: Uri,
        val fileType: String,
        val uploadStatus: Status,
        val storedName: String = ""
    )

    /** Which side the uploaded files belong to. */
    protected open val contentType = AssignmentContentType.ASSIGNMENT

    private val fileUploadStatus = MutableLiveData<List<FileUploadStatus>>(emptyList())
    private val assignmentFileUploadStatus = MutableLiveData<Resource<String>>()
    private val assignmentCreateStatus = MutableLiveData<Resource<String>>()

    /**
     * Takes the whole list of attachments and starts the upload of each one not seen before.
     */
    fun uploadFile(files: List<FileUploadStatus>) {
        // Ids are read before the list is replaced. An entry the caller passes back in is
        // therefore never uploaded twice.
        val known = fileUploadStatus.value.orEmpty().map { it.id }
        // Uses setValue, so this must run on the main thread. The upload callbacks observe on the
        // main thread for the same reason.
        fileUploadStatus.value = files
        files.filter { it.id !in known }.forEach { item ->
            compositeDisposable.add(
                fileUploadUseCase.sendFile(FileContentParams(item.id, item.file, item.fileType, contentType))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        update(item.id) { it.copy(uploadStatus = Status.SUCCESS, storedName = response.message) }
                    }, { error ->
                        update(item.id) { it.copy(uploadStatus = Status.ERROR) }
                        // Each failure overwrites the previous value, tagged with the file name,
                        // e.g. "notes.pdf: timeout".
                        assignmentFileUploadStatus.value = Resource.error("${item.file.name}: ${error.message}")
                    })
            )
        }
    }

    /**
     * Maps over the current list. A result for an id removed in the meantime is dropped rather
     * than re-adding the entry.
     */
    private fun update(id: Long, change: (FileUploadStatus) -> FileUploadStatus) {
        fileUploadStatus.value = fileUploadStatus.value.orEmpty().map { if (it.id == id) change(it) else it }
    }

    fun removeFile(id: Long) {
        fileUploadStatus.value = fileUploadStatus.value.orEmpty().filter { it.id != id }
    }

    /**
     * True while any entry is still LOADING. The submit screen uses it to refuse sending.
     */
    fun isFileUploading(): Boolean = fileUploadStatus.value.orEmpty().any { it.uploadStatus == Status.LOADING }

    /** The stored names of the files that were uploaded. */
    protected fun uploadedFiles(): List<String> =
        fileUploadStatus.value.orEmpty().filter { it.uploadStatus == Status.SUCCESS }.map { it.storedName }

    fun createAssignments(params: AssignmentCreateParams) {
        // Entries that are still loading or have failed are left out, since only SUCCESS entries
        // carry a stored name.
        params.assignmentContents = uploadedFiles()
        assignmentCreateStatus.value = Resource.loading()
        compositeDisposable.add(
            assignmentCreateUseCase.createAssignment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ assignmentCreateStatus.value = Resource.success(it.message) },
                    { assignmentCreateStatus.value = Resource.error(it.message ?: "") })
        )
    }

    fun fileUploadStatus(): LiveData<List<FileUploadStatus>> = fileUploadStatus
    fun assignmentFileUploadStatus(): LiveData<Resource<String>> = assignmentFileUploadStatus
    fun assignmentCreateStatus(): LiveData<Resource<String>> = assignmentCreateStatus
}
