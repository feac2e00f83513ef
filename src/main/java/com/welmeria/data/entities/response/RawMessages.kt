/*
 * One message read from a response, with sender name and sent time kept as raw strings.
 */
package com.welmeria.data.entities.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Plain class, so unlike the data classes it lacks generated equals and copy.
 */
class RawMessages(
    @SerializedName("msgid") @Expose val id:Long,
    @SerializedName("name") @Expose val senderName:String,
    @SerializedName("msg") @Expose val message:String,
    @SerializedName("sent_at") @Expose val sentDate:String
    )
