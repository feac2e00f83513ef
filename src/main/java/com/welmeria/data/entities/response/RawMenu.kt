/*
 * A menu entry's title and action, copied one to one into Menu.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawMenu(
    @SerializedName("title") @Expose val title: String,
    @SerializedName("action") @Expose val action: String
)
