/*
 * An assignment as Gson reads it from a response: subject, class, section and author come as
 * display names, and dates stay unparsed strings.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a key missing from the JSON can leave a non-null property such
 * as title null at runtime; only description, assignedBy and status are declared optional.
 */
data class RawAssignment(
    @SerializedName("assignment_id") @Expose val id:Long,
    @SerializedName("title") @Expose val title:String,
    @SerializedName("description") @Expose val description:String?,
    @SerializedName("subject_name") @Expose val subject:String,
    @SerializedName("class_name") @Expose val className:String,
    @SerializedName("section_name") @Expose val sectionName:String,
    @SerializedName("assigned_by") @Expose val assignedBy:String?,
    @SerializedName("assignment_contents") @Expose val contents:List<RawAssignmentContent>,
    @SerializedName("status") @Expose val status: RawAssignmentStatus?,
    @SerializedName("posted_at") @Expose val postedAt:String,
    @SerializedName("english_date_deadline") @Expose val deadline:String,
    @SerializedName("nepali_date_deadline") @Expose val nepaliDeadline:String
)
