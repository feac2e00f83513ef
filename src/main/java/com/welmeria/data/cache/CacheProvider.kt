/*
 * Provides local storage as Dagger bindings: the session's SharedPreferences store, the Room
 * database in "sms.db", and three DAOs that are all taken from that one database.
 */
package com.welmeria.data.cache

import android.content.Context

import androidx.room.Room

import com.google.gson.Gson
import com.welmeria.data.cache.core.PreferenceCacheManager
import com.welmeria.data.cache.room.AppDatabase
import com.welmeria.data.cache.room.dao.AssignmentDao
import com.welmeria.data.cache.room.dao.StudentDao
import com.welmeria.data.cache.room.dao.TeacherDao
import com.welmeria.domain.entities.SessionEntity

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module
class CacheProvider {

    /**
     * This is a singleton under its name, so every injection of this name shares one manager over
     * the same private preference file.
     */
    @Provides
    @Singleton
    @Named("SESSION_PREFERENCE_MANAGER")
    fun provideSessionPreferenceManager(context: Context): PreferenceCacheManager<String, SessionEntity> =
        PreferenceCacheManager(
            context.getSharedPreferences("SESSION_PREFERENCE", Context.MODE_PRIVATE),
            Gson(),
            SessionEntity::class.java
        )

    /**
     * Room throws when the database version changes without a migration, because this builder adds
     * neither migrations nor a destructive fallback.
     */
    @Provides
    @Singleton
    fun provideDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "sms.db").build()

    @Provides
    fun provideAssignmentDao(database: AppDatabase): AssignmentDao = database.assignmentDao()

    @Provides
    fun provideTeacherDao(database: AppDatabase): TeacherDao = database.teacherDao()

    @Provides
    fun provideStudentDao(database: AppDatabase): StudentDao = database.studentDao()
}
