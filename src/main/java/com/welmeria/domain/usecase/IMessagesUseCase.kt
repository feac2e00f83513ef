/*
 * The messages contract builds on the base retrieve use case with a message list as its result. It
 * adds its own pair: a stream of messages and a Completable refresh.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.entities.Message
import com.welmeria.domain.usecase.base.ReactiveUseCase

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Messages take no parameters, hence Void.
 */
interface IMessagesUseCase : ReactiveUseCase.RetrieveUseCase<Void, List<Message>> {
    fun getMessages(): Observable<List<Message>>
    fun fetchMessages(): Completable
}
