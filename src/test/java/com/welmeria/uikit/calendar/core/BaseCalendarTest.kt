package com.welmeria.uikit.calendar.core

import org.junit.Assert.assertEquals
import org.junit.Test

/** AD to Bikram Sambat across the new year (1 Baisakh 2081 = 13 April 2024) and a month's end. */
class BaseCalendarTest {

    private fun bs(year: Int, month: Int, day: Int) =
        BaseCalendar.from(ADCalendar(year, month, day), 1).let { "${it.year}-${it.month}-${it.day}" }

    @Test
    fun convertsAcrossYearAndMonthBoundaries() {
        assertEquals("2080-12-30", bs(2024, 4, 12))
        assertEquals("2081-1-1", bs(2024, 4, 13))
        // 1 Baisakh is 13 April and the month has 31 days, so 13 May is day 31 and 14 May starts
        // month 2.
        assertEquals("2081-1-31", bs(2024, 5, 13))
        assertEquals("2081-2-1", bs(2024, 5, 14))
    }
}
