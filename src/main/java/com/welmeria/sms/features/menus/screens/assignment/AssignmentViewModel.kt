package com.welmeria.sms.features.menus.screens.assignment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.usecase.IAssignmentUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import io.reactivex.Single

import javax.inject.Inject

/**
 * fetchAssignments refreshes the cache from the server and then shows what the cache holds, newest
 * first; when the server can't be reached, the cached list still shows, and the error only when it
 * is empty.
 */
class AssignmentViewModel @Inject constructor(private val assignmentUseCase: IAssignmentUseCase) : BaseViewModel() {

    private val assignments = MutableLiveData<Resource<List<Assignment>>>()

    fun fetchAssignments() {
        assignments.postValue(Resource.loading())
        compositeDisposable.add(
            assignmentUseCase.fetchAssignments()
                .andThen(cachedAssignments(null))
                .onErrorResumeNext { cachedAssignments(it.message ?: "") }
                .subscribe(assignments::postValue) { assignments.postValue(Resource.error(it.message ?: "")) }
        )
    }

    /**
     * A null error means the fetch succeeded, so an empty cache is shown as empty, not as an
     * error. firstOrError takes one snapshot and errors if none comes.
     */
    private fun cachedAssignments(error: String?): Single<Resource<List<Assignment>>> =
        assignmentUseCase.getAssignments().firstOrError().map {
            when {
                it.isNotEmpty() -> Resource.success(it.sortedByDescending { assignment -> assignment.postedAt })
                error != null -> Resource.error(error)
                else -> Resource.empty("No assignments yet")
            }
        }

    fun assignments(): LiveData<Resource<List<Assignment>>> = assignments
}
