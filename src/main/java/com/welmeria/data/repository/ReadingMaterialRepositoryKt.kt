@file:JvmName("ReadingMaterialRepositoryKt")

package com.welmeria.data.repository

import com.welmeria.data.entities.response.RawReadingMaterial
import com.welmeria.domain.entities.ReadingMaterial
import com.welmeria.domain.entities.ReadingMaterialContent

fun mapRawReadingMaterialToReadingMaterial(readingMaterials: List<RawReadingMaterial>): List<ReadingMaterial> =
        readingMaterials.let {
            // The non-local return exits the whole function, so an empty input yields a fresh
            // empty list.
            if (it.isEmpty()) return emptyList()
            it.map {
                // Each content entry keeps only id, file and fileType; an empty content list gives
                // material with no content.
                val materialContent = it.content.map {
                    ReadingMaterialContent(
                            it.id,
                            it.file,
                            it.fileType
                    )
                }
                // Fields are passed positionally, so the constructor's parameter order must match
                // this list exactly.
                ReadingMaterial(
                        it.id,
                        it.title,
                        it.link,
                        it.className,
                        it.sectionName,
                        it.subjectName,
                        it.uploadedBy,
                        materialContent
                )
            }
        }
