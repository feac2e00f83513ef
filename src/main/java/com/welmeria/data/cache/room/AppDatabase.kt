/*
 * Declares the Room database with the assignment, teacher and student tables at version 1, with
 * schema export off and Converters handling the assignment's list and status columns.
 */
package com.welmeria.data.cache.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.welmeria.data.cache.room.dao.AssignmentDao
import com.welmeria.data.cache.room.dao.StudentDao
import com.welmeria.data.cache.room.dao.TeacherDao
import com.welmeria.data.cache.room.entities.AssignmentEntity
import com.welmeria.data.cache.room.entities.StudentEntity
import com.welmeria.data.cache.room.entities.TeacherEntity

/**
 * The local copy of what the server lists; cleared whenever the session expires.
 */
@Database(entities = [AssignmentEntity::class, TeacherEntity::class, StudentEntity::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates each DAO. CacheProvider hands the DAOs out without a scope by calling these
     * accessors on its singleton database.
     */
    abstract fun assignmentDao(): AssignmentDao
    abstract fun teacherDao(): TeacherDao
    abstract fun studentDao(): StudentDao
}
