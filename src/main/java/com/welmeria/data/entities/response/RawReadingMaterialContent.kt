/*
 * A reading material file with an id and a type, all required; its type key is file_type.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawReadingMaterialContent(
    @SerializedName("id") @Expose val id: Long,
    @SerializedName("file") @Expose val file: String,
    @SerializedName("file_type") @Expose val fileType: String
)
