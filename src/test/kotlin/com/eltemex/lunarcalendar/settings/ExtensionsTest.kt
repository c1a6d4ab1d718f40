/*
 * Covers the settings extension helpers: reading lunar fields held in a Calendar as a solar date,
 * weekday names, leap-month detection, chi-to-icon and good-hour labels, and the widget colour
 * encoding. It also ties the holiday_list string array to the order of descriptions returned by
 * LunarCalendar.getHoliday.
 */
package com.eltemex.lunarcalendar.settings

import android.app.Application
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.LunarCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Locale.US keeps the digits in the formatted output fixed.
     */
    private val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)

    @Test
    fun lunarFieldsTurnIntoTheSolarDateKeepingTheTime() {
        // Lunar 1/6 of 2025 (regular month) at 07:30, as the editors store it: MONTH is month - 1.
        val lunar = setCalendar(CalendarData(0, 0, 30, 7, 1, 5, 2025, 0))
        // toDateSolar converts the stored lunar 1/6/2025 to solar 25/6, keeping 07:30. The
        // Calendar's own time still reads 1/6.
        assertEquals("25/06/2025 07:30", format.format(lunar.toDateSolar().time))
        assertEquals("01/06/2025 07:30", format.format(lunar.time))
        // The weekday is taken from the converted solar date, 25/6/2025, a Wednesday.
        assertEquals("Thứ 4", getNameWeekSolarFromLunar(lunar, context))
        assertEquals("Chủ nhật", getNameWeekSolar(setCalendar(CalendarData(0, 0, 0, 0, 11, 1, 2024, 0)), context))
        // getNameWeekSolar names the stored date as is (8/3/2025, a Saturday) and also works with
        // a null context.
        assertEquals("Thứ bảy", getNameWeekSolar(setCalendar(CalendarData(0, 0, 0, 0, 8, 2, 2025, 0)), null))
        // Solar 25/7/2025 is day 1 of leap month 6. The day before, 24/7, is still in the regular
        // month, so it is not leap.
        val inLeapMonth = setCalendar(CalendarData(0, 0, 0, 12, 25, 6, 2025, 0))
        assertEquals(listOf(1, 6, 2025, 1), solarToLunar(inLeapMonth).toList())
        assertEquals(Utils.IS_LEAP_MONTH_LUNAR, inLeapMonth.getLeapMonthLunar())
        assertEquals(Utils.NOT_LEAP_MONTH_LUNAR, getLeapMonthLunar(setCalendar(CalendarData(0, 0, 0, 12, 24, 6, 2025, 0))))
    }

    @Test
    fun chiNamesGiveTheirAnimalAndHours() {
        // convertIconLunar works both as an extension and as a plain call.
        assertEquals(R.drawable.ic_dragon, "Giáp Thìn".convertIconLunar())
        // "Tân" and "Quý" are cans: only the last word counts.
        assertEquals(R.drawable.ic_cat, convertIconLunar("Quý Mão"))
        assertEquals(R.drawable.ic_pig, convertIconLunar("Tân Hợi"))
        assertEquals("Tý (23h-1h)", nameDayGood("Tý"))
        assertEquals("Hợi (21h-23h)", nameDayGood("Hợi"))
    }

    @Test
    fun widgetColourCarriesAlphaAndComesBackOpaque() {
        // convertColorWidget gives a 9-character colour. removeColorWidget gives back the
        // 7-character form, and a 7-character value passes through unchanged.
        val stored = "#1A2B3C".convertColorWidget()
        assertEquals(9, stored.length)
        assertEquals("#1A2B3C", stored.removeColorWidget())
        assertEquals("#000000", "#000000".removeColorWidget())
    }

    @Test
    fun holidayTitlesFollowTheOrderOfGetHoliday() {
        val titles = context.resources.getStringArray(R.array.holiday_list)
        // There are 27 titles, and index 7 must be the description getHoliday returns for 2/9.
        assertEquals(27, titles.size)
        val national = Calendar.getInstance().apply { set(2025, Calendar.SEPTEMBER, 2) }
        assertEquals(titles[7], LunarCalendar.getHoliday(national.time)!!.description)
    }
}
