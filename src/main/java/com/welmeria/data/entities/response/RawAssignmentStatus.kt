/*
 * An assignment's status text together with an action string; either may be null.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawAssignmentStatus(
    @SerializedName("status") @Expose val status: String?,
    @SerializedName("action") @Expose val action: String?
)
