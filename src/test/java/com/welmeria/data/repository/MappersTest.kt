/*
 * Feeds Raw* lists to the mapper functions and checks the domain objects they produce. Timestamps
 * come out in epoch milliseconds, null texts become "", and unparsable dates become 0. The default
 * time zone is switched to UTC before each test and restored after, so the expected millisecond
 * values do not depend on the machine's zone.
 */
package com.welmeria.data.repository

import com.welmeria.data.api.retrofit.server.MessageType
import com.welmeria.data.entities.response.RawAssignment
import com.welmeria.data.entities.response.RawAssignmentContent
import com.welmeria.data.entities.response.RawAssignmentStatus
import com.welmeria.data.entities.response.RawMessages
import com.welmeria.data.entities.response.RawOnlineClass
import com.welmeria.data.entities.response.RawReadingMaterial
import com.welmeria.data.entities.response.RawReadingMaterialContent
import com.welmeria.data.entities.response.RawVirtualClass
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.domain.entities.AssignmentStatus
import com.welmeria.domain.entities.ReadingMaterialContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.TimeZone

/** The date and default rules of the Raw* -> domain mappers (dates in UTC here). */
class MappersTest {
    /**
     * Captured when the instance is made, before utc() changes the default.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    /**
     * Each built assignment has one all-null content row and one full row, and is posted at 10:30
     * on 13 April 2024.
     */
    private fun assignment(deadline: String, description: String?, status: RawAssignmentStatus?) = RawAssignment(
        7, "Essay", description, "English", "Five", "A", null,
        listOf(RawAssignmentContent(null, null, null), RawAssignmentContent(3, "/uploads/a.pdf", "pdf")),
        status, "2024-04-13 10:30:00", deadline, "2081-01-05"
    )

    @Test
    fun assignmentDatesContentsAndStatus() {
        val (parsed, broken) = mapRawAssignmentToAssignment(listOf(
            assignment("2024-04-18", null, RawAssignmentStatus(null, "Submit")),
            assignment("18/04/2024", "Write", null)
        ))
        // 13 April 2024 00:00 UTC is 1712966400000; adding 10.5 hours (37,800,000 ms) gives
        // 1713004200000.
        assertEquals(1713004200000, parsed.postedAt)
        // A date-only deadline maps to midnight: 1712966400000 plus five days of 86,400,000 ms.
        assertEquals(1713398400000, parsed.deadline)
        assertEquals("", parsed.description)
        // The null content row maps to id 0 and empty strings; the full row keeps its values.
        assertEquals(listOf(AssignmentContent(0, "", ""), AssignmentContent(3, "/uploads/a.pdf", "pdf")), parsed.contents)
        // A null field inside a present status becomes "".
        assertEquals(AssignmentStatus("", "Submit"), parsed.status)
        // a deadline in another pattern becomes 0; a missing status stays null
        assertEquals(0L, broken.deadline)
        assertEquals("Write", broken.description)
        assertNull(broken.status)
        // An empty input list gives an empty result.
        assertTrue(mapRawAssignmentToAssignment(emptyList()).isEmpty())
    }

    @Test
    fun messagesTakeTheTypeAndDayDates() {
        val messages = mapRawMessageToMessage(listOf(
            RawMessages(1, "Ram", "Hello", "2024-04-13"),
            RawMessages(2, "Ram", "Again", "13 Apr 2024")
        ), MessageType.OUTBOX)
        // "2024-04-13" maps to midnight UTC, while "13 Apr 2024" does not match the day pattern
        // and becomes 0.
        assertEquals(listOf(1712966400000, 0L), messages.map { it.sentDate })
        // The type comes from the MessageType argument, not from the raw rows.
        assertEquals(listOf("outbox", "outbox"), messages.map { it.messageType })
    }

    @Test
    fun classesDefaultTheirMissingTexts() {
        val online = mapRawOnlineClassToOnlineClass(listOf(RawOnlineClass(
            "4", "Maths", null, null, "Maths", "Five", null, null, "2024-04-13", "2081-01-01", "10:15"
        ))).single()
        assertEquals(listOf("", "", ""), listOf(online.description, online.meetingLink, online.sectionName))
        // The English date string is parsed to midnight, while the Nepali date is kept as the
        // given text.
        assertEquals(1712966400000, online.classDateEnglish)
        assertEquals("2081-01-01", online.classDateNepali)

        val virtual = mapRawVirtualClassToVirtualClass(listOf(RawVirtualClass(
            "9", "Plants", null, null, "Science", "Five", "A", "Ram", "2024-04-13 10:30:00"
        ), RawVirtualClass("10", "Cells", "<b>d</b>", "abc", "Science", "Five", "A", "Ram", "yesterday")))
        assertEquals(listOf("", ""), listOf(virtual[0].description, virtual[0].youtubeId))
        // The creation time keeps its hour and minute, giving the same value as the assignment's
        // postedAt.
        assertEquals(1713004200000, virtual[0].created)
        assertEquals("abc", virtual[1].youtubeId)
        // An unparsable creation time becomes 0, as other dates do.
        assertEquals(0L, virtual[1].created)
    }

    @Test
    fun readingMaterialKeepsItsContentRows() {
        val material = mapRawReadingMaterialToReadingMaterial(listOf(RawReadingMaterial(
            5, "Atoms", null, "Nine", "B", "Science", "Ram",
            listOf(RawReadingMaterialContent(1, "/uploads/atoms.pdf", "pdf"))
        ))).single()
        // Content rows are carried over one to one, with their id, path and type.
        assertEquals(listOf(ReadingMaterialContent(1, "/uploads/atoms.pdf", "pdf")), material.content)
        assertEquals(listOf("Nine", "B", "Science", "Ram"), listOf(material.className, material.sectionName, material.subjectName, material.uploadedBy))
        assertTrue(mapRawReadingMaterialToReadingMaterial(emptyList()).isEmpty())
    }
}
