/*
 * A section id and name; the name is read from section_name into the field section.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawSection(
    @SerializedName("section_id") @Expose val sectionId: Long,
    @SerializedName("section_name") @Expose val section: String
)
