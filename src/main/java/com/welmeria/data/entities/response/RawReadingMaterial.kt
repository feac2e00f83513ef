package com.welmeria.data.entities.response

import com.google.gson.annotations.SerializedName

/**
 * This is the high level reading material which contains subject, class, section, etc info.
 */
data class RawReadingMaterial(
        @SerializedName("reading_materials_id")
        val id: Long,
        @SerializedName("title")
        val title: String,
        @SerializedName("link")
        val link: String?,
        @SerializedName("class_name")
        val className: String,
        @SerializedName("section_name")
        val sectionName: String,
        @SerializedName("subject_name")
        val subjectName: String,
        @SerializedName("uploaded_by")
        val uploadedBy: String,
        @SerializedName("reading_materials_content")
        val content: List<RawReadingMaterialContent>)
