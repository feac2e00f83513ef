/*
 * Binds each domain use-case interface to a concrete implementation for Dagger dependency
 * injection. UseCaseProvider pulls in three other modules, so the repositories, stores and caches
 * bound there can be requested as parameters here. Each provider method takes one or more of those
 * dependencies and returns a new use case typed as its domain interface. Because every method is
 * @Singleton, the component builds each use case once, on first request, and hands that same
 * instance to every later consumer. Two provider methods expose the session helpers TokenStore and
 * SessionStore, built from named session storage bindings.
 */
package com.welmeria.data.usecase

import com.welmeria.data.api.NetworkProvider
import com.welmeria.data.cache.CacheProvider
import com.welmeria.data.cache.core.PreferenceCacheManager
import com.welmeria.data.common.TokenStore
import com.welmeria.data.repository.AlbumRepository
import com.welmeria.data.repository.AssetsRepository
import com.welmeria.data.repository.AssignmentAnswerRepository
import com.welmeria.data.repository.AssignmentRepository
import com.welmeria.data.repository.AttendanceRepository
import com.welmeria.data.repository.BookRepository
import com.welmeria.data.repository.BusRepository
import com.welmeria.data.repository.ClassRoutineRepository
import com.welmeria.data.repository.ClassSectionRepository
import com.welmeria.data.repository.DigitalClassRepository
import com.welmeria.data.repository.DressCodeRepository
import com.welmeria.data.repository.EventRepository
import com.welmeria.data.repository.ExamRoutineRepository
import com.welmeria.data.repository.LeaveApplicationRepository
import com.welmeria.data.repository.MenuRepository
import com.welmeria.data.repository.MessageRepository
import com.welmeria.data.repository.NoticeRepository
import com.welmeria.data.repository.NotificationRepository
import com.welmeria.data.repository.OnlineAdmissionRepository
import com.welmeria.data.repository.OnlineClassRepository
import com.welmeria.data.repository.ReadingMaterialRepository
import com.welmeria.data.repository.SchoolRepository
import com.welmeria.data.repository.StudentRepository
import com.welmeria.data.repository.SubjectRepository
import com.welmeria.data.repository.TeacherRepository
import com.welmeria.data.repository.UserRepository
import com.welmeria.data.repository.VirtualClassRepository
import com.welmeria.data.store.DataStoreProvider
import com.welmeria.data.store.ReactiveStore
import com.welmeria.data.store.SessionStore
import com.welmeria.data.store.Store
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.usecase.IAlbumUseCase
import com.welmeria.domain.usecase.IAssignmentAnswerByAssignmentUseCase
import com.welmeria.domain.usecase.IAssignmentAnswerUploadUseCase
import com.welmeria.domain.usecase.IAssignmentAnswerUseCase
import com.welmeria.domain.usecase.IAssignmentCreateUseCase
import com.welmeria.domain.usecase.IAssignmentFileUploadUseCase
import com.welmeria.domain.usecase.IAssignmentReviewUseCase
import com.welmeria.domain.usecase.IAssignmentUseCase
import com.welmeria.domain.usecase.IAttendanceCreateUseCase
import com.welmeria.domain.usecase.IAttendanceUseCase
import com.welmeria.domain.usecase.IBooksUseCase
import com.welmeria.domain.usecase.IBusStationsUseCase
import com.welmeria.domain.usecase.IBusesUseCase
import com.welmeria.domain.usecase.IChangePasswordUseCase
import com.welmeria.domain.usecase.IClassRoutineUseCase
import com.welmeria.domain.usecase.IClassesUseCase
import com.welmeria.domain.usecase.IDigitalClassUseCase
import com.welmeria.domain.usecase.IDigitalContentUseCase
import com.welmeria.domain.usecase.IDigitalSubjectUseCase
import com.welmeria.domain.usecase.IDressCodeUseCase
import com.welmeria.domain.usecase.IEventUseCase
import com.welmeria.domain.usecase.IExamRoutineUseCase
import com.welmeria.domain.usecase.IFeaturedImagesUseCase
import com.welmeria.domain.usecase.ILeaveApplicationCreateUseCase
import com.welmeria.domain.usecase.ILeaveApplicationStatusChangeUseCase
import com.welmeria.domain.usecase.ILeaveApplicationUseCase
import com.welmeria.domain.usecase.IMenuUseCase
import com.welmeria.domain.usecase.IMessageUsersUseCase
import com.welmeria.domain.usecase.IMessagesUseCase
import com.welmeria.domain.usecase.INoticeUseCase
import com.welmeria.domain.usecase.INotificationUseCase
import com.welmeria.domain.usecase.IOnlineAdmissionClassUseCase
import com.welmeria.domain.usecase.IOnlineAdmissionCreateUseCase
import com.welmeria.domain.usecase.IOnlineClassCreateUseCase
import com.welmeria.domain.usecase.IOnlineClassUseCase
import com.welmeria.domain.usecase.IProfileUseCase
import com.welmeria.domain.usecase.IReadingMaterialUseCase
import com.welmeria.domain.usecase.ISchoolDetailsUseCase
import com.welmeria.domain.usecase.ISchoolScheduleUseCase
import com.welmeria.domain.usecase.ISearchAttendanceUseCase
import com.welmeria.domain.usecase.ISectionUseCase
import com.welmeria.domain.usecase.ISessionUseCase
import com.welmeria.domain.usecase.ISignInUseCase
import com.welmeria.domain.usecase.ISignOutUseCase
import com.welmeria.domain.usecase.IStudentsUseCase
import com.welmeria.domain.usecase.ISubjectUseCase
import com.welmeria.domain.usecase.ITeachersUseCase
import com.welmeria.domain.usecase.IVirtualClassCreateUseCase
import com.welmeria.domain.usecase.IVirtualClassUseCase

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [DataStoreProvider::class, CacheProvider::class, NetworkProvider::class])
class UseCaseProvider {

    /**
     * TokenStore wraps the preference-backed session cache, which holds SessionEntity values under
     * String keys. Dagger matches the qualifier and the full generic type together, so
     * SESSION_PREFERENCE_MANAGER must be spelled exactly as on the providing binding. A different
     * name or different type arguments would be a separate key with no binding.
     */
    @Provides
    @Singleton
    fun providesToken(@Named("SESSION_PREFERENCE_MANAGER") preferenceCacheManager: PreferenceCacheManager<String, SessionEntity>): TokenStore =
        TokenStore(preferenceCacheManager)

    /**
     * SessionStore is built over the reactive store qualified SESSION_STORE. That is a different
     * key from the SESSION_CACHE disk store injected into provideMessageUsersUseCase, so the two
     * may be backed by separate objects. Renaming either qualifier changes which storage the
     * consumer receives, provided a binding with the new name exists.
     */
    @Provides
    @Singleton
    fun providesCacheStore(@Named("SESSION_STORE") store: ReactiveStore<String, SessionEntity>): SessionStore = SessionStore(store)

    /**
     * Session, sign-in, sign-out, profile and change-password use cases all take UserRepository.
     * Whether they share one repository instance depends on how UserRepository is scoped where it
     * is bound, not on this module.
     */
    @Provides
    @Singleton
    fun provideSessionUseCase(userRepository: UserRepository): ISessionUseCase = SessionUseCase(userRepository)

    @Provides
    @Singleton
    fun provideSignInUseCase(userRepository: UserRepository): ISignInUseCase = SignInUseCase(userRepository)

    @Provides
    @Singleton
    fun provideSignOutUseCase(userRepository: UserRepository): ISignOutUseCase = SignOutUseCase(userRepository)

    @Provides
    @Singleton
    fun provideEventUseCase(eventRepository: EventRepository): IEventUseCase = EventUseCase(eventRepository)

    @Provides
    @Singleton
    fun provideNotificationUseCase(notificationRepository: NotificationRepository): INotificationUseCase =
        NotificationUseCase(notificationRepository)

    @Provides
    @Singleton
    fun provideNoticeUseCase(repository: NoticeRepository): INoticeUseCase = NoticeUseCase(repository)

    /**
     * Class lists and section lists both come from ClassSectionRepository, so one repository type
     * backs two use-case interfaces. The binding key is the declared return type, so consumers get
     * these use cases by requesting IClassesUseCase or ISectionUseCase.
     */
    @Provides
    @Singleton
    fun provideClassUseCase(repository: ClassSectionRepository): IClassesUseCase = ClassUseCase(repository)

    @Provides
    @Singleton
    fun provideSectionUseCase(repository: ClassSectionRepository): ISectionUseCase = SectionUseCase(repository)

    @Provides
    @Singleton
    fun provideSubjectUseCase(repository: SubjectRepository): ISubjectUseCase = SubjectUseCase(repository)

    @Provides
    @Singleton
    fun provideMenuUseCase(menuRepository: MenuRepository): IMenuUseCase = MenuUseCase(menuRepository)

    @Provides
    @Singleton
    fun provideProfileUseCase(userRepository: UserRepository): IProfileUseCase = ProfileUseCase(userRepository)

    /**
     * SchoolRepository feeds two use cases: this one for school details and
     * provideSchoolScheduleUseCase further down.
     */
    @Provides
    @Singleton
    fun provideSchoolDetailsUseCase(schoolRepository: SchoolRepository): ISchoolDetailsUseCase = SchoolDetailsUseCase(schoolRepository)

    @Provides
    @Singleton
    fun provideStudentsUseCase(repository: StudentRepository): IStudentsUseCase = StudentsUseCase(repository)

    @Provides
    @Singleton
    fun provideFeaturedImageUseCase(assetsRepository: AssetsRepository): IFeaturedImagesUseCase = FeaturedImageUseCase(assetsRepository)

    /**
     * Three separate interfaces, for digital classes, subjects and content, are built over
     * DigitalClassRepository. Each gets its own singleton instance even though they share a
     * repository type.
     */
    @Provides
    @Singleton
    fun provideDigitalUseCase(digitalClassRepository: DigitalClassRepository): IDigitalClassUseCase =
        DigitalClassUseCase(digitalClassRepository)

    @Provides
    @Singleton
    fun provideDigitalSubjectUseCase(digitalClassRepository: DigitalClassRepository): IDigitalSubjectUseCase =
        DigitalSubjectUseCase(digitalClassRepository)

    @Provides
    @Singleton
    fun provideDigitalContentUseCase(digitalClassRepository: DigitalClassRepository): IDigitalContentUseCase =
        DigitalContentUseCase(digitalClassRepository)

    /**
     * Assignment listing, creation, answer upload and file upload go through AssignmentRepository.
     * Answer listing, answers by assignment and review go through AssignmentAnswerRepository.
     */
    @Provides
    @Singleton
    fun provideAssignmentUseCase(assignmentRepository: AssignmentRepository): IAssignmentUseCase =
        AssignmentUseCase(assignmentRepository)

    /**
     * Creating an assignment is bound to a separate interface from listing assignments. A screen
     * that only reads can depend on IAssignmentUseCase without also receiving the create
     * operation.
     */
    @Provides
    @Singleton
    fun provideAssignmentCreateUseCase(assignmentRepository: AssignmentRepository): IAssignmentCreateUseCase =
        AssignmentCreateUseCase(assignmentRepository)

    @Provides
    @Singleton
    fun provideAssignmentAnswerUseCase(assignmentAnswerRepository: AssignmentAnswerRepository): IAssignmentAnswerUseCase =
        AssignmentAnswerUseCase(assignmentAnswerRepository)

    @Provides
    @Singleton
    fun provideAssignmentAnswerByAssignmentUseCase(assignmentAnswerRepository: AssignmentAnswerRepository): IAssignmentAnswerByAssignmentUseCase =
        AssignmentAnswerByAssignmentUseCase(assignmentAnswerRepository)

    @Provides
    @Singleton
    fun provideAssignmentReviewUseCase(assignmentAnswerRepository: AssignmentAnswerRepository): IAssignmentReviewUseCase =
        AssignmentReviewUseCase(assignmentAnswerRepository)

    /**
     * Uploading an answer is built on AssignmentRepository, not AssignmentAnswerRepository. Moving
     * it to the answer repository means changing this parameter type, and Dagger will then require
     * a binding for that type.
     */
    @Provides
    @Singleton
    fun provideAssignmentAnswerUploadUseCase(assignmentRepository: AssignmentRepository): IAssignmentAnswerUploadUseCase =
        AssignmentAnswerUploadUseCase(assignmentRepository)

    @Provides
    @Singleton
    fun provideAssignmentFileUploadUseCase(assignmentRepository: AssignmentRepository): IAssignmentFileUploadUseCase =
        AssignmentFileUploadUseCase(assignmentRepository)

    /**
     * Virtual classes and online classes each follow a list-plus-create pattern. Every pair shares
     * one repository type but binds two interfaces.
     */
    @Provides
    @Singleton
    fun provideVirtualClassUseCase(repository: VirtualClassRepository): IVirtualClassUseCase =
        VirtualClassUseCase(repository)

    @Provides
    @Singleton
    fun provideVirtualClassCreateUseCase(repository: VirtualClassRepository): IVirtualClassCreateUseCase =
        VirtualClassCreateUseCase(repository)

    @Provides
    @Singleton
    fun provideOnlineClassUseCase(repository: OnlineClassRepository): IOnlineClassUseCase =
        OnlineClassUseCase(repository)

    @Provides
    @Singleton
    fun provideOnlineClassCreateUseCase(repository: OnlineClassRepository): IOnlineClassCreateUseCase =
        OnlineClassCreateUseCase(repository)

    /**
     * Plain attendance, attendance search and attendance creation are three bindings over
     * AttendanceRepository. Each is constructed once per component on first injection.
     */
    @Provides
    @Singleton
    fun provideAttendanceUseCase(repository: AttendanceRepository): IAttendanceUseCase =
        AttendanceUseCase(repository)

    @Provides
    @Singleton
    fun provideSearchAttendanceUseCase(repository: AttendanceRepository): ISearchAttendanceUseCase =
        SearchAttendanceUseCase(repository)

    @Provides
    @Singleton
    fun provideAttendanceCreateUseCase(repository: AttendanceRepository): IAttendanceCreateUseCase =
        AttendanceCreateUseCase(repository)

    @Provides
    @Singleton
    fun provideDressCodeUseCase(dressCodeRepository: DressCodeRepository): IDressCodeUseCase = DressCodeUseCase(dressCodeRepository)

    @Provides
    @Singleton
    fun provideBooksUseCase(repository: BookRepository): IBooksUseCase = BooksUseCase(repository)

    @Provides
    @Singleton
    fun provideAlbumUseCase(repository: AlbumRepository): IAlbumUseCase = AlbumUseCase(repository)

    @Provides
    @Singleton
    fun provideReadingMaterialUseCase(repository: ReadingMaterialRepository): IReadingMaterialUseCase =
        ReadingMaterialUseCase(repository)

    /**
     * This is the second use case built on SchoolRepository, bound as ISchoolScheduleUseCase.
     */
    @Provides
    @Singleton
    fun provideSchoolScheduleUseCase(repository: SchoolRepository): ISchoolScheduleUseCase = SchoolScheduleUseCase(repository)

    @Provides
    @Singleton
    fun provideClassRoutineUseCase(repository: ClassRoutineRepository): IClassRoutineUseCase = ClassRoutineUseCase(repository)

    @Provides
    @Singleton
    fun provideExamRoutineUseCase(repository: ExamRoutineRepository): IExamRoutineUseCase =
        ExamRoutineUseCase(repository)

    /**
     * ITeachersUseCase and provideMessageUsersUseCase both depend on TeacherRepository. Changing
     * how that repository is bound affects both.
     */
    @Provides
    @Singleton
    fun provideTeachersUseCase(repository: TeacherRepository): ITeachersUseCase = TeachersUseCase(repository)

    @Provides
    @Singleton
    fun provideMessagesUseCase(repository: MessageRepository): IMessagesUseCase = MessagesUseCase(repository)

    /**
     * Changing the password goes through UserRepository, like sign-in and profile, and is bound
     * under its own interface.
     */
    @Provides
    @Singleton
    fun provideChangePasswordUseCase(repository: UserRepository): IChangePasswordUseCase =
        ChangePasswordUseCase(repository)

    /**
     * Creating, listing and changing the status of leave applications are three interfaces over
     * LeaveApplicationRepository. Each is injected independently.
     */
    @Provides
    @Singleton
    fun provideLeaveRequestCreateUseCase(repository: LeaveApplicationRepository): ILeaveApplicationCreateUseCase =
        LeaveApplicationCreateUseCase(repository)

    @Provides
    @Singleton
    fun provideLeaveRequestsUseCase(repository: LeaveApplicationRepository): ILeaveApplicationUseCase =
        LeaveApplicationUseCase(repository)

    @Provides
    @Singleton
    fun provideLeaveApplicationStatusChangeUseCase(repository: LeaveApplicationRepository): ILeaveApplicationStatusChangeUseCase =
        LeaveApplicationStatusChangeUseCase(repository)

    /**
     * Buses and bus stations share BusRepository but are exposed as IBusesUseCase and
     * IBusStationsUseCase.
     */
    @Provides
    @Singleton
    fun provideBusUseCase(repository: BusRepository): IBusesUseCase =
        BusUseCase(repository)

    @Provides
    @Singleton
    fun provideBusStationUseCase(repository: BusRepository): IBusStationsUseCase =
        BusStationUseCase(repository)

    /**
     * This is the one use case here that needs more than one dependency. It combines student and
     * teacher repositories with the disk store qualified SESSION_CACHE. The MessageUsersUseCase
     * constructor takes the student repository before the teacher repository. Dagger ignores the
     * parameter order of a provider method, so only the order in the constructor call matters. The
     * disk store requires a binding for Store.DiskStore<String, SessionEntity> named SESSION_CACHE
     * in the graph.
     */
    @Provides
    @Singleton
    fun provideMessageUsersUseCase(
        teacherRepository: TeacherRepository,
        studentRepository: StudentRepository,
        @Named("SESSION_CACHE") sessionStore: Store.DiskStore<String, SessionEntity>
    ): IMessageUsersUseCase =
        MessageUsersUseCase(studentRepository, teacherRepository, sessionStore)

    /**
     * Creating online admissions and listing the classes offered for online admission are bound
     * separately over OnlineAdmissionRepository. Each has a single instance per component.
     */
    @Provides
    @Singleton
    fun provideOnlineAdmissionCreateUseCase(repository: OnlineAdmissionRepository): IOnlineAdmissionCreateUseCase =
        OnlineAdmissionCreateUseCase(repository)

    @Provides
    @Singleton
    fun provideOnlineAdmissionClassUseCase(repository: OnlineAdmissionRepository): IOnlineAdmissionClassUseCase =
        OnlineAdmissionClassUseCase(repository)
}
