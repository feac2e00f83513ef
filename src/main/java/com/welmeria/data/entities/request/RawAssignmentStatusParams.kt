/*
 * Request body holding one status text, sent under the key "status".
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawAssignmentStatusParams(
    @SerializedName("status") @Expose val status: String
)
