/*
 * Filter for message users; by default it selects UserType.STUDENT with no class or section.
 */
package com.welmeria.domain.usecase

import com.welmeria.domain.common.UserType

data class MessageUserParams(
    val userType: String = UserType.STUDENT.value,
    val classId: Long? = null,
    val sectionId: Long? = null
)
