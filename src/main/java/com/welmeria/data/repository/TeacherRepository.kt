package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.ApiServiceProxy
import com.welmeria.data.cache.room.dao.TeacherDao
import com.welmeria.domain.entities.Teacher

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Reads come from the Room cache, which emits again once a fetch has refilled it. The fetch writes
 * the cache after it has completed, so that emission follows what a caller emits on completion.
 */
class TeacherRepository @Inject constructor(
    private val apiService: ApiServiceProxy,
    private val teacherDao: TeacherDao
) {

    /**
     * Emits the cached list, then emits again each time fetchTeachers rewrites the cache. It never
     * calls the server itself.
     */
    fun getTeachers(): Observable<List<Teacher>> = teacherDao.getTeachers()

    /**
     * The request and the mapping run on the io scheduler. cleanInstall runs only after success,
     * so a failed fetch leaves the cache as it was and passes its error to the caller.
     */
    fun fetchTeachers(): Completable =
        apiService.getTeachers()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { teachers -> teachers.map { Teacher(it.id, it.name, it.profileImage) } }
            .doAfterSuccess(teacherDao::cleanInstall)
            .ignoreElement()
}
