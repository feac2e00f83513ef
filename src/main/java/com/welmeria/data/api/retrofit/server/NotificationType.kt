/*
 * Pairs each notification audience with a string; STUDENT carries "get".
 */
package com.welmeria.data.api.retrofit.server

enum class NotificationType(val value: String) {
    STUDENT("get"), TEACHER("teacher")
}
