/*
 * Caches students per class and section: both the query and the delete filter by that pair, and
 * cleanInstall swaps one pair's rows in a single transaction.
 */
package com.welmeria.data.cache.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.welmeria.data.cache.room.entities.StudentEntity
import com.welmeria.domain.entities.Student

import io.reactivex.Observable

@Dao
abstract class StudentDao {

    /**
     * Only the id and name columns are read. Room emits again after any change to the student
     * table, even a change to another section.
     */
    @Query("SELECT studentId, name FROM student WHERE classId = :classId AND sectionId = :sectionId")
    abstract fun getStudents(classId: Long, sectionId: Long): Observable<List<Student>>

    @Query("DELETE FROM student WHERE classId = :classId AND sectionId = :sectionId")
    abstract fun deleteAll(classId: Long, sectionId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(students: List<StudentEntity>)

    /**
     * Rows should carry the same classId and sectionId as the arguments; rows with other ids are
     * inserted but this delete never removes them.
     */
    @Transaction
    open fun cleanInstall(classId: Long, sectionId: Long, students: List<StudentEntity>) {
        deleteAll(classId, sectionId)
        insertAll(students)
    }
}
