/*
 * Supplies the list of people a user can message: a student gets teachers, and any other user type
 * gets the students of a given class and section. getBehaviorStream reads the chosen repository's
 * stream and maps each entity into a MessageUser. Each emitted list then passes through
 * fetchWhenNoneAndThen. An empty list first triggers fetchMessageUsers and is emitted only after
 * that fetch completes; a non-empty list is emitted at once.
 */
package com.welmeria.data.usecase

import com.annimon.stream.Optional
import com.welmeria.data.repository.StudentRepository
import com.welmeria.data.repository.TeacherRepository
import com.welmeria.data.store.Store
import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.MessageUser
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.usecase.IMessageUsersUseCase
import com.welmeria.domain.usecase.MessageUserParams
import io.reactivex.Completable
import io.reactivex.Observable

class MessageUsersUseCase(
        private val studentRepository: StudentRepository,
        private val teacherRepository: TeacherRepository,
        private val sessionStore: Store.DiskStore<String, SessionEntity>

) : IMessageUsersUseCase {

    override fun getMessageUsers(params: MessageUserParams): Observable<List<MessageUser>> =
            Optional.of(params).let {
                getBehaviorStream(it)
            }

    /**
     * The branch must match getBehaviorStream's, so the fetch fills the same repository that the
     * stream reads from.
     */
    override fun fetchMessageUsers(params: MessageUserParams): Completable =
            if (params.userType == UserType.STUDENT.value) {
                teacherRepository.fetchTeachers()
            } else {
                // A missing class or section id is sent as 0L.
                studentRepository.fetchStudents(params.classId
                        ?: 0L, params.sectionId ?: 0L)

            }

    override fun getBehaviorStream(params: Optional<MessageUserParams>):
            Observable<List<MessageUser>> {
        val source = if (params.get().userType == UserType.STUDENT.value) {
            teacherRepository.getTeachers().map { teachers ->
                teachers.map { teacher ->
                    MessageUser(
                            teacher.id,
                            teacher.name,
                            teacher.profileImage
                    )
                }
            }
        } else {
            // Student entities supply no profile image here, so each student MessageUser gets ""
            // for it.
            studentRepository.
                    getStudents(params.get().classId ?: 0L, params.get().sectionId
                    ?: 0L).map { students ->
                students.map { student ->
                    MessageUser(
                            student.studentId,
                            student.name,
                            ""
                    )
                }
            }
        }
        // flatMap runs the fetch check on every emission. If a fetch errors, the error reaches
        // subscribers and the list is not emitted.
        return source.flatMap { items -> fetchWhenNoneAndThen(items, params) }
    }


    private fun fetchWhenNoneAndThen(
            items: List<MessageUser>,
            params: Optional<MessageUserParams>
    ): Observable<List<MessageUser>> = items.let {
        // With an empty list, subscribers receive [] only after the fetch completes. With a
        // non-empty list, andThen follows an already completed Completable, so the list is passed
        // on unchanged.
        fetchWhenNone(it, params).andThen(Observable.just(it))
    }

    private fun fetchWhenNone(
            item: List<MessageUser>,
            params: Optional<MessageUserParams>
    ): Completable = if (item.isNotEmpty()) {
        Completable.complete()
    } else {
        fetchMessageUsers(params.get())
    }

}
