@file:JvmName("OnlineClassRepositoryKt")

package com.welmeria.data.repository

import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.entities.response.RawOnlineClass
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.OnlineClass

fun mapRawOnlineClassToOnlineClass(onlineClass: List<RawOnlineClass>): List<OnlineClass> {
    if (onlineClass.isEmpty()) emptyList<OnlineClass>()
    return onlineClass.map {
        // A null description, link or section becomes "". The English date is parsed to millis, or
        // 0 if it fails. The Nepali date and the time pass through unchanged.
        OnlineClass(it.id, it.title, it.description.orEmpty(), it.meetingLink.orEmpty(),
                it.subjectName, it.className, it.sectionName.orEmpty(), it.uploadedBy,
                FormatterUtil.parseDate(it.classDateEnglish, Constant.Date.DATE_DASH_PATTERN.pattern)?.time ?: 0,
                it.classDateNepali, it.classTime)
    }
}
