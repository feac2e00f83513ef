/*
 * Sign-in body holding the mobile number and password, sent as mobile_no and password.
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RawSignInParams(
    @SerializedName("mobile_no") @Expose val mobileNumber: String,
    @SerializedName("password") @Expose val password: String
)
