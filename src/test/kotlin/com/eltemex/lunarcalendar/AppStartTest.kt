/*
 * Runs the app's start under Robolectric with native graphics and checks where each launch leads,
 * the holiday events seeded in the database and the one daily alarm. Each test first empties the
 * database and grants notification permission. launch and waitForStart drive the main looper until
 * SplashActivity starts its next screen. assertSeededDates checks every seeded event against a
 * holiday_list index, where a fixed table says which indexes are lunar.
 */
package com.eltemex.lunarcalendar

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.eltemex.lunarcalendar.activity.DayLunarActivity
import com.eltemex.lunarcalendar.activity.MainActivity
import com.eltemex.lunarcalendar.activity.SplashActivity
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.receiver.AlarmReceiver
import com.eltemex.lunarcalendar.view.ListCalendar
import com.eltemex.lunarcalendar.internal.ui.list.adapter.ListCalendarAdapter
import com.eltemex.lunarcalendar.internal.ui.list.adapter.model.ListItemModel
import androidx.preference.PreferenceManager
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric: SplashActivity opened as the launcher opens it, then each
 * activity it starts, with a PNG of every screen reached saved under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * A getter, so every use fetches the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * A getter, so every use re-reads the events table.
     */
    private val events get() = AppDatabase.getAppDatabase(app)!!.roomDAO.allEventWidget

    @Before
    fun setUp() {
        // Each test starts with no seeded events.
        AppDatabase.getAppDatabase(app)!!.clearAllTables()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Launches SplashActivity as the launcher does and returns the intent it starts. */
    private fun launch(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Returns the intent of the screen Splash moves to, without opening it.
        return waitForStart(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())
    }

    /**
     * Each seeded holiday sits on the day and month its position in holiday_list gives, a year
     * back: the lunar ones hold that lunar date and start on its solar day.
     */
    private fun assertSeededDates(seeded: List<EventModel>, titles: Array<String>, from: Int) {
        // holiday_list index to lunar day/month; indexes not in this map are solar holidays.
        val lunar = mapOf(0 to "1/1", 1 to "2/1", 2 to "3/1", 3 to "10/3", 11 to "15/1", 12 to "3/3",
            13 to "15/4", 14 to "5/5", 15 to "15/7", 16 to "15/8", 17 to "23/12")
        // Indexes 4–10 read entries 0–6 and indexes from 18 on read entries from 7 on, skipping
        // the lunar indexes 11–17.
        val solar = listOf("1/1", "30/4", "1/5", "2/9", "14/2", "8/3", "20/10", "20/11", "25/12", "1/6",
            "27/2", "19/11", "27/7", "31/10", "1/4", "9/1")
        // Seeded dates are expected in the year before the current one.
        val year = java.util.Calendar.getInstance()[java.util.Calendar.YEAR] - 1
        fun dmy(d: java.util.Date) = java.util.Calendar.getInstance().apply { time = d }
            .let { "${it[java.util.Calendar.DATE]}/${it[java.util.Calendar.MONTH] + 1}/${it[java.util.Calendar.YEAR]}" }
        // Only titles from index from onward are expected, one event each.
        assertEquals(titles.size - from, seeded.size)
        for (e in seeded) {
            val i = titles.indexOf(e.title)
            // Every seeded event must be all-day, repeating, not editable and have repeatType 4.
            assertEquals(e.title, true, i >= from && e.isAllDay && e.isRepeat && e.repeatType == 4 && e.isNotEditable)
            val day = lunar[i]
            if (day == null) {
                assertEquals(e.title, "${solar[if (i < 11) i - 4 else i - 11]}/$year", dmy(e.startDate))
                assertEquals(false, e.isLunar)
            } else {
                val (d, m) = day.split("/").map { it.toInt() }
                // The solar day of that lunar date comes back as day, month and year.
                val s = LunarCalendar.convertLunar2Solar(d, m, year)
                assertEquals(e.title, "$day/$year", dmy(e.lunarDate))
                assertEquals(e.title, "${s[0]}/${s[1]}/${s[2]}", dmy(e.startDate))
            }
        }
    }

    @Test
    fun launcherOpensSplashThenTheHomeScreenWithTheHolidaysSeeded() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher entry must be SplashActivity.
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        screenshot(splash, "1-splash")
        val next = waitForStart(splash)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val homeClass = Class.forName(next.component!!.className) as Class<Activity>
        val home = Robolectric.buildActivity(homeClass, next).setup().get()
        // Gives the home screen 3.5 s of real and looper time to load before the screenshot.
        idle(3500)
        screenshot(home, "2-home")
        val list = home.findViewById<ListCalendar>(R.id.listCalendar)
        val rows = (list.adapter as ListCalendarAdapter).items
        // The list must be on screen with a height and at least one event row.
        assertEquals(true, list.isShown && list.height > 0 && rows.any { it.type == ListItemModel.EVENT })
        val titles = app.resources.getStringArray(R.array.holiday_list)
        assertSeededDates(events, titles, 0)
        // single fails unless exactly one alarm exists; it must repeat daily, use RTC_WAKEUP and
        // target AlarmReceiver.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP to AlarmManager.INTERVAL_DAY, alarm.type to alarm.interval)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // A second launch seeds nothing more and keeps one alarm.
        assertEquals(MainActivity::class.java.name, launch().component!!.className)
        assertEquals(titles.size, events.size)
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }

    @Test
    fun anUpgradeSeedsFromIndex11AndTheDaySheetOpensWhenCalendarModeIsOff() {
        // With this flag set, the test expects seeding to start at index 11.
        app.getSharedPreferences("iter_calendar", Context.MODE_PRIVATE).edit().putBoolean("event_date", true).apply()
        // With calendar mode off, launch must lead to DayLunarActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mode_calendar", false).apply()
        assertEquals(DayLunarActivity::class.java.name, launch().component!!.className)
        assertSeededDates(events, app.resources.getStringArray(R.array.holiday_list), 11)
    }

    companion object {
        private val opened = ArrayList<ActivityController<out Activity>>()

        /** Builds and shows an activity that [closeAll] destroys after the test. */
        fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

        /** Destroys the activities [open] made, so none of them reacts to a later test's data. */
        fun closeAll() {
            // runCatching lets the loop finish even if one controller throws.
            opened.forEach { runCatching { it.pause().stop().destroy() } }
            opened.clear()
        }
        /** Runs the main looper until the activity starts another one (or fails after 10 s). */
        fun waitForStart(activity: Activity): Intent {
            // 200 rounds of 50 ms give the 10 s limit.
            repeat(200) {
                idle(50)
                shadowOf(activity).nextStartedActivity?.let { return it }
            }
            throw AssertionError("nothing was started")
        }

        fun idle(millis: Long) {
            // Sleeping moves real time and idleFor moves looper time, so work timed by either
            // clock gets to run.
            Thread.sleep(millis)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        }

        fun screenshot(activity: Activity, name: String) {
            val view = activity.window.decorView
            // Measured and laid out at exactly 1080 × 1920 so every screenshot has the same size.
            view.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val dir = File("target/screens").apply { mkdirs() }
            // Writes the PNG under target/screens in the working directory.
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            assertNotNull(bitmap)
        }
    }
}
