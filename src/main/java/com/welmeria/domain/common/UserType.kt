package com.welmeria.domain.common

/**
 * value is the user type the server sends with the session and the one TokenStore.role() returns.
 */
enum class UserType(val value: String) {
    /**
     * Match on value, not on the enum name, because the server text is lower-case.
     */
    STUDENT("student"), TEACHER("teacher"), ADMIN("admin")
}
