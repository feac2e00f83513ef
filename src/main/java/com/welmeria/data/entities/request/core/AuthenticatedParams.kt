package com.welmeria.data.entities.request.core

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the calls that name the school and the user; the proxy sets both from the session.
 */
open class AuthenticatedParams(
    @SerializedName("school_id") @Expose var schoolId: Long,
    @SerializedName("user_id") @Expose var userId: Long
)
