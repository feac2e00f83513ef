package com.welmeria.data.entities.response.core

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The envelope every /api answer comes in: a message for the user and the payload.
 */
class ApiResponse<T>(
    @SerializedName("message") @Expose val message: String?,
    @SerializedName("data") @Expose val data: T
)
