/*
 * Drives the home-screen widgets through Robolectric's app-widget shadow. Each test creates a
 * widget of one provider, reads back the views that provider last pushed, taps its buttons, and
 * checks the text, colour and started activity against values computed here from Calendar and
 * LunarCalendar. Preferences written before a widget is created or redrawn decide its background
 * and which screen a tap opens. The event-list test also fills the app's Room database and calls
 * the list service's view factory directly. It calls onDataSetChanged before reading any rows.
 */
package com.eltemex.lunarcalendar.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The shadow creates widget instances and returns the view built from the RemoteViews that a
     * provider last pushed for an id.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        // Idling the main looper runs the broadcast or update that the tap triggers, so the next
        // getViewFor sees the redrawn widget.
        shadowOf(Looper.getMainLooper()).idle()
    }
    /**
     * Each call pops the next started-activity intent and consumes it, so taps must be checked in
     * the order they happen.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun dateCardsShowTodayOnTheSavedColourOpenTheChosenHomeAndRedrawOnTheDailyAlarm() {
        // The colour is saved before the widget is created, so it is already set when the provider
        // builds the first view.
        prefs.edit().putString("widget_bg_color", "#336699").commit()
        val card = widgets.getViewFor(widgets.createWidget(WidgetProvider::class.java, R.layout.widget_layout))
        val now = Calendar.getInstance()
        val lunar = LunarCalendar.convertSolar2LunarInVietnamese(now.time)
        // The saved #336699 comes back as an opaque ARGB int, so alpha 0xff is added for the
        // comparison.
        assertEquals(0xff336699.toInt(), (card.background as ColorDrawable).color)
        // Calendar months are zero-based, so one is added. In March, MONTH is 2 and the card reads
        // "Tháng 3".
        assertEquals("${now.get(Calendar.DATE)} Tháng ${now.get(Calendar.MONTH) + 1}", card.text(R.id.tvDateSolar))
        assertEquals("${lunar.dayOfMonth} Tháng ${lunar.month}, Năm ${LunarCalendar.getCanChiYear(lunar.year)}",
            card.text(R.id.tvDateLunar))
        assertEquals("Tháng " + LunarCalendar.convertToCanChiMonth(lunar.month, lunar.year), card.text(R.id.tvMonthLunar))
        assertTrue(card.text(R.id.tvHourLunar).startsWith("Giờ ") && card.text(R.id.tvDayLunar).startsWith("Ngày "))
        assertTrue(card.text(R.id.tvHourLucky).startsWith("Giờ hoàng đạo: "))
        // A tap anywhere on the date card opens MainActivity.
        card.performClick()
        assertEquals("com.eltemex.lunarcalendar.activity.MainActivity", started().component!!.className)

        // The hour card: its daily alarm redraws it with the settings of that moment.
        prefs.edit().putBoolean("mode_calendar", false).commit()
        val id = widgets.createWidget(WidgetProviderHour::class.java, R.layout.widget_layout_have_hour)
        val hourCard = widgets.getViewFor(id)
        // The hour card's weekday line ends with the same solar day and month as the date card.
        assertTrue(hourCard.text(R.id.tvDayOfWeek).endsWith(", ${now.get(Calendar.DATE)} Tháng ${now.get(Calendar.MONTH) + 1}"))
        // With mode_calendar saved as false, this tap opens DayLunarActivity instead of
        // MainActivity.
        hourCard.performClick()
        assertEquals("com.eltemex.lunarcalendar.activity.DayLunarActivity", started().component!!.className)
        // onEnabled is called directly here, and it schedules the card's repeating redraw.
        widgets.getAppWidgetProviderFor(id).onEnabled(context)
        // single() fails unless exactly one alarm exists. Its interval must be one day.
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The colour changes only after the alarm was set, so the redraw below shows that settings
        // are read when the alarm fires.
        prefs.edit().putString("widget_bg_color", "#884422").commit()
        // Sending the alarm's PendingIntent and idling delivers it to the provider, which redraws
        // the card.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0xff884422.toInt(), (widgets.getViewFor(id).background as ColorDrawable).color)
        // onDisabled cancels the alarm that onEnabled set, leaving none behind.
        widgets.getAppWidgetProviderFor(id).onDisabled(context)
        assertTrue(shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun daySheetButtonsMoveADayOrAMonthAndBackToToday() {
        val id = widgets.createWidget(DayViewWidgetProvider::class.java, R.layout.widget_day_view)
        val today = Calendar.getInstance()
        // The view is fetched anew each time, because every tap replaces the widget's RemoteViews.
        fun sheet() = widgets.getViewFor(id)
        fun shows(cal: Calendar) {
            assertEquals(cal.get(Calendar.DATE).toString(), sheet().text(R.id.dayOfMonthText))
            assertEquals("Tháng ${cal.get(Calendar.MONTH) + 1} Năm ${cal.get(Calendar.YEAR)}", sheet().text(R.id.monthText))
            assertEquals(LunarCalendar.convertSolar2LunarInVietnamese(cal.time).dayOfMonth.toString(),
                sheet().text(R.id.vnmDayOfMonthText))
        }
        shows(today)
        // The back-to-today button stays hidden while today is shown.
        assertEquals(View.GONE, sheet().findViewById<View>(R.id.btnToday).visibility)
        assertEquals(SimpleDateFormat("HH:mm", Locale.US).format(Date()), sheet().text(R.id.vnmHourText))
        assertTrue(sheet().text(R.id.noteText).isNotEmpty())
        assertTrue(sheet().findViewById<View>(R.id.imageDayView).background != null)

        // Next twice and previous once make a net move of one day forward.
        click(sheet(), R.id.imgNextDate)
        click(sheet(), R.id.imgNextDate)
        click(sheet(), R.id.imgPreDate)
        shows((today.clone() as Calendar).apply { add(Calendar.DATE, 1) })
        assertEquals(View.VISIBLE, sheet().findViewById<View>(R.id.btnToday).visibility)
        // Up twice and down once move one month forward, on top of the one-day move already made.
        // From 10 May the sheet shows 11 June.
        click(sheet(), R.id.imgUpDate)
        click(sheet(), R.id.imgUpDate)
        click(sheet(), R.id.imgDownDate)
        shows((today.clone() as Calendar).apply { add(Calendar.DATE, 1); add(Calendar.MONTH, 1) })
        // btnToday drops both offsets at once.
        click(sheet(), R.id.btnToday)
        shows(today)
    }

    @Test
    fun eventListShowsTheComingYearInDateOrderUnderMonthHeaders() {
        // Emptying the database limits the exact-list assertions below to the events inserted
        // here.
        AppDatabase.getAppDatabase(context).clearAllTables()
        val dao = AppDatabase.getAppDatabase(context).roomDAO
        // Repeat 1 and 2 are the daily and weekly cases used later. With 0, soon and late each
        // show once.
        fun event(title: String, daysAhead: Int, repeat: Int = 0) = EventModel().apply {
            eventTitle = title; this.title = title; typeEvent = 2; repeatType = repeat
            // Each event starts at 09:00 on today plus daysAhead and lasts 3,600,000 ms, which is
            // one hour.
            val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); add(Calendar.DATE, daysAhead) }
            startDate = start.time; originalStartDate = start.time
            endDate = Date(start.timeInMillis + 3_600_000L)
        }
        // The events are inserted out of date order. "past" lies three days behind today and "far"
        // lies beyond the coming year.
        dao.insertEvents(event("late", 40), event("past", -3), event("soon", 1), event("far", 400))
        val id = widgets.createWidget(WidgetListEvent::class.java, R.layout.list_event_widget)
        val list = widgets.getViewFor(id)
        val now = Calendar.getInstance()
        assertEquals("Tháng ${now.get(Calendar.MONTH) + 1}/${now.get(Calendar.YEAR)}", list.text(R.id.tvMonth))

        // The list widget's rows come from this service's factory, which the test calls as a
        // launcher would.
        val service = Robolectric.setupService(WidgetListEventService::class.java)
        val factory = service.onGetViewFactory(Intent(context, WidgetListEventService::class.java))
        // The factory loads its rows in onDataSetChanged, so count and getViewAt are only read
        // after it.
        factory.onDataSetChanged()
        // Inflates the RemoteViews of row i into a real view under a throwaway FrameLayout parent.
        fun row(i: Int) = factory.getViewAt(i).apply(context, FrameLayout(context))
        // Only soon and late remain, soonest first. Past has gone, and far, 400 days out, lies
        // beyond the year shown.
        assertEquals(listOf("soon", "late"), (0 until factory.count).map { row(it).text(R.id.event_title) })
        val late = Calendar.getInstance().apply { add(Calendar.DATE, 40) }
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.tvMonthHeader).visibility)
        // Row 1 opens a new month. Forty days after 25 January is 6 March, so its header reads
        // "Tháng 3/" and that year.
        assertEquals("Tháng ${late.get(Calendar.MONTH) + 1}/${late.get(Calendar.YEAR)}", row(1).text(R.id.tvMonthHeader))
        // A 09:00 start plus one hour gives 09:00 - 10:00.
        assertEquals("09:00 - 10:00", row(0).text(R.id.event_time))

        // A weekly event added later shows after a refresh, once a week, in date order.
        dao.insertEvents(event("weekly", 0, repeat = 2))
        // The test then calls onDataSetChanged itself, standing in for the launcher that would
        // reload the list after the refresh.
        click(list, R.id.imgRefresh)
        factory.onDataSetChanged()
        val titles = (0 until factory.count).map { row(it).text(R.id.event_title) }
        // The weekly event starts today at 09:00, before soon on day 1, and recurs on day 7.
        assertEquals(listOf("weekly", "soon", "weekly"), titles.take(3))
        // Days 0, 7, ..., 364 give 53 rows. The count is 52 when the window ends before day 364.
        assertTrue(titles.count { it == "weekly" } in 52..53)

        // A daily event's rows each show their own lunar day and month, the end of lunar month 2
        // included.
        dao.insertEvents(event("daily", 0, repeat = 1))
        factory.onDataSetChanged()
        // The rows are in date order and the daily event has one row per day, so a row's index is
        // its offset in days from today.
        val lunar = (0 until factory.count).map { row(it) }.filter { it.text(R.id.event_title) == "daily" }.map { it.text(R.id.event_lunar_widget) }
        assertEquals(emptyList<String>(), lunar.filterIndexed { day, shown ->
            val l = LunarCalendar.convertSolar2LunarInVietnam(Calendar.getInstance().apply { add(Calendar.DATE, day) }.time)
            // Any row whose text differs from its computed lunar day and month survives the filter
            // and fails the empty-list check.
            shown != context.getString(R.string.event_format_lunar, l[0], l[1])
        })

        // The add button opens MainActivity with event_notify_calendar set to true.
        click(list, R.id.imgAdd)
        val add = started()
        assertEquals("com.eltemex.lunarcalendar.activity.MainActivity", add.component!!.className)
        assertTrue(add.getBooleanExtra("event_notify_calendar", false))
    }
}
