/*
 * The school's profile with its staff list, every field nullable; SchoolRepository's mapper
 * replaces each null text with "" and a null staff list with an empty one.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The keys principal_photo and principal_message fill principlePhoto and principleMessage.
 */
data class RawSchoolProfile(
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("address") @Expose val address: String?,
    @SerializedName("phone") @Expose val phone: String?,
    @SerializedName("email") @Expose val email: String?,
    @SerializedName("description") @Expose val description: String?,
    @SerializedName("rules") @Expose val rules: String?,
    @SerializedName("principal_photo") @Expose val principlePhoto: String?,
    @SerializedName("principal_message") @Expose val principleMessage: String?,
    @SerializedName("background_image") @Expose val backgroundImage: String?,
    @SerializedName("staffs") @Expose val staffs: List<RawStaff>?
)
