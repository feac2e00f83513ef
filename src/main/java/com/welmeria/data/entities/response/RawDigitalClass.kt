/*
 * A digital content grade, read from the same class_id and class_name keys as RawClass.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawDigitalClass(
    @SerializedName("class_id") @Expose val id: Long,
    @SerializedName("class_name") @Expose val name: String
)
