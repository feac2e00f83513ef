/*
 * Drives a class-then-section choice: classes load at construction, and each setClassId call loads
 * that class's sections into a separate LiveData. Both follow the same LOADING then SUCCESS or
 * ERROR sequence, posted from the io scheduler.
 */
package com.welmeria.sms.core.ui.views

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welmeria.domain.entities.SchoolClass
import com.welmeria.domain.entities.Section
import com.welmeria.domain.usecase.IClassesUseCase
import com.welmeria.domain.usecase.ISectionUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Loads the classes on creation, and the sections of a class once it is chosen.
 */
class ClassSectionViewModel @Inject constructor(
    private val classesUseCase: IClassesUseCase,
    private val sectionUseCase: ISectionUseCase
) : BaseViewModel() {

    private val classes = MutableLiveData<Resource<List<SchoolClass>>>()
    /**
     * This has no value until setClassId is first called, so its observers receive nothing before
     * then.
     */
    private val sections = MutableLiveData<Resource<List<Section>>>()

    init {
        getClasses()
    }

    /**
     * This can be called again to reload; each call adds its own subscription to
     * compositeDisposable.
     */
    fun getClasses() {
        classes.postValue(Resource.loading())
        compositeDisposable.add(
            classesUseCase.getClasses()
                .subscribeOn(Schedulers.io())
                .subscribe({ classes.postValue(Resource.success(it)) },
                    { classes.postValue(Resource.error(it.message ?: "")) })
        )
    }

    /**
     * For example, setClassId(3) posts LOADING to sections, then the sections of class 3 or an
     * error; classes stay untouched.
     */
    fun setClassId(classId: Long) {
        sections.postValue(Resource.loading())
        compositeDisposable.add(
            sectionUseCase.getSections(classId)
                .subscribeOn(Schedulers.io())
                .subscribe({ sections.postValue(Resource.success(it)) },
                    { sections.postValue(Resource.error(it.message ?: "")) })
        )
    }

    fun classes(): LiveData<Resource<List<SchoolClass>>> = classes
    fun sections(): LiveData<Resource<List<Section>>> = sections
}
