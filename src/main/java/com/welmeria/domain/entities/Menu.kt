package com.welmeria.domain.entities

/**
 * action is the key the dashboard looks up to open its screen.
 */
data class Menu(
    val title: String,
    val action: String
)
