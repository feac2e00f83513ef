/*
 * Loads the reading materials and posts them as a Resource. It posts loading first, then one of
 * three outcomes: empty, with DATA_NOT_AVAILABLE filled with "Reading Material"; success; or
 * error, with the throwable's message or an empty string. The first load runs from init, and
 * requestMaterials also serves the fragment's retry. Subscriptions go into compositeDisposable
 * from BaseViewModel.
 */
package com.welmeria.sms.features.menus.screens.material

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.domain.usecase.IReadingMaterialUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource
import java.util.Locale
import javax.inject.Inject

class ReadingMaterialViewModel @Inject constructor(private val materialUseCase: IReadingMaterialUseCase) :
    BaseViewModel() {

    /**
     * Has no initial value. The loading post from init fills it.
     */
    private val materials = MutableLiveData<Resource<List<ReadingMaterial>>>()

    init {
        requestMaterials()
    }

    fun requestMaterials() {
        // Posted before subscribing so the error view shows its loading type during a retry. If
        // the result is posted before the main thread runs, LiveData delivers only the result.
        materials.postValue(Resource.loading())
        compositeDisposable.add(
            materialUseCase.getReadingMaterial().subscribe(
                { list ->
                    materials.postValue(
                        if (list.isEmpty()) Resource.empty(String.format(Locale.getDefault(),
                            Constant.Message.DATA_NOT_AVAILABLE.message, "Reading Material"))
                        else Resource.success(list)
                    )
                },
                { materials.postValue(Resource.error(it.message ?: "")) }
            )
        )
    }

    /**
     * Gives observers a read-only view of the LiveData that requestMaterials posts to.
     */
    fun materials(): LiveData<Resource<List<ReadingMaterial>>> = materials
}
