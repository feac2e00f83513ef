package com.welmeria.domain.entities

/**
 * Holds one message; unlike Assignment it is not Serializable.
 */
data class Message(
    val id: Long,
    val senderName: String,
    val message: String,
    val sentDate: Long,
    val messageType: String
)
