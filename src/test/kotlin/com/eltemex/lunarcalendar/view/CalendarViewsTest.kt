/*
 * Exercises the month grid (MonthCalendar) and the scrolling list (ListCalendar) inside a plain
 * Robolectric activity. Both use EventsProcessor stubs that answer synchronously. The rule checked
 * in both is that selecting a day from code moves the view without calling the day or month
 * listeners, while user clicks and swipes do call them. The month test also checks event marks on
 * grid cells. The list test checks which date range is requested, the load reports, and that
 * scrolling to the end loads the next range. A separate test binds one MonthDayHolder several
 * times to check that its text colour is reset on reuse.
 */
package com.eltemex.lunarcalendar.view

import android.app.Activity
import android.os.Looper
import android.util.SparseArray
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.OnEventClickListener
import com.eltemex.lunarcalendar.internal.process.EventsProcessor
import com.eltemex.lunarcalendar.internal.process.EventsProcessorCallback
import com.eltemex.lunarcalendar.internal.ui.list.adapter.ListCalendarAdapter
import com.eltemex.lunarcalendar.internal.ui.list.adapter.model.ListItemModel
import com.eltemex.lunarcalendar.internal.ui.month.MonthCalendarHelper
import com.eltemex.lunarcalendar.internal.ui.month.adapter.MonthPagerAdapter
import com.eltemex.lunarcalendar.internal.ui.month.adapter.holder.MonthDayHolder
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.settings.ListCalendarConfiguration
import com.eltemex.lunarcalendar.settings.MonthCalendarConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarViewsTest {
    /**
     * setup takes the activity through its lifecycle, so views set as content are attached and
     * laid out.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The month is 1-based, and every other field is cleared so only the given date and hour
     * remain.
     */
    private fun day(y: Int, m: Int, d: Int, h: Int = 0) = Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, 0) }

    /**
     * Runs posted main-thread work, such as pager moves and adapter updates, before asserting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun monthGridSelectsFromCodeSilentlyAndReportsClicksAndSwipes() {
        val month = MonthCalendar(activity)
        activity.setContentView(month)
        val builder = MonthCalendarConfiguration.Builder()
        builder.setEventProcessingEnabled(true)
        // Answers at once inside processEventsAsync with one event keyed on day 5, so marks appear
        // without waiting.
        builder.setEventsProcessor(object : EventsProcessor<Calendar, SparseArray<ArrayList<EventModel>>>(true, null, true) {
            override fun processEventsAsync(target: Calendar?, cb: EventsProcessorCallback<Calendar, SparseArray<ArrayList<EventModel>>>?) {
                cb?.onEventsProcessed(target, SparseArray<ArrayList<EventModel>>().apply { put(5, arrayListOf(EventModel())) })
            }
        })
        var ready = 0
        val days = ArrayList<Calendar>()
        val months = ArrayList<Calendar>()
        month.setCalendarPrepareCallback { ready++ }
        month.setOnDayChangeListener { days.add(it) }
        month.setOnMonthChangeListener { m, _ -> months.add(m) }
        month.prepareCalendar(builder.build())
        month.displayEvents(emptyList()) {}
        assertEquals(1, ready)

        // fromCurrentEvent is true, so this selection comes from code and must not call the
        // listeners.
        month.setSelectedDay(day(2030, 6, 17), fromCurrentEvent = true, goOnlyListView = false)
        idle()
        val pager = month.findViewById<ViewPager2>(R.id.month_grid)!!
        // Pages count months from January 1900: (2030 − 1900) × 12 + 5 = 1565 for June 2030.
        assertEquals((2030 - 1900) * 12 + 5, pager.currentItem)
        assertTrue(DateUtils.isSameDay(day(2030, 6, 17), MonthCalendarHelper.getSelectedDay()))
        assertTrue(days.isEmpty() && months.isEmpty())

        // Day 5 of the page's month has the event mark; the grey 5 July cell does not.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem) as MonthPagerAdapter.PageHolder
        // Rebuilds the June 2030 grid with the default first weekday, so a date's index in this
        // list is its adapter position.
        val grid = MonthCalendarHelper.buildMonthGrid(day(2030, 6, 1), Calendar.getInstance().firstDayOfWeek)
        fun cell(d: Calendar) = page.grid.findViewHolderForAdapterPosition(grid.indexOfFirst { DateUtils.isSameDay(it, d) })!!.itemView
        // compoundDrawables[3] is the bottom drawable, where the event mark is drawn.
        fun mark(d: Calendar) = cell(d).findViewById<TextView>(R.id.month_view_lunar)!!.compoundDrawables[3]
        assertNotNull(mark(day(2030, 6, 5)))
        // 5 July appears as a trailing cell from the next month. The key 5 marks only the page
        // month's day.
        assertNull(mark(day(2030, 7, 5)))

        // A user click reports the day once and also moves the helper's selected day.
        cell(day(2030, 6, 20)).performClick()
        assertEquals(1, days.size)
        assertTrue(DateUtils.isSameDay(day(2030, 6, 20), days[0]))
        assertTrue(DateUtils.isSameDay(day(2030, 6, 20), MonthCalendarHelper.getSelectedDay()))

        // A fake drag of one full width to the left moves to the next page, July. The month
        // listener reports that once.
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width.toFloat())
        pager.endFakeDrag()
        idle()
        assertEquals(1, months.size)
        assertTrue(DateUtils.isSameMonth(day(2030, 7, 1), months[0]))
        month.releaseCalendar()
    }

    @Test
    fun aDayCellReusedAfterTodayLosesItsWhiteWhenOtherMonthsAreHidden() {
        val view = android.view.LayoutInflater.from(activity).inflate(R.layout.month_calendar_event_layout, null)
        val cell = MonthDayHolder(activity, view, false, null, null)
        val number = view.findViewById<TextView>(R.id.month_view_item_content)
        // The first bind, with the last flag true, draws the number white. Rebinding the same
        // holder with the flag false must restore the normal colour, and 16/6/2030, a Sunday, gets
        // the weekend colour.
        cell.bindView(day(2030, 6, 17), day(2030, 6, 1), null, false, true)
        assertEquals(activity.getColor(R.color.white), number.currentTextColor)
        cell.bindView(day(2030, 6, 18), day(2030, 6, 1), null, false, false)
        assertEquals(activity.getColor(R.color.text_day_month), number.currentTextColor)
        cell.bindView(day(2030, 6, 16), day(2030, 6, 1), null, false, false)
        assertEquals(activity.getColor(R.color.color_weekend), number.currentTextColor)
    }

    @Test
    fun listSelectsFromCodeSilentlyLoadsAroundTheDayAndGrowsAtTheEnd() {
        val list = ListCalendar(activity)
        activity.setContentView(list)
        // Three zero-length events, ids 1 to 3: two on 17/6 and one on 20/6.
        val events = listOf(day(2030, 6, 17, 10), day(2030, 6, 17, 12), day(2030, 6, 20, 9)).mapIndexed { i, c ->
            EventModel().apply { id = i + 1L; title = "e$i"; startDate = c.time; endDate = c.time }
        }
        val asked = ArrayList<Pair<Calendar, Calendar>>()
        val builder = ListCalendarConfiguration.Builder()
        builder.setDisplayPeriod(2, 3)
        builder.setEventsProcessor(object : EventsProcessor<Pair<Calendar, Calendar>, List<EventModel>>(true, null, true) {
            override fun processEventsAsync(target: Pair<Calendar, Calendar>?, cb: EventsProcessorCallback<Pair<Calendar, Calendar>, List<EventModel>>?) {
                // Records each requested range. Events are then filtered by start within the
                // range, with both ends inclusive.
                asked.add(target!!)
                val from = target.first!!.time
                val to = target.second!!.time
                cb?.onEventsProcessed(target, events.filter { !it.startDate.before(from) && !it.startDate.after(to) })
            }
        })
        val loads = ArrayList<Boolean>()
        val reported = ArrayList<Calendar>()
        var clicked: EventModel? = null
        list.setOnLoadEventListener { loads.add(it) }
        list.setOnDayChangeListener { reported.add(it) }
        list.setOnMonthChangeListener { m, _ -> reported.add(m) }
        list.setOnEventClickListener(object : OnEventClickListener {
            override fun onEventClick(eventModel: EventModel, position: Int) { clicked = eventModel }
            override fun onEventLongClick(eventModel: EventModel, position: Int) {}
            override fun onSyncClick(eventModel: EventModel, position: Int) {}
        })
        list.prepareCalendar(builder.build())

        list.setSelectedDay(day(2030, 6, 17, 15), force = false, goOnlyListView = false)
        idle()
        // Selecting 17/6 from code asks for a range from 1/6 into August.
        assertTrue(DateUtils.isSameDay(day(2030, 6, 1), asked.last().first))
        assertTrue(DateUtils.isSameMonth(day(2030, 8, 1), asked.last().second))
        // The last two load reports are false, then true.
        assertEquals(listOf(false, true), loads.takeLast(2))
        val items = (list.adapter as ListCalendarAdapter).items
        val manager = list.layoutManager as LinearLayoutManager
        // The list is scrolled so its first visible item is 17/6.
        val top = items[manager.findFirstVisibleItemPosition()]
        assertTrue(DateUtils.isSameDay(day(2030, 6, 17), top.calendar))
        assertEquals(3, items.count { it.type == ListItemModel.EVENT })
        assertTrue(reported.isEmpty())

        val first = items.indexOfFirst { it.type == ListItemModel.EVENT }
        // Clicking the first event row's background reports the event at 10:00 on 17/6.
        manager.findViewByPosition(first)!!.findViewById<android.view.View>(R.id.eventBackground)!!.performClick()
        assertEquals(events[0], clicked)

        // Scrolling to the last item starts loading the next range. Two idle passes let both the
        // scroll and that load run.
        list.scrollToPosition(items.size - 1)
        idle()
        idle()
        // Six month headers are now in the list. The new request starts on 1/9/2030, and the
        // listeners are still silent.
        assertEquals(6, (list.adapter as ListCalendarAdapter).items.count { it.type == ListItemModel.MONTH })
        assertTrue(DateUtils.isSameDay(day(2030, 9, 1), asked.last().first))
        assertTrue(reported.isEmpty())
        list.releaseCalendar()
    }
}
