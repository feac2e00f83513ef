/*
 * A notice that holds only its date, kept as a Long.
 */
package com.welmeria.domain.entities

data class Notice(
    val date: Long
)
