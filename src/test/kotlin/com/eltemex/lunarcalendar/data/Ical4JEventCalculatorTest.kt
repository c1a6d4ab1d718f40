/*
 * Tests how Ical4JEventCalculator expands events into occurrences within a period. Helpers build
 * local-time dates and one-hour events, with an optional lunar date. `days` runs a single event
 * through a fresh calculator and formats each occurrence's start as year-month-day. The cases
 * cover the period edges, each solar repeat type, lunar monthly and yearly repeats, and exception
 * dates.
 */
package com.eltemex.lunarcalendar.data

import com.eltemex.lunarcalendar.models.EventModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.Date

class Ical4JEventCalculatorTest {
    /**
     * clear() zeroes the seconds and milliseconds. The month is given 1-based and converted to
     * Calendar's 0-based value.
     */
    private fun date(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min) }.time

    /**
     * A positive repeat type also sets isRepeat. A lunar date switches the event to lunar
     * repetition.
     */
    private fun event(start: Date, repeat: Int = 0, lunar: Date? = null) = EventModel().apply {
        startDate = start
        endDate = Date(start.time + 3_600_000)
        repeatType = repeat
        isRepeat = repeat > 0
        if (lunar != null) {
            isLunar = true
            lunarDate = lunar
        }
    }

    /**
     * Formats in the default time zone, the same one `date` builds in, so times at 07:00–09:00
     * stay on the expected day.
     */
    private fun days(e: EventModel, from: Date, to: Date): List<String> =
        Ical4JEventCalculator(mutableListOf(e)).getEventsForPeriod(from, to).map {
            val c = Calendar.getInstance().apply { time = it.startDate }
            "%d-%02d-%02d".format(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        }

    @Test
    fun oneOffEventsAndPeriodEdges() {
        val e = event(date(2024, 1, 10, 9))
        val calculator = Ical4JEventCalculator()
        // A null entry in the list must be skipped rather than fail.
        calculator.eventsToProcess = mutableListOf(e, null)
        // Bounds are inclusive: a zero-length period at exactly the start time finds the event.
        val found = calculator.getEventsForPeriod(date(2024, 1, 10, 9), date(2024, 1, 10, 9))
        assertEquals(1, found.size)
        assertEquals(e.startDate, found[0].startDate)
        // Each occurrence gets its own Date copy, so clearing or editing the results leaves the
        // source event untouched.
        assertNotSame(e.startDate, found[0].startDate)
        assertEquals(date(2024, 1, 10, 10), found[0].endDate)
        found.clear()
        // A period ending at 08:59, one minute before the 09:00 start, finds nothing.
        assertTrue(calculator.getEventsForPeriod(date(2024, 1, 1), date(2024, 1, 10, 8, 59)).isEmpty())
        // A null start of period yields an empty result.
        assertTrue(calculator.getEventsForPeriod(null, date(2024, 2, 1)).isEmpty())
        // A series starts at its first day: nothing earlier, and the start itself counts.
        assertEquals(listOf("2024-01-10", "2024-01-11"), days(event(date(2024, 1, 10, 9), 1), date(2024, 1, 1), date(2024, 1, 11, 23)))
    }

    @Test
    fun solarRepeatTypes() {
        val jan1 = date(2024, 1, 1, 8)
        val end = date(2024, 1, 31, 23, 59)
        assertEquals(31, days(event(jan1, 1), jan1, end).size)
        // Type 2 repeats weekly: 1 Jan plus 7-day steps gives 8, 15, 22 and 29.
        assertEquals(listOf("2024-01-01", "2024-01-08", "2024-01-15", "2024-01-22", "2024-01-29"), days(event(jan1, 2), jan1, end))
        // Types 5, 6 and 7 step 14, 21 and 28 days. For example, with 28 days, 1 Jan plus 28 gives
        // 29 Jan, and the next step falls past 31 Jan.
        assertEquals(listOf("2024-01-01", "2024-01-15", "2024-01-29"), days(event(jan1, 5), jan1, end))
        assertEquals(listOf("2024-01-01", "2024-01-22"), days(event(jan1, 6), jan1, end))
        assertEquals(listOf("2024-01-01", "2024-01-29"), days(event(jan1, 7), jan1, end))
        // Monthly on the 31st skips the shorter months; yearly on 29 Feb waits for a leap year.
        assertEquals(7, days(event(date(2024, 1, 31, 8), 3), jan1, date(2024, 12, 31, 23)).size)
        assertEquals(listOf("2024-02-29", "2028-02-29"), days(event(date(2024, 2, 29, 8), 4), jan1, date(2028, 12, 31)))
    }

    @Test
    fun lunarRepeatsFollowTheLunarDay() {
        // Lunar 15/1 of 2024 is 24 Feb 2024; the next ones are 12 Feb 2025 and 3 Mar 2026.
        val yearly = event(date(2024, 2, 24, 7), 4, lunar = date(2024, 1, 15))
        // Yearly lunar repeats land on different solar dates each year.
        assertEquals(listOf("2024-02-24", "2025-02-12", "2026-03-03"), days(yearly, date(2023, 1, 1), date(2026, 12, 31)))
        // Lunar monthly on the 1st: each new moon from 10 Feb 2024.
        val monthly = event(date(2024, 2, 10, 7), 3, lunar = date(2024, 1, 1))
        assertEquals(listOf("2024-02-10", "2024-03-10", "2024-04-09"), days(monthly, date(2024, 1, 1), date(2024, 4, 30)))
        // Day 30 exists only in the long lunar months: 12/2023 and 2/2024 have it, 1/2024 not.
        val day30 = event(date(2024, 1, 10, 7), 3, lunar = date(2023, 11, 30))
        // Although the series starts on 10 Jan, the period begins on 1 Feb. The lunar month
        // starting in early March has no day 30, so nothing falls in March.
        assertEquals(listOf("2024-02-09", "2024-04-08"), days(day30, date(2024, 2, 1), date(2024, 4, 30)))
    }

    @Test
    fun exceptionsAreSkippedWhateverTheWeekdayName() {
        val e = event(date(2024, 1, 1, 8), 2)
        // The exceptions match 8 and 22 January by the date part, whether the weekday prefix is
        // English or Vietnamese, leaving three of the five Mondays.
        e.repetitionExceptions = arrayListOf("Mon, 08/01/2024", "Thứ 2, 22/01/2024")
        assertEquals(listOf("2024-01-01", "2024-01-15", "2024-01-29"), days(e, date(2024, 1, 1), date(2024, 1, 31)))
    }
}
