package com.eltemex.lunarcalendar.models

import com.eltemex.lunarcalendar.models.LunarCalendar.jdFromDate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.Date

class LunarCalendarTest {
    private fun date(d: Int, m: Int, y: Int, hour: Int = 12): Date =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, hour, 0) }.time

    private fun lunar(d: Int, m: Int, y: Int) = LunarCalendar.convertSolar2LunarInVietnam(date(d, m, y)).toList()

    @Test
    fun tetFallsOnTheNewMoonAtUtcPlus7() {
        for ((d, m, y) in listOf(Triple(25, 1, 2020), Triple(12, 2, 2021), Triple(1, 2, 2022),
                Triple(22, 1, 2023), Triple(10, 2, 2024), Triple(29, 1, 2025), Triple(17, 2, 2026))) {
            assertEquals(listOf(1, 1, y, 0), lunar(d, m, y))
        }
        // Years where UTC+8 would give another day.
        assertEquals(listOf(1, 1, 1985, 0), lunar(21, 1, 1985))
        assertEquals(listOf(1, 1, 2007, 0), lunar(17, 2, 2007))
        assertEquals(listOf(30, 12, 2023, 0), lunar(9, 2, 2024))
        assertEquals(listOf(15, 8, 2024, 0), lunar(17, 9, 2024))
        val tet = LunarCalendar.convertSolar2LunarInVietnamese(date(10, 2, 2024))
        assertEquals(listOf(1, 1, 2024), listOf(tet.dayOfMonth, tet.month, tet.year))
    }

    @Test
    fun leapMonthRepeatsTheFirstMonthWithoutMajorTerm() {
        assertEquals(listOf(1, 2, 2023, 1), lunar(22, 3, 2023))
        assertEquals(listOf(30, 2, 2023, 0), lunar(21, 3, 2023))
        assertEquals(listOf(1, 6, 2025, 1), lunar(25, 7, 2025))
        assertEquals(listOf(1, 4, 2020, 1), lunar(23, 5, 2020))
        assertArrayEquals(intArrayOf(25, 6, 2025), LunarCalendar.convertLunar2Solar(1, 6, 2025))
        assertArrayEquals(intArrayOf(25, 7, 2025), LunarCalendar.convertLunar2Solar(1, 6, 2025, 1, 7.0))
        assertArrayEquals(intArrayOf(23, 8, 2025), LunarCalendar.convertLunar2Solar(1, 7, 2025))
        assertArrayEquals(intArrayOf(0, 0, 0), LunarCalendar.convertLunar2Solar(1, 5, 2025, 1, 7.0))
        assertArrayEquals(intArrayOf(0, 0, 0), LunarCalendar.convertLunar2Solar(1, 5, 2024, 1, 7.0))
    }

    @Test
    fun everyDayConvertsBackAndMonthsRunOn() {
        var jd = jdFromDate(1, 1, 1990)
        var previous = LunarCalendar.convertSolar2Lunar(31, 12, 1989, 7.0)
        while (jd <= jdFromDate(31, 12, 2030)) {
            val (d, m, y) = LunarCalendar.jdToDate(jd).toList()
            assertEquals(jd, jdFromDate(d, m, y))
            val l = LunarCalendar.convertSolar2Lunar(d, m, y, 7.0)
            if (l[0] == 1) {
                assertEquals("$d/$m/$y", true, previous[0] == 29 || previous[0] == 30)
            } else {
                assertEquals(previous[0] + 1, l[0])
            }
            assertArrayEquals("$d/$m/$y", intArrayOf(d, m, y), LunarCalendar.convertLunar2Solar(l[0], l[1], l[2], l[3], 7.0))
            previous = l
            jd++
        }
    }

    @Test
    fun canChiOfYearMonthDayAndHour() {
        assertEquals(2460350, jdFromDate(9, 2, 2024))
        assertEquals("Quý Mão", LunarCalendar.getCanChiYear(2023))
        assertEquals("Giáp Thìn", LunarCalendar.getCanChiYear(2024))
        assertEquals("Ất Sửu", LunarCalendar.convertToCanChiMonth(12, 2023))
        assertEquals("Bính Dần", LunarCalendar.convertToCanChiMonth(1, 2024))
        assertEquals("Quý Mùi", LunarCalendar.convertToCanChiMonth(6, 2025))
        assertEquals("Quý Mão", LunarCalendar.convertToCanChiDay(9, 2, 2024))
        assertEquals("Giáp Thìn", LunarCalendar.convertToCanChiDay(10, 2, 2024))
        assertEquals("Nhâm Tý", LunarCalendar.convertToCanChiHour(9, 2, 2024, 0))
        // From 23:00 the hour is the Tý hour of the next day.
        assertEquals("Giáp Tý", LunarCalendar.convertToCanChiHour(9, 2, 2024, 23))
        assertEquals("Canh Ngọ", LunarCalendar.convertToCanChiHour(10, 2, 2024, 12))
        assertEquals("Chủ nhật", LunarCalendar.getDayOfWeekText(Calendar.SUNDAY))
        assertEquals("Thứ bảy", LunarCalendar.getDayOfWeekText(Calendar.SATURDAY))
    }

    @Test
    fun solarTermStartsOnItsLocalDay() {
        assertEquals("Đại hàn", LunarCalendar.getTietKhi(jdFromDate(3, 2, 2024)))
        assertEquals("Lập xuân", LunarCalendar.getTietKhi(jdFromDate(4, 2, 2024)))
        assertEquals("Bạch lộ", LunarCalendar.getTietKhi(jdFromDate(17, 9, 2024)))
        assertEquals("Đông chí", LunarCalendar.getTietKhi(jdFromDate(21, 12, 2024)))
        assertEquals("Xuân phân", LunarCalendar.getTietKhi(jdFromDate(20, 3, 2025)))
    }

    @Test
    fun goodHoursFollowTheDayChi() {
        assertEquals(listOf("Dần", "Thìn", "Tỵ", "Thân", "Dậu", "Hợi"), LunarCalendar.getGioHoangDaoList(jdFromDate(10, 2, 2024)))
        assertEquals(listOf("Tý", "Sửu", "Thìn", "Tỵ", "Mùi", "Tuất"), LunarCalendar.getGioHoangDaoList(jdFromDate(17, 9, 2024)))
        assertEquals("Tý (23-1), Dần (3-5), Mão (5-7), Ngọ (11-13), Mùi (13-15), Dậu (17-19)",
                LunarCalendar.getGioHoangDao(jdFromDate(9, 2, 2024)))
    }

    @Test
    fun holidaysBySolarOrRegularLunarDate() {
        val tet = LunarCalendar.getHoliday(date(10, 2, 2024))!!
        assertEquals(listOf(1, 1, false, true), listOf(tet.day, tet.month, tet.isSolar, tet.isOffDay))
        val national = LunarCalendar.getHoliday(date(2, 9, 2025))!!
        assertEquals(listOf(true, true, "Ngày Quốc khánh"), listOf(national.isSolar, national.isOffDay, national.description))
        assertEquals(false, LunarCalendar.getHoliday(date(17, 9, 2024))!!.isOffDay)
        // 15/4 lunar 2020 is kept in the regular month 4 (7/5), not in the leap month 4 (6/6).
        assertEquals("Lễ Phật đản", LunarCalendar.getHoliday(date(7, 5, 2020))!!.description)
        assertNull(LunarCalendar.getHoliday(date(6, 6, 2020)))
        assertNull(LunarCalendar.getHoliday(date(12, 3, 2024)))
    }
}
