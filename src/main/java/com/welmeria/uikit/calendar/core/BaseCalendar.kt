package com.welmeria.uikit.calendar.core

import java.util.Calendar
import java.util.TimeZone

/**
 * A date of one calendar; month is 1-based.
 */
open class BaseCalendar(val year: Int, val month: Int, val day: Int) {

    companion object {
        /** Bikram Sambat. */
        const val BS = 1

        private const val DAY_MS = 86_400_000L

        /** BS 2070-01-01 fell on 2013-04-14 AD. */
        private const val FIRST_BS_YEAR = 2070
        private val FIRST_BS_DAY = ADCalendar(2013, 4, 14)

        /** Days of the twelve months of each BS year from 2070 on. */
        private val BS_MONTH_DAYS = """
            31,31,31,32,31,31,29,30,30,29,30,30
            31,31,32,31,31,31,30,29,30,29,30,30
            31,32,31,32,31,30,30,29,30,29,30,30
            31,32,31,32,31,30,30,30,29,29,30,31
            31,31,31,32,31,31,30,29,30,29,30,30
            31,31,32,31,31,31,30,29,30,29,30,30
            31,32,31,32,31,30,30,30,29,29,30,30
            31,32,31,32,31,30,30,30,29,30,29,31
            31,31,31,32,31,31,30,29,30,29,30,30
            31,31,32,31,31,31,30,29,30,29,30,30
            31,32,31,32,31,30,30,30,29,29,30,30
            31,32,31,32,31,30,30,30,29,30,29,31
            31,31,32,31,31,31,30,29,30,29,30,30
            31,31,32,31,31,31,30,29,30,29,30,30
            31,31,32,31,31,30,30,30,29,30,30,30
            31,32,31,32,30,31,30,30,29,30,30,30
            30,32,31,32,31,30,30,30,29,30,30,30
            31,31,32,31,31,31,30,30,29,30,30,30
            30,31,32,32,30,31,30,30,29,30,30,30
            30,32,31,32,31,30,30,30,29,30,30,30
            30,32,31,32,31,30,30,30,29,30,30,30
        """.trim().lines().map { line -> line.trim().split(',').map { it.toInt() } }

        /**
         * The AD date in the calendar of [type] (BS, or AD for any other); null for a BS date
         * outside the years 2070-2090 BS that the table holds.
         */
        fun from(calendar: ADCalendar, type: Int): BaseCalendar? {
            if (type != BS) return calendar
            var days = ((calendar.utcMillis() - FIRST_BS_DAY.utcMillis()) / DAY_MS).toInt()
            if (days < 0) return null
            BS_MONTH_DAYS.forEachIndexed { y, months ->
                months.forEachIndexed { m, length ->
                    if (days < length) return BaseCalendar(FIRST_BS_YEAR + y, m + 1, days + 1)
                    days -= length
                }
            }
            return null
        }
    }
}

class ADCalendar(year: Int, month: Int, day: Int) : BaseCalendar(year, month, day) {

    internal fun utcMillis(): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        clear()
        set(year, month - 1, day)
        timeInMillis
    }
}
