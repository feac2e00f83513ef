/*
 * Pairs each message user role with its lowercase string value.
 */
package com.welmeria.data.api.retrofit.server

enum class MessageUserType(val value: String) {
    STUDENT("student"), TEACHER("teacher")
}
