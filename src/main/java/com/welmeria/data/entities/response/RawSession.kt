/*
 * The sign-in result: token, username, user type, and the school and user ids, all declared
 * non-null.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawSession(
    @SerializedName("token") @Expose val token: String,
    @SerializedName("username") @Expose val username: String,
    @SerializedName("user_type") @Expose val userType: String,
    @SerializedName("school_id") @Expose val schoolId: Long,
    @SerializedName("user_id") @Expose val userId: Long
)
