/*
 * Runs each use case from UseCaseProvider over real repositories, using the DataGraph's proxy,
 * database and local server. Every test first signs in through signIn, which stores the session
 * that later requests carry; signing in again switches the user for the rest of the test. File
 * uploads return the server's name for the file, which is then passed into create or answer
 * parameters. awaitLast waits on streams that emit cached data first and fetched data later.
 */
package com.welmeria.data.usecase

import com.welmeria.data.DataGraph
import com.welmeria.data.api.retrofit.server.MessageType
import com.welmeria.data.entities.request.RawMessageParams
import com.welmeria.data.repository.AssignmentAnswerRepository
import com.welmeria.data.repository.AssignmentRepository
import com.welmeria.data.repository.MessageRepository
import com.welmeria.data.repository.OnlineClassRepository
import com.welmeria.data.repository.StudentRepository
import com.welmeria.data.repository.TeacherRepository
import com.welmeria.data.repository.UserRepository
import com.welmeria.data.repository.VirtualClassRepository
import com.welmeria.domain.entities.MessageUser
import com.welmeria.domain.entities.SessionEntity
import com.welmeria.domain.entities.params.AssignmentAnswerUploadParams
import com.welmeria.domain.entities.params.AssignmentContentType
import com.welmeria.domain.entities.params.AssignmentCreateParams
import com.welmeria.domain.entities.params.FileContentParams
import com.welmeria.domain.entities.params.OnlineClassCreateParams
import com.welmeria.domain.entities.params.VirtualClassCreateParams
import com.welmeria.domain.usecase.MessageUserParams
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The data jobs through the use cases as UseCaseProvider builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest {
    /**
     * A fresh graph per test instance, closed after each test.
     */
    private val graph = DataGraph()
    private val useCases = graph.useCases
    private val proxy = graph.proxy

    @After
    fun stop() = graph.close()

    /**
     * Builds a new UserRepository on each call. The session lands in graph.sessionStore, which the
     * proxy and HTTP client share with the tests.
     */
    private fun signIn(mobileNumber: String, password: String): SessionEntity =
        useCases.provideSignInUseCase(UserRepository(proxy, useCases.providesCacheStore(graph.sessionStore), graph.sessionCache))
            .signIn(mobileNumber, password).blockingGet()

    private fun upload(name: String, type: AssignmentContentType): String {
        // The name is the temp file's suffix, so the file name ends with it, for example
        // "notes.pdf".
        val file = File.createTempFile("upload", name).apply { writeText("content of $name") }
        // Returns the response message, which later calls use as the uploaded file's name.
        return useCases.provideAssignmentFileUploadUseCase(AssignmentRepository(proxy, graph.database.assignmentDao()))
            .sendFile(FileContentParams(1, file, "pdf", type)).blockingGet().message
    }

    /**
     * Polls every 20 ms for up to 10 seconds until the latest emitted list satisfies done. While
     * nothing has been emitted it keeps waiting, and it fails at once if the stream errored or the
     * deadline passed.
     */
    private fun <T> TestObserver<List<T>>.awaitLast(done: (List<T>) -> Boolean): List<T> {
        val deadline = System.currentTimeMillis() + 10_000
        while (values().lastOrNull()?.let(done) != true) {
            assertTrue("stream errored or timed out: ${errors()}", errorCount() == 0 && System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
        return values().last()
    }

    @Test
    fun signInStoresTheSession() {
        val session = signIn("9800000001", "student123")
        // The student account is user 1 of school 1 on this server.
        assertEquals(listOf("9800000001", "student", 1L, 1L), listOf(session.username, session.userType, session.schoolId, session.userId))
        assertTrue(session.accessToken.isNotEmpty())
        // The session use case reads back the very session that sign-in stored.
        assertEquals(session, useCases.provideSessionUseCase(UserRepository(proxy, useCases.providesCacheStore(graph.sessionStore), graph.sessionCache)).getSession().blockingGet())
    }

    @Test
    fun createdVirtualClassIsListed() {
        signIn("9800000002", "teacher123")
        val repository = VirtualClassRepository(proxy)
        // Created as the teacher, so the listed class shows the teacher's name as uploader.
        useCases.provideVirtualClassCreateUseCase(repository)
            .createVirtualClass(VirtualClassCreateParams("Fractions", "Halves", "abc123", 1, 1, 1)).blockingGet()
        // single fails if the title appears zero or several times, so one create must give exactly
        // one entry.
        val created = useCases.provideVirtualClassUseCase(repository).getVirtualClass().blockingFirst().single { it.title == "Fractions" }
        assertEquals(listOf("Halves", "abc123", "Ram Thapa"), listOf(created.description, created.youtubeId, created.uploadedBy))
    }

    @Test
    fun createdOnlineClassIsListed() {
        signIn("9800000002", "teacher123")
        val repository = OnlineClassRepository(proxy)
        // Dates and time are passed as text, and the listed class keeps the Nepali date and time
        // unchanged.
        useCases.provideOnlineClassCreateUseCase(repository).createOnlineClass(OnlineClassCreateParams(
            "Revision", "Chapter 3", "https://meet.example/abc", 1, 1, 1, "2024-04-13", "2081-01-01", "10:15"
        )).blockingGet()
        val created = useCases.provideOnlineClassUseCase(repository).getOnlineClass().blockingFirst().single { it.title == "Revision" }
        assertEquals(listOf("https://meet.example/abc", "2081-01-01", "10:15"), listOf(created.meetingLink, created.classDateNepali, created.classTime))
    }

    @Test
    fun uploadedFilesMakeAnAssignmentThatIsCached() {
        signIn("9800000002", "teacher123")
        // Both uploads finish before the create call, which takes their returned names.
        val names = listOf(upload("notes.pdf", AssignmentContentType.ASSIGNMENT), upload("sheet.pdf", AssignmentContentType.ASSIGNMENT))
        val repository = AssignmentRepository(proxy, graph.database.assignmentDao())
        useCases.provideAssignmentCreateUseCase(repository).createAssignment(
            AssignmentCreateParams("Homework", "Read", 1, 1, 1, "2024-04-20", "2081-01-08", names)
        ).blockingGet()
        // creating refreshes the cache
        val created = useCases.provideAssignmentUseCase(repository).getAssignments().blockingFirst().single { it.title == "Homework" }
        // There is one content row per uploaded name.
        assertEquals(names.size, created.contents.size)
        // Each file comes back as a full URL on the local server that ends with one of the
        // uploaded names.
        assertTrue(created.contents.all { content -> content.file.startsWith("http://127.0.0.1") && names.any { content.file.endsWith(it) } })
    }

    @Test
    fun submittedAnswerIsReadBack() {
        signIn("9800000001", "student123")
        val repository = AssignmentRepository(proxy, graph.database.assignmentDao())
        // Fills the cache so that getAssignments has rows to read.
        repository.fetchAssignments().blockingAwait()
        // Picks the first assignment still open for submission.
        val open = repository.getAssignments().blockingFirst().first { it.status?.status == "submit" }
        val file = upload("answer.pdf", AssignmentContentType.ANSWER)
        // A null answer id makes this a first submission rather than a resubmission.
        useCases.provideAssignmentAnswerUploadUseCase(repository).uploadAssignmentAnswer(
            AssignmentAnswerUploadParams(open.id.toString(), null, "My answer", "Done", listOf(file))
        ).blockingGet()
        // After the upload, the listed status of that assignment reads "submitted".
        assertEquals("submitted", repository.getAssignments().blockingFirst().single { it.id == open.id }.status?.status)
        val answer = useCases.provideAssignmentAnswerByAssignmentUseCase(AssignmentAnswerRepository(proxy))
            .getAssignmentAnswer(open.id).blockingGet()
        assertEquals(listOf("My answer", "Done"), listOf(answer.title, answer.description))
        // The answer holds exactly the one uploaded file.
        assertTrue(answer.contents.single().file.endsWith(file))
    }

    @Test
    fun contactsAreFetchedWhenTheCacheIsEmpty() {
        // Built before sign-in; the user type in MessageUserParams decides which list is returned.
        val messageUsers = useCases.provideMessageUsersUseCase(
            TeacherRepository(proxy, graph.database.teacherDao()), StudentRepository(proxy, graph.database.studentDao()), graph.sessionCache
        )
        signIn("9800000001", "student123")
        // A student is shown teachers.
        val teachers = messageUsers.getMessageUsers(MessageUserParams("student")).test()
        assertTrue(teachers.awaitLast { it.isNotEmpty() }.map(MessageUser::name).contains("Ram Thapa"))
        // The first emission is the empty cache, and the teachers arrive in a later one.
        assertEquals(emptyList<MessageUser>(), teachers.values().first())
        // Disposed so the stream does not keep running into the next sign-in.
        teachers.dispose()

        signIn("9800000002", "teacher123")
        // A teacher is shown students, fetched the same way.
        val students = messageUsers.getMessageUsers(MessageUserParams("teacher")).test()
        assertTrue(students.awaitLast { it.isNotEmpty() }.map(MessageUser::name).contains("Sita Sharma"))
        students.dispose()
    }

    @Test
    fun messagesMergeInboxAndOutboxNewestFirst() {
        signIn("9800000001", "student123")
        val messages = useCases.provideMessagesUseCase(MessageRepository(proxy)).getMessages().blockingFirst()
        // Messages from both boxes are ordered newest first by sentDate.
        assertEquals(messages.sortedByDescending { it.sentDate }, messages)
        // Inbox and outbox messages appear together in one list.
        assertEquals(setOf(MessageType.INBOX.value, MessageType.OUTBOX.value), messages.map { it.messageType }.toSet())

        // an empty outbox leaves the inbox; a message sent to a teacher is stored for that teacher
        signIn("9800000005", "student123")
        assertEquals(listOf(MessageType.INBOX.value), useCases.provideMessagesUseCase(MessageRepository(proxy)).getMessages().blockingFirst().map { it.messageType })
        // Sent as the signed-in student to teacher 4, with schoolId and userId given as 0.
        proxy.createMessage(RawMessageParams(teacherReceiverId = 4, message = "Thank you", schoolId = 0, userId = 0)).blockingGet()
        // That student's outbox then holds exactly this one message.
        assertEquals(listOf("Gita Karki"), proxy.getMessage(MessageType.OUTBOX).blockingGet().map { it.senderName })
    }
}
