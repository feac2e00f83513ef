/*
 * Pairs each message box constant with its lowercase string value.
 */
package com.welmeria.data.api.retrofit.server

enum class MessageType(val value: String) {
    INBOX("inbox"), OUTBOX("outbox")
}
