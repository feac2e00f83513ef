/*
 * Gson fills this immutable data class from one virtual-class JSON record. Field keys come from
 * @SerializedName, and @Expose makes each field visible to expose-only Gson instances.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON "link" value is stored in youtubeId as given, without checking or parsing. The
 * "created" value stays an unparsed string.
 */
data class RawVirtualClass(
        @SerializedName("virtual_class_id")
        @Expose
        val id: String,

        @SerializedName("title")
        @Expose
        val title: String,

        @SerializedName("description")
        @Expose
        val description: String?,

        @SerializedName("link")
        @Expose
        val youtubeId: String?,

        @SerializedName("subject_name")
        @Expose
        val subjectName: String,

        @SerializedName("class_name")
        @Expose
        val className: String,

        @SerializedName("section_name")
        @Expose
        val sectionName: String,

        @SerializedName("uploaded_by")
        @Expose
        val uploadedBy: String,

        @SerializedName("created")
        @Expose
        val created: String)
