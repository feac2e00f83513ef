/*
 * Serves students from the Room cache and refreshes one class and section from the server when
 * asked.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.cache.room.dao.StudentDao
import com.welmeria.data.cache.room.entities.StudentEntity
import com.welmeria.domain.entities.Student

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Like TeacherRepository, with the cache kept per class and section.
 */
class StudentRepository @Inject constructor(
    private val apiService: ApiServiceProxy,
    private val studentDao: StudentDao
) {

    /**
     * Reads only the cache, so nothing shows until fetchStudents has stored rows for this pair;
     * each later write makes it emit again.
     */
    fun getStudents(classId: Long, sectionId: Long): Observable<List<Student>> =
        studentDao.getStudents(classId, sectionId)

    /**
     * Each student gets the pair's ids, so cleanInstall replaces exactly that pair. The write runs
     * after the success has gone downstream, so completion can arrive before the rows are stored.
     */
    fun fetchStudents(classId: Long, sectionId: Long): Completable =
        apiService.getStudentsByClass(classId, sectionId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { students -> students.map { StudentEntity(it.studentId, it.name, classId, sectionId) } }
            .doAfterSuccess { studentDao.cleanInstall(classId, sectionId, it) }
            .ignoreElement()
}
