/*
 * Pairs one file with an id, a type string and its AssignmentContentType.
 */
package com.welmeria.domain.entities.params

import java.io.File

data class FileContentParams(
    val id: Long,
    val file: File,
    val fileType: String,
    val contentType: AssignmentContentType
)
