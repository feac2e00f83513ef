/*
 * Message request body that adds receiver ids and text to the school and user ids handled by
 * AuthenticatedParams.
 */
package com.welmeria.data.entities.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welmeria.data.entities.request.core.AuthenticatedParams

/**
 * Both receiver ids are mutable and default to null, so the receiver can be set after
 * construction.
 */
class RawMessageParams(
    @Expose @SerializedName("student_id") var studentReceiverId:Long? = null, @Expose @SerializedName("teacher_id") var teacherReceiverId:Long? = null,
    @Expose @SerializedName("msg") val message:String, schoolId: Long, userId: Long
):AuthenticatedParams(schoolId, userId)
