/*
 * Loads digital content for one grade and subject from IDigitalContentUseCase. It publishes the
 * loading, success, empty or error stage as a Resource in LiveData read by DigitalContentObserver.
 * Unlike the class list, nothing is requested at construction, so contents stays unset until
 * requestContents or fetchContents is called with both ids. Results are handled on the computation
 * scheduler and posted with postValue.
 */
package com.welmeria.sms.features.menus.screens.digitalClass.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmeria.data.entities.response.core.AppErrorException
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.DigitalContent
import com.welmeria.domain.usecase.IDigitalContentUseCase
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.Locale
import javax.inject.Inject

class DigitalContentViewModel @Inject constructor(private val dcContentUseCase: IDigitalContentUseCase) :
    BaseViewModel() {

    private val contents = MutableLiveData<Resource<List<DigitalContent>>>()
    private val refresh = MutableLiveData<Resource<Boolean>>()

    init {
        // refresh starts as none, and nothing in this class changes it.
        refresh.postValue(Resource.none())
    }

    /**
     * Each call starts a new request for the given gradeId and subjectId and adds its subscription
     * to compositeDisposable.
     */
    fun requestContents(gradeId: Long, subjectId: Long) {
        contents.postValue(Resource.loading())

        compositeDisposable.add(
            dcContentUseCase.getContent(gradeId, subjectId)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(
                    { list ->
                        if (list.isNullOrEmpty())
                            // isNullOrEmpty treats a null list like an empty one. Both produce an
                            // empty resource whose text is the DATA_NOT_AVAILABLE format filled
                            // with "Digital Content".
                            contents.postValue(
                                Resource.empty(
                                    String.format(
                                        Locale.getDefault(),
                                        Constant.Message.DATA_NOT_AVAILABLE.message,
                                        "Digital Content"
                                    )
                                )
                            )
                        else
                            contents.postValue(Resource.success(list))
                    },
                    {
                        // An AppErrorException with code 201 (HTTP_CREATED) is shown as empty
                        // rather than error. Other failures use the throwable's message, or the
                        // fixed fallback text when it is null.
                        if (it is AppErrorException && it.code == HttpURLConnection.HTTP_CREATED)
                            contents.postValue(
                                Resource.empty(
                                    String.format(
                                        Locale.getDefault(),
                                        Constant.Message.DATA_NOT_AVAILABLE.message,
                                        "Digital Content"
                                    )
                                )
                            )
                        else
                            contents.postValue(
                                Resource.error(
                                    it.message ?: "Oops! there are no digital class information available"
                                )
                            )
                    }
                )
        )
    }

    fun fetchContents(gradeId: Long, subjectId: Long) = requestContents(gradeId, subjectId)

    fun contents(): LiveData<Resource<List<DigitalContent>>> = contents
    fun refreshing(): LiveData<Resource<Boolean>> = refresh
}
