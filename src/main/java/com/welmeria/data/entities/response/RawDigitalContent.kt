/*
 * One digital content item; the repository keeps the id and title and turns a null description or
 * link into "".
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawDigitalContent(
    @SerializedName("content_id") @Expose val id: Long,
    @SerializedName("title") @Expose val title: String,
    @SerializedName("description") @Expose val description: String?,
    @SerializedName("link") @Expose val link: String?
)
