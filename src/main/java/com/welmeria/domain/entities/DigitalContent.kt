package com.welmeria.domain.entities

/**
 * One lesson of a digital subject; link points at the video or document.
 */
data class DigitalContent(
    val id: Long,
    val title: String,
    val description: String,
    val link: String
)
