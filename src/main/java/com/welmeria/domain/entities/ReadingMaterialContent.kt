/*
 * One file and its type; Serializable so that a ReadingMaterial holding it can be serialized.
 */
package com.welmeria.domain.entities

import java.io.Serializable

data class ReadingMaterialContent(
    val id: Long,
    val file: String,
    val fileType: String
): Serializable
