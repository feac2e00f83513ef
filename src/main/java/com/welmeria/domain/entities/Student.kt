/*
 * A student, given by studentId and name.
 */
package com.welmeria.domain.entities

data class Student(
    val studentId: Long,
    val name: String
)
