/*
 * Tests the two day sheets, DayViewActivity and DayLunarActivity, under Robolectric with native
 * graphics. Most tests reach a sheet the way the app does: the home screen starts it, started
 * pulls that intent from the shadow's queue, and the sheet is built from it with the "/" Calendar
 * extra replaced by the day under test. Gestures come from swipe and date changes from
 * onDateChoose. Pending clock ticks are counted by walking the main message queue, and
 * AppStartTest.closeAll ends whatever the test opened.
 */
package com.eltemex.lunarcalendar.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.eltemex.lunarcalendar.AppStartTest.Companion.idle
import com.eltemex.lunarcalendar.AppStartTest.Companion.screenshot
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.fragments.AddEventFragment
import com.eltemex.lunarcalendar.fragments.AddReminderFragment
import com.eltemex.lunarcalendar.fragments.DatePickerDialogFragment
import com.eltemex.lunarcalendar.fragments.EventDetailFragment
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.receiver.AlarmReceiver
import com.eltemex.lunarcalendar.view.DatePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.eltemex.lunarcalendar.AppStartTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DayScreensTest {
    @After
    fun closeActivities() = AppStartTest.closeAll()

    /**
     * Expected text colours, compared against currentTextColor: red is the holiday and weekend
     * colour in the assertions below, and dark is the ordinary day-number colour.
     */
    private val red = 0xFFD32F2F.toInt()
    private val dark = 0xFF212121.toInt()

    /**
     * Builds a local date at 04:00 with every other field cleared. m is 1-based, so day(2026, 12,
     * 16) sets Calendar month 11. The 04:00 hour is why the day view later shows "Giờ Bính Dần".
     */
    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d, 4, 0) }

    /** The day view as the month screen's day number opens it, on a day the user chose there. */
    private fun openDayView(chosen: Calendar): DayViewActivity {
        val main = AppStartTest.open(MainActivity::class.java)
        // Tapping the home toolbar's day number is what starts the day view.
        main.findViewById<View>(R.id.tvActionRight3).performClick()
        val intent = started(main, DayViewActivity::class.java)
        // The home screen must put its own Calendar under "/"; only after that check is the extra
        // overwritten with chosen and the sheet built from the same intent.
        assertTrue(intent.getSerializableExtra("/") is Calendar)
        return Robolectric.buildActivity(DayViewActivity::class.java, intent.putExtra("/", chosen)).setup().get()
    }

    /** The intent the activity started for [cls] (a permission request may be queued too). */
    private fun started(activity: Activity, cls: Class<*>): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == cls.name }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.color(id: Int) = findViewById<TextView>(id).currentTextColor

    /**
     * Sends one whole gesture straight to the view, 10 ms apart: a down at (500, 500), a move that
     * stays there, a move by (dx, dy), and an up at the end point. As the test below checks, dx =
     * -120 gives the next day, dy = 120 the next month, and (60, 60) changes nothing.
     */
    private fun swipe(view: View, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500f, 500f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500f + dx, 500f + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500f + dx, 500f + dy, 0))
    }

    @Test
    fun dayViewReadsTheChosenDayAndMovesByDayMonthPickerAndToday() {
        val a = openDayView(day(2026, 12, 16))
        // Idling lets posted layout and drawing work finish before the screenshot.
        idle(100)
        screenshot(a, "day-view")
        assertEquals("Tháng 12 Năm 2026", a.text(R.id.monthText))
        assertEquals("16", a.text(R.id.dayOfMonthText))
        assertEquals("Thứ tư", a.text(R.id.dayOfWeekText))
        assertEquals("8", a.text(R.id.vnmDayOfMonthText))
        assertEquals("Tháng 11", a.text(R.id.vnmYearText))
        assertEquals("Giờ Bính Dần", a.text(R.id.vnmHourInText))
        assertEquals("Ngày Giáp Tý", a.text(R.id.vnmDayOfMonthInText))
        assertEquals("Tháng Canh Tý", a.text(R.id.vnmMonthInText))
        assertEquals("Năm Bính Ngọ", a.text(R.id.vnmYearInText))
        assertEquals("Tiết khí: Đại tuyết", a.text(R.id.tvTietKhi))
        // The clock is live, so only its hh:mm:ss shape is checked.
        assertTrue(a.text(R.id.vnmHourText).matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        // The lucky-hours group holds one child per good hour, each with its label in tvName; six
        // are expected for this Giáp Tý day.
        val good = a.findViewById<ViewGroup>(R.id.blackLuckyValue)
        assertEquals(listOf("Tý (23h-1h)", "Sửu (1h-3h)", "Mão (5h-7h)", "Ngọ (11h-13h)", "Thân (15h-17h)", "Dậu (17h-19h)"),
            (0 until good.childCount).map { good.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        assertTrue(a.text(R.id.noteText).isNotEmpty() && a.text(R.id.authorText).isNotEmpty())
        assertNotNull(a.findViewById<View>(R.id.imageDayView).background)

        val container = a.findViewById<View>(R.id.containerDay)
        // A 120 px leftward drag changes the day at once while the container is still fading.
        // After 400 ms of idle time its alpha is back to 1.
        swipe(container, -120f, 10f)
        assertEquals("17", a.text(R.id.dayOfMonthText))
        assertTrue(container.alpha < 1f)
        idle(400)
        assertEquals(1f, container.alpha)
        // Two rightward drags step back two days, 17 → 16 → 15.
        swipe(container, 120f, 0f)
        swipe(container, 120f, 0f)
        assertEquals("15", a.text(R.id.dayOfMonthText))
        // Vertical drags change the month and keep the day number. A downward drag moves December
        // 2026 to January 2027, then two upward drags reach November 2026.
        swipe(container, 0f, 120f)
        assertEquals("Tháng 1 Năm 2027", a.text(R.id.monthText))
        swipe(container, 0f, -120f)
        swipe(container, 0f, -120f)
        assertEquals("Tháng 11 Năm 2026", a.text(R.id.monthText))
        // An equal diagonal drag counts as neither direction, so the day stays 15.
        swipe(container, 60f, 60f)
        assertEquals("15", a.text(R.id.dayOfMonthText))

        // The month title opens the date picker dialog, which is tagged with its simple class
        // name.
        a.findViewById<View>(R.id.monthText).performClick()
        idle(100)
        val picker = (a as AppCompatActivity).supportFragmentManager
            .findFragmentByTag(DatePickerDialogFragment::class.java.simpleName) as DatePickerDialogFragment
        val wheel = picker.dialog!!.findViewById<DatePicker>(R.id.datePickerLunar)
        // The wheel opens on the shown day, 15/11/2026. Setting 8/3/2025 and tapping choose moves
        // the sheet there, and the Today button appears because that day is not today.
        assertEquals(listOf(2026, 11, 15), listOf(wheel.year, wheel.month, wheel.day))
        wheel.setDate(2025, 3, 8, false)
        picker.dialog!!.findViewById<View>(R.id.tvChoose).performClick()
        assertEquals("8", a.text(R.id.dayOfMonthText))
        assertEquals("Tháng 3 Năm 2025", a.text(R.id.monthText))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnToday).visibility)

        // Today restores the current day and hides the button again; back then finishes the day
        // view.
        a.findViewById<View>(R.id.btnToday).performClick()
        assertEquals(Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString(), a.text(R.id.dayOfMonthText))
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnToday).visibility)
        a.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun holidayNameInItsColourOrElseAQuote() {
        val a = openDayView(day(2026, 2, 16))
        // An ordinary Monday: a quote with its author in the day colour.
        assertTrue(a.text(R.id.authorText).isNotEmpty())
        assertEquals(dark, a.color(R.id.dayOfMonthText))
        // Tết on a Tuesday: a lunar off-day holiday colours the lunar texts too.
        a.onDateChoose(2026, 2, 17)
        assertEquals("Mùng 1 Tết Nguyên Đán", a.text(R.id.noteText))
        assertEquals("", a.text(R.id.authorText))
        assertEquals(listOf(red, red, red, red), listOf(R.id.dayOfMonthText, R.id.noteText, R.id.vnmDayOfMonthText, R.id.vnmYearText).map { a.color(it) })
        // The next ordinary day loses the holiday colours.
        a.onDateChoose(2026, 2, 25)
        assertTrue(a.text(R.id.authorText).isNotEmpty())
        assertEquals(listOf(dark, Color.WHITE, Color.WHITE), listOf(R.id.dayOfMonthText, R.id.vnmDayOfMonthText, R.id.vnmYearText).map { a.color(it) })
        // A solar off-day holiday leaves the lunar texts white; one that is no day off keeps the day colour.
        a.onDateChoose(2026, 9, 2)
        assertEquals("Ngày Quốc khánh", a.text(R.id.noteText))
        assertEquals(listOf(red, Color.WHITE), listOf(R.id.dayOfMonthText, R.id.vnmDayOfMonthText).map { a.color(it) })
        a.onDateChoose(2026, 10, 20)
        assertEquals("Ngày Phụ nữ Việt Nam", a.text(R.id.noteText))
        assertEquals(dark, a.color(R.id.dayOfMonthText))
        // Sunday takes the weekend colour.
        a.onDateChoose(2026, 2, 22)
        assertEquals(listOf(red, red), listOf(R.id.dayOfMonthText, R.id.dayOfWeekText).map { a.color(it) })
    }

    /** Clock ticks of [cls]'s day sheets waiting in the main queue. */
    private fun clocks(cls: Class<*>): Int {
        // Reflection on the framework's private Message.next and MessageQueue.mMessages fields
        // walks the main queue from its head message until the null link ends the sequence.
        val next = android.os.Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        val head = android.os.MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
        // A message counts as a clock tick when its callback's class name starts with the activity
        // class name followed by "$setDate", so only runnables created inside that activity's
        // setDate are counted.
        return generateSequence(head.get(android.os.Looper.getMainLooper().queue) as android.os.Message?) { next.get(it) as android.os.Message? }
            .count { it.callback?.javaClass?.name?.startsWith(cls.name + "\$setDate") == true }
    }

    @Test
    fun eachDaySheetKeepsOneClockAndStopsItWhenClosed() {
        // Both sheet classes go through the same steps.
        for (cls in listOf(DayViewActivity::class.java, DayLunarActivity::class.java)) {
            val sheet = Robolectric.buildActivity(cls, Intent().putExtra("/", day(2026, 12, 16))).setup()
            // Three quick date changes must still leave exactly one pending tick, so a change
            // replaces the running clock instead of adding another. Destroying the activity must
            // leave none.
            listOf(17, 18, 19).forEach { (sheet.get() as DatePickerDialogFragment.OnDateChooseListener).onDateChoose(2026, 12, it) }
            assertEquals(1, clocks(cls))
            sheet.pause().stop().destroy()
            assertEquals(0, clocks(cls))
        }
    }

    @Test
    fun dayLunarAsHomeOpensShortcutDialogDrawerAddAndNotifiedEvent() {
        val app = RuntimeEnvironment.getApplication()
        // With mode_calendar false, the home screen hands the start off to DayLunarActivity.
        // commit writes the value synchronously, before MainActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mode_calendar", false).commit()
        // The reminder action arrives at the home screen, and the forwarded day sheet must show
        // AddReminderFragment, tagged with its full class name.
        val main = AppStartTest.open(MainActivity::class.java,
            Intent("com.eltemex.lunarcalendar.ADD_REMINDER"))
        val next = started(main, DayLunarActivity::class.java)
        val a = Robolectric.buildActivity(DayLunarActivity::class.java, next).setup().get()
        idle(100)
        val fm = a.supportFragmentManager
        assertNotNull(fm.findFragmentByTag(AddReminderFragment::class.java.name))
        assertTrue(a.text(R.id.vnmYearInText).startsWith("Năm "))
        screenshot(a, "day-lunar-reminder")

        // On this sheet the back arrow opens the navigation drawer. The repeated
        // idle-and-screenshot steps give the drawer animation time to run.
        a.findViewById<View>(R.id.imgBack).performClick()
        repeat(3) { idle(200); screenshot(a, "day-lunar-drawer") }
        val drawer = a.findViewById<DrawerLayout>(R.id.drawerLayout)
        assertTrue(drawer.isDrawerVisible(androidx.core.view.GravityCompat.START))
        // Choosing the converter item starts ConvertLunarActivity and closes the drawer.
        a.onNavigationItemSelected(a.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navView).menu.findItem(R.id.feature3))
        started(a, ConvertLunarActivity::class.java)
        repeat(3) { idle(200); screenshot(a, "day-lunar-closed") }
        assertTrue(!drawer.isDrawerVisible(androidx.core.view.GravityCompat.START))

        a.findViewById<View>(R.id.imgBtnAddEvent).performClick()
        idle(100)
        assertNotNull(fm.findFragmentByTag(AddEventFragment::class.java.name))

        // AlarmReceiver.openIntent builds the intent a notification opens for this event; the
        // sheet built from it must show EventDetailFragment.
        val event = EventModel().apply { title = "Họp"; color = "#38A7FF"; typeEvent = 2 }
        val notified = Robolectric.buildActivity(DayLunarActivity::class.java,
            AlarmReceiver.openIntent(app, event)).setup().get()
        idle(100)
        assertNotNull(notified.supportFragmentManager.findFragmentByTag(EventDetailFragment::class.java.name))
        // The read defaults to true, so the assertion passes only when the sheet has written
        // event_notify back as false on its intent.
        assertEquals(false, notified.intent.getBooleanExtra("event_notify", true))
    }
}
