package com.welmeria.domain.entities

/**
 * profileImage may be null and defaults to an empty string.
 */
data class MessageUser(
    val id: Long,
    val name: String,
    val profileImage: String? = "",
)
