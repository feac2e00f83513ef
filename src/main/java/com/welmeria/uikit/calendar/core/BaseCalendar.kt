/*
 * Converts a Gregorian date to a Bikram Sambat date by counting whole days from a fixed start and
 * then walking a table of month lengths. epochDay turns each Gregorian date into days since
 * 1970-01-01 in UTC. FIRST_DAY holds that count for the table's first day, and from subtracts it
 * before spending the remainder month by month. Dates outside the table's years are rejected with
 * IllegalArgumentException.
 */
package com.welmeria.uikit.calendar.core

import java.util.GregorianCalendar
import java.util.TimeZone

/** A date as year, month (1-12) and day. */
open class BaseCalendar(val year: Int, val month: Int, val day: Int) {

    companion object {
        /**
         * The only calendar type from accepts; any other value fails its first require.
         */
        const val BIKRAM_SAMBAT = 1

        /**
         * Year of the first row of MONTH_DAYS, so row index i is year FIRST_YEAR + i.
         */
        private const val FIRST_YEAR = 2070

        /** Days of the twelve months of each Bikram Sambat year from 2070 (1 Baisakh 2070 = 14 April 2013 AD). */
        private val MONTH_DAYS = arrayOf(
            intArrayOf(31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
            intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
            intArrayOf(31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
            intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
            intArrayOf(31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
            intArrayOf(31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
            intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
            intArrayOf(31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30),
            intArrayOf(31, 32, 31, 32, 30, 31, 30, 30, 29, 30, 30, 30),
            intArrayOf(30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30),
            intArrayOf(31, 31, 32, 31, 31, 31, 30, 30, 29, 30, 30, 30),
            intArrayOf(30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30),
            intArrayOf(30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30),
            intArrayOf(30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30)
        )
        /**
         * Declared after MONTH_DAYS and holds the day count of 1 Baisakh FIRST_YEAR, so a
         * difference of 0 from it is 2070-01-01.
         */
        private val FIRST_DAY = epochDay(ADCalendar(2013, 4, 14))

        /** [calendar] in the calendar of [type]; only [BIKRAM_SAMBAT] (years 2070-2090) is known. */
        @JvmStatic
        fun from(calendar: ADCalendar, type: Int): BaseCalendar {
            require(type == BIKRAM_SAMBAT) { "Unknown calendar type $type" }
            // Whole days since the table's first day; for example, 15 May 2013 gives 31.
            var days = epochDay(calendar) - FIRST_DAY
            require(days >= 0) { "Date before ${FIRST_YEAR}-01-01 BS" }
            for ((y, months) in MONTH_DAYS.withIndex()) {
                for ((m, length) in months.withIndex()) {
                    // Spends each month's length until the rest fits. With 31, month 1 (31 days)
                    // does not fit and leaves 0, so month 2 gives 2070-02-01. The + 1 is needed
                    // because days are counted from 0.
                    if (days < length) return BaseCalendar(FIRST_YEAR + y, m + 1, days.toInt() + 1)
                    days -= length
                }
            }
            // Reached only when the days run past the last row, year 2090.
            throw IllegalArgumentException("Date after ${FIRST_YEAR + MONTH_DAYS.size - 1} BS")
        }

        /**
         * Gives midnight UTC of the date as days since 1970-01-01; a fixed zone keeps the
         * difference in from free of daylight-saving shifts.
         */
        private fun epochDay(date: ADCalendar): Long =
            GregorianCalendar(TimeZone.getTimeZone("UTC")).run {
                // clear() zeros the hour, minute, second and millisecond fields, so the division
                // below is exact.
                clear()
                set(date.year, date.month - 1, date.day)
                timeInMillis / 86_400_000L
            }
    }
}

/** A date of the Gregorian calendar; month 1-12. */
class ADCalendar(year: Int, month: Int, day: Int) : BaseCalendar(year, month, day)
