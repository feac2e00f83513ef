/*
 * Turns an assignment's contents list and its optional status into JSON text columns for Room, and
 * back.
 */
package com.welmeria.data.cache.room

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.domain.entities.AssignmentStatus

/**
 * The nested parts of an assignment are kept as JSON columns.
 */
class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromContents(contents: List<AssignmentContent>): String = gson.toJson(contents)

    /**
     * The TypeToken keeps the element type that erasure drops; with a plain List class, Gson would
     * give maps instead of AssignmentContent.
     */
    @TypeConverter
    fun toContents(json: String): List<AssignmentContent> =
        gson.fromJson(json, object : TypeToken<List<AssignmentContent>>() {}.type)

    /**
     * A null status is stored as a null column, and toStatus reads it back as null.
     */
    @TypeConverter
    fun fromStatus(status: AssignmentStatus?): String? = status?.let { gson.toJson(it) }

    @TypeConverter
    fun toStatus(json: String?): AssignmentStatus? = json?.let { gson.fromJson(it, AssignmentStatus::class.java) }
}
