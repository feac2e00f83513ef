/*
 * Message-user use case built on RetrieveUseCase, keyed by MessageUserParams and yielding lists of
 * MessageUser.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.MessageUser
import com.welmeria.domain.usecase.base.ReactiveUseCase

import io.reactivex.Completable
import io.reactivex.Observable

interface IMessageUsersUseCase :
    ReactiveUseCase.RetrieveUseCase<MessageUserParams, List<MessageUser>> {
    fun getMessageUsers(params: MessageUserParams): Observable<List<MessageUser>>
    /**
     * Takes the same filter as getMessageUsers but completes without returning any users.
     */
    fun fetchMessageUsers(params: MessageUserParams): Completable
}
