/*
 * A digital subject as listed for selection: its id and display name.
 */
package com.welmeria.domain.entities

data class DigitalSubject(
    val id: Long,
    val name: String
)
