/*
 * Serializable value for one reading material and its list of content files; link may be null,
 * uploadedBy may not.
 */
package com.welmeria.domain.entities

import java.io.Serializable

data class ReadingMaterial(
    val id: Long,
    val title: String,
    val link: String?,
    val className: String,
    val sectionName: String,
    val subjectName: String,
    val uploadedBy: String,
    val content: List<ReadingMaterialContent>
): Serializable
