/*
 * Caches the teacher list in one table, which is read as an Observable and replaced as a whole.
 */
package com.welmeria.data.cache.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.welmeria.data.cache.room.entities.TeacherEntity
import com.welmeria.domain.entities.Teacher

import io.reactivex.Observable

@Dao
abstract class TeacherDao {

    @Query("SELECT * FROM teacher")
    abstract fun getTeachers(): Observable<List<Teacher>>

    @Query("DELETE FROM teacher")
    abstract fun deleteAll()

    @Insert(entity = TeacherEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(teachers: List<Teacher>)

    /**
     * The delete and the insert share one transaction, so observers of getTeachers see only the
     * new list and never an empty table in between.
     */
    @Transaction
    open fun cleanInstall(teachers: List<Teacher>) {
        deleteAll()
        insertAll(teachers)
    }
}
