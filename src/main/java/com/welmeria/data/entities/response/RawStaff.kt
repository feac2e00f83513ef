/*
 * One staff member's name and designation; each may be null and becomes "" when absent.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawStaff(
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("designation") @Expose val designation: String?
)
