package com.welmeria.domain.entities

/**
 * What a write gives back: the server's message, or the stored name of an uploaded file.
 */
data class Response(
    val message: String
)
