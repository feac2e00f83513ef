package com.welmeria.domain.entities

/**
 * The signed-in user. isExpired is set when the server has refused the token; the token and user
 * name are kept so the sign-in screen can offer the same user again.
 */
data class SessionEntity(
    val accessToken: String,
    val username: String,
    val isExpired: Boolean = false,
    val userType: String = "",
    val schoolId: Long = 0L,
    val userId: Long = 0L
)
