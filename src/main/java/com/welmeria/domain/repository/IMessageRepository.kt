/*
 * Pairs fetchMessage, a Completable with no payload, with getMessage, an Observable of message
 * lists.
 */
package com.welmeria.domain.repository

import com.welmeria.domain.entities.Message

import io.reactivex.Completable
import io.reactivex.Observable

interface IMessageRepository {
    fun getMessage(): Observable<List<Message>>
    fun fetchMessage(): Completable
}
