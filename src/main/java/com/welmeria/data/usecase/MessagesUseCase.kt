/*
 * Exposes the stored message list and fetches from the repository whenever that list is empty.
 * getMessages takes no input, so it passes an empty Optional into getBehaviorStream. Each emission
 * from repository.getMessage is then checked: an empty list runs fetchMessages before being
 * re-emitted, and a non-empty list passes straight through.
 */
package com.welmeria.data.usecase

import com.annimon.stream.Optional
import com.welmeria.data.repository.MessageRepository
import com.welmeria.domain.entities.Message
import com.welmeria.domain.usecase.IMessagesUseCase
import io.reactivex.Completable
import io.reactivex.Observable

class MessagesUseCase(
        private val repository: MessageRepository
) : IMessagesUseCase {

    override fun getMessages(): Observable<List<Message>> =
            Optional.empty<Void>().let { getBehaviorStream(it) }

    override fun fetchMessages(): Completable = repository.fetchMessage()

    /**
     * The params Optional is not read, because the message stream needs no filter.
     */
    override fun getBehaviorStream(params: Optional<Void>): Observable<List<Message>> =
            repository.getMessage().flatMap { items -> fetchWhenNoneAndThen(items) }

    private fun fetchWhenNoneAndThen(items: List<Message>): Observable<List<Message>> =
            items.let { fetchWhenNone(it).andThen(Observable.just(it)) }

    /**
     * An empty list calls the public fetchMessages, so repository.fetchMessage is the one path for
     * both an explicit fetch and this automatic one.
     */
    private fun fetchWhenNone(item: List<Message>): Completable = if (item.isNotEmpty()) {
        Completable.complete()
    } else {
        fetchMessages()
    }

}
