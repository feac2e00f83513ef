/*
 * A notification that holds only its date, kept as a Long.
 */
package com.welmeria.domain.entities

data class Notification(
    val date: Long
)
