package com.welmeria.data.cache.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.welmeria.data.cache.room.entities.AssignmentEntity
import com.welmeria.domain.entities.Assignment

import io.reactivex.Observable
import io.reactivex.Single

@Dao
abstract class AssignmentDao {

    /**
     * Emits the stored list, and again after every change to the table.
     */
    @Query("SELECT * FROM assignment")
    abstract fun getAssignments(): Observable<List<Assignment>>

    @Query("DELETE FROM assignment")
    abstract fun deleteAll()

    /**
     * Writes Assignment objects straight into the AssignmentEntity table; an existing id replaces
     * the old row.
     */
    @Insert(entity = AssignmentEntity::class, onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(assignments: List<Assignment>)

    /**
     * One transaction, so getAssignments observers never see the empty table between delete and
     * insert.
     */
    @Transaction
    open fun replaceAll(assignments: List<Assignment>) {
        deleteAll()
        insertAll(assignments)
    }

    /**
     * Replaces the stored list with the given one, on the thread that subscribes.
     */
    fun cleanInstall(assignments: List<Assignment>): Single<List<Assignment>> =
        Single.fromCallable {
            // Room refuses database access on the main thread, so subscribe on a background
            // scheduler.
            replaceAll(assignments)
            assignments
        }
}
