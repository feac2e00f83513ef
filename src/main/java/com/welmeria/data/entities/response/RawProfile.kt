package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server leaves user_id out; the proxy fills it from the token.
 */
data class RawProfile(
    @SerializedName("user_id") @Expose var userId: Long?
)
