/*
 * A staff member's name and designation. It is Serializable so it can travel inside SchoolDetails.
 */
package com.welmeria.domain.entities

import java.io.Serializable

data class Staff(
    val name: String,
    val designation: String
) : Serializable
