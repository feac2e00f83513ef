/*
 * Exposes two LiveData streams of Resource states, one carrying the user list for a type and one
 * tracking a refresh. requestMessageUsers posts loading and then the list or an error message to
 * the list stream. fetchUsers posts loading and then success(true) or an error only to the refresh
 * stream, never to the list. Every subscription is added to compositeDisposable so it can be
 * disposed with the others.
 */
package com.welmeria.sms.features.menus.screens.message.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmeria.domain.entities.MessageUser
import com.welmeria.domain.usecase.IMessageUsersUseCase
import com.welmeria.domain.usecase.MessageUserParams
import com.welmeria.sms.core.di.viewmodel.BaseViewModel
import com.welmeria.sms.core.di.viewmodel.Resource
import javax.inject.Inject

class MessageUserViewModel @Inject constructor(private val messageUsersUseCase: IMessageUsersUseCase) : BaseViewModel() {

    private val refreshing = MutableLiveData<Resource<Boolean>>()
    private val messageUsers = MutableLiveData<Resource<List<MessageUser>>>()

    init {
        // Starts the refresh stream at none so observers skip it until a refresh begins. The list
        // stream has no initial value.
        refreshing.postValue(Resource.none())
    }

    fun requestMessageUsers(userType: String) {
        // postValue delivers on the main thread, and only the latest pending value is kept. A
        // synchronous result posted right after this can replace loading before observers see it.
        messageUsers.postValue(Resource.loading())
        compositeDisposable.add(messageUsersUseCase.getMessageUsers(MessageUserParams(userType)).subscribe({ users ->
            messageUsers.postValue(Resource.success(users))
        }, { throwable -> messageUsers.postValue(Resource.error(throwable.message ?: "")) }))
    }

    fun fetchUsers(userType: String) {
        refreshing.postValue(Resource.loading())
        compositeDisposable.add(messageUsersUseCase.fetchMessageUsers(MessageUserParams(userType))
                .subscribe({ refreshing.postValue(Resource.success(true)) },
                        { throwable -> refreshing.postValue(Resource.error(throwable.message ?: "")) })
        )
    }

    fun messageUsers(): LiveData<Resource<List<MessageUser>>> {
        return messageUsers
    }

    fun refreshing(): LiveData<Resource<Boolean>> {
        return refreshing
    }
}
