/*
 * Tests the home screen, MainActivity, under Robolectric with native graphics: month grid and
 * event list, toolbar, drawer, add button, launcher shortcuts and notification intents. Each test
 * starts from an emptied Room database with notification permission granted. Activities are built
 * through start so tearDown can destroy them, and the main looper is idled before views are read.
 * Events are written straight through the DAO, and dialogs are found by their fragment's full
 * class name used as tag.
 */
package com.eltemex.lunarcalendar.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.AppStartTest.Companion.idle
import com.eltemex.lunarcalendar.AppStartTest.Companion.screenshot
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.fragments.AddEventFragment
import com.eltemex.lunarcalendar.fragments.AddReminderFragment
import com.eltemex.lunarcalendar.fragments.EventDetailFragment
import com.eltemex.lunarcalendar.fragments.MonthViewFragment
import com.eltemex.lunarcalendar.internal.ui.list.adapter.ListCalendarAdapter
import com.eltemex.lunarcalendar.internal.ui.list.adapter.model.ListItemModel
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.view.ListCalendar
import com.eltemex.lunarcalendar.view.MonthCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.xmlpull.v1.XmlPullParser
import java.util.Calendar

/** The home screen: month grid and list, toolbar, drawer, FAB, shortcuts and notifications. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * A getter, so each use reads the current test's application, which Robolectric recreates for
     * every test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        // Clears every table so that events saved by an earlier test cannot show up.
        AppDatabase.getAppDatabase(app)!!.clearAllTables()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Controllers of every MainActivity built through start; tearDown pauses, stops and destroys
     * each one.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    /** Ends every activity a test started, so none of them observes the next test's database. */
    @After
    fun tearDown() = started.forEach { it.pause().stop().destroy() }

    /**
     * Records the controller before setup, so the activity is torn down even if setup or a later
     * assertion fails.
     */
    private fun start(intent: Intent) =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup()

    /**
     * The default intent is a plain launch; 300 ms of idle time lets the first layout and posted
     * work run.
     */
    private fun home(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        start(intent).get().also { idle(300) }

    /**
     * A Calendar in the current month at day d and hour h, with smaller fields zeroed; day(14, 9)
     * is the 14th at 09:00.
     */
    private fun day(d: Int, h: Int = 0) = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, d); set(Calendar.HOUR_OF_DAY, h)
        set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    /**
     * Returns the day-of-month of every list row that is an event with the given title, in list
     * order; a repeating event yields one number per occurrence.
     */
    private fun listDays(list: ListCalendar, title: String): List<Int> =
        (list.adapter as ListCalendarAdapter).items
            .filter { it.type == ListItemModel.EVENT && (it.value as EventModel).title == title }
            .map { it.calendar[Calendar.DAY_OF_MONTH] }

    /**
     * Returns the date of the topmost visible list row, found through its LinearLayoutManager.
     */
    private fun topListDay(list: ListCalendar): Calendar {
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return (list.adapter as ListCalendarAdapter).items[first].calendar
    }

    /**
     * Dialogs are tagged with their class's full name; null means the dialog is not shown.
     */
    private fun shown(activity: MainActivity, cls: Class<*>): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(cls.name) as DialogFragment?

    @Test
    fun browseShowsEventsInBothViewsAndADayChosenInTheGridIsChosenInTheList() {
        // "Once" runs 09:00–10:00 on the 14th of this month. "Weekly" starts at 08:00 on the 1st
        // of last month with repeatType 2, and the assertions below expect it every seven days.
        val dao = AppDatabase.getAppDatabase(app)!!.roomDAO
        dao.insertEvents(EventModel().apply {
            title = "Once"; typeEvent = 2; color = "#38A7FF"; startDate = day(14, 9).time; endDate = day(14, 10).time
        })
        dao.insertEvents(EventModel().apply {
            title = "Weekly"; typeEvent = 1; color = "#DB7245"; isRepeat = true; repeatType = 2
            startDate = day(1, 8).apply { add(Calendar.MONTH, -1) }.time; endDate = startDate
        })
        // The refresh flag is raised before the activity starts, and the 3500 ms idle lets event
        // loading finish before anything is read.
        App.getInstance().isRefreshed = true
        val activity = home()
        idle(3500)
        screenshot(activity, "home-events")
        val month = activity.findViewById<MonthCalendar>(R.id.monthCalendar)
        val list = activity.findViewById<ListCalendar>(R.id.listCalendar)
        assertEquals(View.VISIBLE, list.visibility)
        // The list must be laid out below the grid, with a real height.
        assertTrue(list.height > 0 && list.top >= month.bottom)
        val today = Calendar.getInstance()
        val title = activity.findViewById<TextView>(R.id.tvTitle).text.toString()
        assertEquals(activity.getString(R.string.current_month, today[Calendar.MONTH] + 1, today[Calendar.YEAR]), title)
        // The lunar caption uses the first two values of convertSolar2LunarInVietnam for today,
        // formatted by current_month_lunar.
        val lunar = LunarCalendar.convertSolar2LunarInVietnam(today.time)
        assertEquals(activity.getString(R.string.current_month_lunar, lunar[0], lunar[1]),
            activity.findViewById<TextView>(R.id.tvLunar).text.toString())
        assertEquals(listOf(14), listDays(list, "Once"))
        val weekly = listDays(list, "Weekly")
        // Occurrences step by 7 days; a smaller number after a larger one marks a crossing into
        // the next month. At least 12 must be listed.
        assertTrue(weekly.toString(), weekly.size >= 12 && weekly.zipWithNext().all { (a, b) -> b - a == 7 || b < a })
        // The grid's page of this month: the 14th carries its event mark; tapping it selects it.
        val pager = month.findViewById<ViewPager2>(R.id.month_grid)
        // The ViewPager2's inner RecyclerView holds the month pages. The current page is itself a
        // RecyclerView of day cells, from which the cell labelled "14" is picked.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
        val grid = page.itemView as RecyclerView
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) }.first {
            it.findViewById<TextView>(R.id.month_view_item_content)?.text?.toString() == "14"
        }
        cell.performClick()
        idle(300)
        assertEquals("14", activity.findViewById<TextView>(R.id.tvActionRight3).text.toString())
        // Choosing a grid day updates the toolbar's day number and scrolls the list so the 14th is
        // at the top.
        assertEquals(14, topListDay(list)[Calendar.DAY_OF_MONTH])
        // Today brings both back.
        activity.findViewById<View>(R.id.tvActionRight).performClick()
        idle(300)
        assertEquals(today[Calendar.DAY_OF_MONTH].toString(), activity.findViewById<TextView>(R.id.tvActionRight3).text.toString())
        // After Today, the top row must lie from 0 up to (not including) 604,800,000 ms (seven
        // days) after today's midnight, and the shared actionToday value must be true.
        val fromToday = topListDay(list).timeInMillis - day(today[Calendar.DAY_OF_MONTH]).timeInMillis
        assertTrue(fromToday in 0 until 7 * 86_400_000L)
        assertEquals(true, App.getInstance().actionToday.value)
    }

    @Test
    fun repeatsAreExpandedOffTheMainThread() {
        val activity = home()
        val threads = java.util.concurrent.CopyOnWriteArrayList<Thread>()
        // The overridden getter records every thread that reads the repeat type; repeatType 1 with
        // isRepeat gives a daily event from the 1st at 06:00.
        activity.events.add(object : EventModel() {
            override fun getRepeatType(): Int = super.getRepeatType().also { threads.add(Thread.currentThread()) }
        }.apply { title = "Tập"; repeatType = 1; isRepeat = true; startDate = day(1, 6).time; endDate = startDate })
        var days: android.util.SparseArray<ArrayList<EventModel>>? = null
        // The processor calls back with a SparseArray of events keyed by day; the test polls up to
        // 50 times at 100 ms until the result arrives.
        activity.MonthCustomProcessor().processEventsAsync(Calendar.getInstance()) { _, result -> days = result }
        repeat(50) { if (days == null) idle(100) }
        // A daily event yields one entry per day, e.g. 31 in a 31-day month, and no recorded read
        // may have happened on the main thread.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), days!!.size())
        assertTrue(threads.isNotEmpty() && threads.none { it == android.os.Looper.getMainLooper().thread })
    }

    @Test
    fun toolbarCollapsesTheGridOpensTheDayViewAndSearch() {
        val activity = home()
        val month = activity.findViewById<View>(R.id.monthCalendar)
        // The month name toggles the grid between GONE and VISIBLE.
        activity.findViewById<View>(R.id.viewMonthName).performClick()
        assertEquals(View.GONE, month.visibility)
        activity.findViewById<View>(R.id.viewMonthName).performClick()
        assertEquals(View.VISIBLE, month.visibility)
        activity.findViewById<View>(R.id.tvActionRight3).performClick()
        val dayView = shadowOf(activity).nextStartedActivity
        assertEquals(DayViewActivity::class.java.name, dayView.component!!.className)
        // The day view receives the chosen day, which starts as now, under the "/" key.
        val chosen = dayView.getSerializableExtra("/") as Calendar
        assertTrue(chosen.timeInMillis - System.currentTimeMillis() < 60_000)
        activity.findViewById<View>(R.id.tvActionRight2).performClick()
        assertEquals(SearchEventActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun drawerItemsOpenTheirScreensAndTheHeaderShowsTheSavedEmail() {
        // apply is enough, since the activity reads the preference only after it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("email", "a@b.vn").apply()
        val activity = home()
        val nav = activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navView)
        val header = nav.getHeaderView(0)
        assertEquals("a@b.vn", header.findViewById<TextView>(R.id.tvEmailHeader).text.toString())
        assertTrue(header.findViewById<TextView>(R.id.tvVersion).text.isNotEmpty())
        // Each drawer item with the screen it must start. The three article items share
        // WebViewContentActivity and are told apart by their extras, as the path check below
        // shows.
        val screens = mapOf(
            R.id.upgrade to UpgradeProActivity::class.java, R.id.feature1 to ChooseBirthdayActivity::class.java,
            R.id.feature2 to VowsActivity::class.java, R.id.feature3 to ConvertLunarActivity::class.java,
            R.id.feature4 to CompassActivity::class.java, R.id.feature5 to ZodiacDetailActivity::class.java,
            R.id.feature6 to XongNhaActivity::class.java, R.id.feature7 to NumberActivity::class.java,
            R.id.feature8 to WebViewContentActivity::class.java, R.id.feature9 to WebViewContentActivity::class.java,
            R.id.feature10 to WebViewContentActivity::class.java, R.id.action_sync to SyncEventActivity::class.java,
            R.id.action_settings to SettingActivity::class.java, R.id.action_feedback to FeedbackActivity::class.java
        )
        for ((id, screen) in screens) {
            assertTrue(nav.menu.performIdentifierAction(id, 0))
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        nav.menu.performIdentifierAction(R.id.feature10, 0)
        assertEquals("file:///android_asset/xb.html", shadowOf(activity).nextStartedActivity.getStringExtra("path"))
        // These items leave the app: two view intents and one chooser.
        val outside = listOf(R.id.feature11, R.id.feature12, R.id.other_app).map {
            nav.menu.performIdentifierAction(it, 0)
            shadowOf(activity).nextStartedActivity.action
        }
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW), outside)
        // Month display swaps the two views for the month fragment; schedule brings them back.
        nav.menu.performIdentifierAction(R.id.month_menu, 0)
        idle(300)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.listCalendar).visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MonthViewFragment)
        nav.menu.performIdentifierAction(R.id.schedule_menu, 0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.listCalendar).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container).visibility)
    }

    @Test
    fun fabOptionsOpenTheAddDialogsForTheChosenDay() {
        val activity = home()
        for ((option, dialog) in listOf(R.id.option_event to AddEventFragment::class.java,
                R.id.option_reminder to AddReminderFragment::class.java)) {
            // The add button first opens its options; each option then shows its dialog.
            activity.findViewById<View>(R.id.main_option).performClick()
            activity.findViewById<View>(option).performClick()
            idle(300)
            assertNotNull(shown(activity, dialog))
        }
    }

    @Test
    fun launcherShortcutsOpenTheAddDialogsOrTheDaySheet() {
        // Reads the launcher shortcuts from res/xml/shortcuts. Each intent element gives an action
        // plus a target package and class from android-namespace attributes. Exactly two are
        // expected, the add-event one first.
        val parser = app.resources.getXml(R.xml.shortcuts)
        val intents = ArrayList<Intent>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "intent") {
                val ns = "http://schemas.android.com/apk/res/android"
                intents += Intent(parser.getAttributeValue(ns, "action")).setClassName(
                    parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass"))
            }
        }
        assertEquals(2, intents.size)
        for ((intent, dialog) in intents.zip(listOf(AddEventFragment::class.java, AddReminderFragment::class.java))) {
            assertNotNull(shown(home(intent), dialog))
        }
        // With mode_calendar off, the reminder shortcut is forwarded to DayLunarActivity with the
        // shortcut's action string in event_notify, and the home screen finishes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mode_calendar", false).apply()
        val activity = home(intents[1])
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DayLunarActivity::class.java.name, started.component!!.className)
        assertEquals("com.eltemex.lunarcalendar.ADD_REMINDER", started.getStringExtra("event_notify"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappedNotificationsOpenTheEventOrTheAddDialogOnce() {
        val event = EventModel().apply { id = 7; title = "Giỗ"; typeEvent = 2; color = "#38A7FF" }
        // A tapped event notification carries event_notify set to true and the event itself under
        // event_id.
        val intent = Intent(app, MainActivity::class.java).putExtra("event_notify", true).putExtra("event_id", event)
        val controller = start(intent)
        idle(300)
        val detail = shown(controller.get(), EventDetailFragment::class.java)!!
        detail.dismiss()
        idle(100)
        // Pausing and resuming after the dismissal must not show the detail again, so a
        // notification is acted on only once.
        controller.pause().resume()
        idle(300)
        assertEquals(null, shown(controller.get(), EventDetailFragment::class.java))
        // event_notify_calendar opens the add-event dialog instead of an event's detail.
        val add = home(Intent(app, MainActivity::class.java).putExtra("event_notify_calendar", true))
        assertNotNull(shown(add, AddEventFragment::class.java))
    }
}
