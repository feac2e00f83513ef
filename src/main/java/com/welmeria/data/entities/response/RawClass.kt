/*
 * A class id and name, read from class_id and class_name and mapped to SchoolClass.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawClass(
    @SerializedName("class_id") @Expose val classId: Long,
    @SerializedName("class_name") @Expose val name: String
)
