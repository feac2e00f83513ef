/*
 * An error body that carries only a message.
 */
package com.welmeria.domain.entities.core

data class ErrorResponse(
    val message: String
)
