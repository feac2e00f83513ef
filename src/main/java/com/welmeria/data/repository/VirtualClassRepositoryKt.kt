@file:JvmName("VirtualClassRepositoryKt")

package com.welmeria.data.repository

import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.response.RawVirtualClass
import com.welmeria.data.entities.response.core.ApiResponse
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.Response
import com.welmeria.domain.entities.VirtualClass

fun mapRawVirtualClassToVirtualClass(virtualClass: List<RawVirtualClass>): List<VirtualClass> = virtualClass.let {
    // This value is discarded, so an empty input still goes through map and yields an empty list.
    if (it.isEmpty()) emptyList<VirtualClass>()
    it.map {
        VirtualClass(
                it.id,
                it.title,
                if (it.description == null) "" else it.description,
                if (it.youtubeId == null) "" else it.youtubeId,
                it.subjectName,
                it.className,
                it.sectionName,
                it.uploadedBy,
                FormatterUtil.parseDate(it.created, Constant.Date.DATE_PATTERN.pattern)?.time ?: 0L
        )
    }
}

/**
 * Writes answer with a message only; a null message becomes "".
 */
fun mapRawResponseToResponse(response: ApiResponse<Any>): Response = Response(response.message.orEmpty())
