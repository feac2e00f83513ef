@file:JvmName("MessageRepositoryKt")

package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.MessageType
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.response.RawMessages
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.Message

/**
 * Every message in the list gets the same type value. A sent date that fails to parse becomes 0.
 */
fun mapRawMessageToMessage(message: List<RawMessages>, messageType: MessageType): List<Message> {
    if (message.isEmpty()) return emptyList()
    return message.map {
        Message(it.id, it.senderName, it.message, FormatterUtil.parseDate(it.sentDate, Constant.Date.DATE_DASH_PATTERN.pattern)?.time ?: 0, messageType.value)
    }
}
