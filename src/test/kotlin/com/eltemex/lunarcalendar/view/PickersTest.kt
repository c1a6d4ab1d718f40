/*
 * Checks under Robolectric that YearPicker keeps its selection inside startYear..endYear, and that
 * DatePicker clamps the day to the month's length and the year to its year wheel's range. None of
 * these programmatic changes may call the date listener. A synthetic drag on the day wheel,
 * followed by looper time and manual computeScroll calls, must then produce exactly one listener
 * call.
 */
package com.eltemex.lunarcalendar.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PickersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun yearRangeClampsTheSelection() {
        val picker = YearPicker(context)
        picker.startYear = 1920
        picker.endYear = 2018
        picker.setSelectedYear(1992, true)
        assertEquals(1992, picker.selectedYear)
        // 1920..2018 inclusive is 2018 - 1920 + 1 = 99 years.
        assertEquals(99, picker.dataList.size)
        picker.setSelectedYear(2030, false)
        assertEquals(2018, picker.selectedYear)
        // The new range lies wholly above 2018, so the selection is pulled up to its start, 2019.
        picker.startYear = 2019
        picker.endYear = 2030
        assertEquals(2019, picker.selectedYear)
    }

    @Test
    fun dayFollowsMonthLengthAndOnlyUserTurnsAreReported() {
        val picker = DatePicker(context)
        val picked = mutableListOf<String>()
        picker.setOnDateSelectedListener { gender, year, month, day -> picked += "$gender $day/$month/$year" }
        // 31 is past the 29 days of February 2024. Below, 2023 has only 28.
        picker.setDate(2024, 2, 31)
        assertEquals(listOf(2024, 2, 29), listOf(picker.year, picker.month, picker.day))
        picker.setDate(2023, 2, 30, false)
        assertEquals(28, picker.day)
        picker.setDate(2023, 12, 31)
        assertEquals(31, picker.day)
        picker.yearPicker.startYear = 1930
        // 1900 is below startYear 1930 and is raised to it. Month and day 1 stay.
        picker.setDate(1900, 1, 1)
        assertEquals(1930, picker.year)
        assertEquals(emptyList<String>(), picked)

        // drag the day wheel up: it settles on a later day and reports it
        val dayWheel = picker.getChildAt(0) as WheelPicker<*>
        val t = SystemClock.uptimeMillis()
        // Every event shares down time t, x 10 and meta state 0. Only the action and y change.
        fun touch(action: Int, y: Float) = dayWheel.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 10f, y, 0))
        // The finger moves 200 px up, from 400 to 200, which drags the wheel toward later days.
        touch(MotionEvent.ACTION_DOWN, 400f)
        touch(MotionEvent.ACTION_MOVE, 300f)
        touch(MotionEvent.ACTION_MOVE, 200f)
        touch(MotionEvent.ACTION_UP, 200f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The wheel is never attached or drawn, so nothing else calls computeScroll to apply the
        // scroller's offset and finish the settle.
        dayWheel.computeScroll()
        dayWheel.computeScroll()
        assertEquals(1, picked.size)
        // Month 1 and year 1930 come from the clamped setDate(1900, 1, 1) above.
        assertEquals("Nam ${picker.day}/1/1930", picked[0])
        assertEquals(true, picker.day > 1)
    }
}
