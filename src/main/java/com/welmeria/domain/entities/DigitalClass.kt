/*
 * A digital class as listed for selection: its id and display name.
 */
package com.welmeria.domain.entities

data class DigitalClass(
    val id: Long,
    val name: String
)
