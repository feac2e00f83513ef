/*
 * Request body holding one review text, sent under the key "review".
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawAssignmentAnswerReviewParams(
    @SerializedName("review") @Expose val review: String
)
