package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.api.retrofit.server.MessageType
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.response.RawMessages
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.Message
import com.welmeria.domain.repository.IMessageRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import javax.inject.Inject

/**
 * Builds one message list by requesting inbox and outbox in parallel, tagging each message with
 * its MessageType value, merging the two and sorting newest first. Nothing is cached, and
 * fetchMessage completes at once without doing any work.
 */
class MessageRepository @Inject constructor(val apiService: ApiServiceProxy) : IMessageRepository {

    override fun getMessage(): Observable<List<Message>> {
        // zip waits for both requests. If either fails, the whole stream fails and no partial list
        // is emitted. After toObservable the stream emits once and completes.
        return Single.zip(apiService.getMessage(MessageType.INBOX), apiService.getMessage(MessageType.OUTBOX),
            BiFunction { inbox: List<RawMessages>, outbox: List<RawMessages> ->
                val inboxMessages = mapRawMessageToMessage(inbox, MessageType.INBOX)
                val outboxMessages = mapRawMessageToMessage(outbox, MessageType.OUTBOX)
                val messages = ArrayList<Message>().apply {
                    addAll(inboxMessages)
                    addAll(outboxMessages)
                }
                // Messages whose date could not be parsed carry 0, so they sort to the end.
                return@BiFunction messages.sortedByDescending { message -> message.sentDate }
            }).toObservable()
    }

    override fun fetchMessage(): Completable = Completable.complete()
}

fun mapRawMessageToMessage(message: List<RawMessages>, messageType: MessageType): List<Message> {
    if (message.isEmpty()) return emptyList()
    return message.map {
        // sentDate is parsed with the dash pattern, and an unparseable date becomes 0.
        Message(it.id, it.senderName, it.message, FormatterUtil.parseDate(it.sentDate, Constant.Date.DATE_DASH_PATTERN.pattern)?.time ?: 0, messageType.value)
    }
}
