/*
 * One attached file with its id and type; any of the three fields may be null.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawAssignmentContent(
    @SerializedName("id") @Expose val id: Long?,
    @SerializedName("file") @Expose val file: String?,
    @SerializedName("type") @Expose val type: String?
)
