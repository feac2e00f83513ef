package com.welmeria.sms.features.menus.screens.message.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmeria.domain.entities.MessageUser
import com.welmeria.domain.usecase.IMessageUsersUseCase
import com.welmeria.domain.usecase.MessageUserParams
import javax.inject.Inject

/**
 * Exposes two streams: the user list, and the state of a background refresh.
 */
class MessageUserViewModel @Inject constructor(private val booksUseCase: IMessageUsersUseCase) : com.welmeria.sms.core.di.viewmodel.BaseViewModel() {

    private val refreshing = MutableLiveData<com.welmeria.sms.core.di.viewmodel.Resource<Boolean>>()
    private val messageUsers = MutableLiveData<com.welmeria.sms.core.di.viewmodel.Resource<List<MessageUser>>>()

    init {
        // Starts refreshing as "none" so the fragment ignores it until a refresh is asked for.
        refreshing.postValue(com.welmeria.sms.core.di.viewmodel.Resource.none())
    }

    fun requestMessageUsers(userType: String) {
        // Posts loading before subscribing, so the overlay appears before any result.
        // Subscriptions go into compositeDisposable, which ties them to this view model.
        messageUsers.postValue(com.welmeria.sms.core.di.viewmodel.Resource.loading())
        compositeDisposable.add(booksUseCase.getMessageUsers(MessageUserParams(userType)).subscribe({ menus ->
            messageUsers.postValue(com.welmeria.sms.core.di.viewmodel.Resource.success(menus))
        }, { throwable -> messageUsers.postValue(com.welmeria.sms.core.di.viewmodel.Resource.error(throwable.message ?: "")) }))
    }

    /**
     * Reports only whether the fetch succeeded; any new users are expected to arrive through the
     * list stream. A missing error message becomes an empty string.
     */
    fun fetchUsers(userType: String) {
        refreshing.postValue(com.welmeria.sms.core.di.viewmodel.Resource.loading())
        compositeDisposable.add(booksUseCase.fetchMessageUsers(MessageUserParams(userType))
                .subscribe({ refreshing.postValue(com.welmeria.sms.core.di.viewmodel.Resource.success(true)) },
                        { throwable -> refreshing.postValue(com.welmeria.sms.core.di.viewmodel.Resource.error(throwable.message ?: "")) })
        )
    }

    fun messageUsers(): LiveData<com.welmeria.sms.core.di.viewmodel.Resource<List<MessageUser>>> {
        return messageUsers
    }

    fun refreshing(): LiveData<com.welmeria.sms.core.di.viewmodel.Resource<Boolean>> {
        return refreshing
    }
}
