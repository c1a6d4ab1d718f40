/*
 * A RecyclerView showing a window of months that starts at windowStart and spans windowMonths.
 * headers holds the month and week rows; loadedEvents collects events as each span loads;
 * updateItems merges both, keeps events inside the window, sorts them and hands the rows to the
 * adapter. Loading goes through the configuration's eventsProcessor asynchronously, or
 * synchronously through the eventCalculator or the raw list. A generation counter stamps each
 * request so results that arrive after a reload, reset or release are dropped. prepareCalendar
 * must run before events or selection take effect, and releaseCalendar clears the state and
 * listeners.
 */
package com.eltemex.lunarcalendar.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.event.CalendarController
import com.eltemex.lunarcalendar.event.CalendarPrepareCallback
import com.eltemex.lunarcalendar.event.DisplayEventCallback
import com.eltemex.lunarcalendar.event.OnDayChangeListener
import com.eltemex.lunarcalendar.event.OnEventClickListener
import com.eltemex.lunarcalendar.event.OnLoadEventListener
import com.eltemex.lunarcalendar.event.OnMonthChangeListener
import com.eltemex.lunarcalendar.internal.ui.list.adapter.ListCalendarAdapter
import com.eltemex.lunarcalendar.internal.ui.list.adapter.model.ListItemModel
import com.eltemex.lunarcalendar.internal.ui.list.event.EndlessRecyclerViewScrollListener
import com.eltemex.lunarcalendar.internal.utils.CalendarHelper
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.settings.AppSettings
import com.eltemex.lunarcalendar.settings.ListCalendarConfiguration
import java.util.Calendar

/**
 * Schedule list: month, week and event rows from a month start onwards, growing a period of
 * months at a time as the user nears the end. Listeners hear the day and month on top only while
 * the user scrolls; setSelectedDay is silent.
 */
class ListCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), CalendarController<ListCalendarConfiguration, Boolean> {

    /**
     * This is null before prepareCalendar and after releaseCalendar; load does nothing without it.
     */
    private var configuration: ListCalendarConfiguration? = null
    private var prepareCallback: CalendarPrepareCallback? = null
    private var eventClickListener: OnEventClickListener? = null
    private var loadEventListener: OnLoadEventListener? = null
    private var dayChangeListener: OnDayChangeListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null
    private val linearLayoutManager = LinearLayoutManager(context)
    /**
     * The adapter reads the current listener on each use, so a listener set later takes effect
     * without a new adapter.
     */
    private val listAdapter = ListCalendarAdapter { eventClickListener }
    private val headers = ArrayList<ListItemModel>()
    /**
     * Being a set, it does not add an event equal to one already loaded.
     */
    private val loadedEvents = LinkedHashSet<EventModel>()
    private var windowStart: Calendar = DateUtils.setTimeToMonthStart(Calendar.getInstance())
    /**
     * The number of months covered so far; appendMonths grows it by one period at a time.
     */
    private var windowMonths = 0
    /**
     * True from the start of a drag until idle; only then does scrolling report the top day.
     */
    private var userScrolling = false
    /**
     * The last day reported or selected, used to skip repeat reports.
     */
    private var topDay: Calendar? = null
    /**
     * A day selected from code; late load results scroll back to it until the user drags.
     */
    private var pendingDay: Calendar? = null
    private var events: List<EventModel> = emptyList()
    /**
     * Bumped by reload, resetWindow and releaseCalendar to invalidate requests in flight.
     */
    private var generation = 0
    private var endlessListener: EndlessRecyclerViewScrollListener? = null

    @AppSettings.CalendarState
    var state = AppSettings.STATE_NOT_READY
        private set

    init {
        layoutManager = linearLayoutManager
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A drag drops the pending day, so late results no longer pull the list back.
                if (newState == SCROLL_STATE_DRAGGING) {
                    userScrolling = true
                    pendingDay = null
                } else if (newState == SCROLL_STATE_IDLE) userScrolling = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolls made from code are not reported.
                if (userScrolling) reportTopDay()
            }
        })
    }

    fun setCalendarPrepareCallback(callback: CalendarPrepareCallback?) {
        prepareCallback = callback
    }

    fun setOnEventClickListener(listener: OnEventClickListener?) {
        eventClickListener = listener
    }

    fun setOnLoadEventListener(listener: OnLoadEventListener?) {
        loadEventListener = listener
    }

    fun setOnDayChangeListener(listener: OnDayChangeListener?) {
        dayChangeListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthChangeListener = listener
    }

    override fun prepareCalendar(configuration: ListCalendarConfiguration) {
        state = AppSettings.STATE_PREPARE
        this.configuration = configuration
        // The adapter is attached before the first rows are built.
        adapter = listAdapter
        resetWindow(Calendar.getInstance())
        state = AppSettings.STATE_READY
        // The callback runs after READY, so it can already select days or display events.
        prepareCallback?.onCalendarReady(this)
    }

    override fun displayEvents(events: List<EventModel>, callback: DisplayEventCallback<Boolean>) {
        // The list is copied, so later changes to the caller's list do not reach the view.
        this.events = ArrayList(events)
        // Before READY the events are only stored, and the first load in prepareCalendar uses
        // them.
        if (state == AppSettings.STATE_READY) reload()
        // The callback always receives true, even when nothing was reloaded yet.
        callback.onEventsDisplayed(true)
    }

    /** Loads the shown months again from the processor. */
    fun refresh() {
        if (state == AppSettings.STATE_READY) reload()
    }

    private fun reload() {
        // Bumping the generation drops callbacks of earlier requests. The whole window is then
        // asked for again in one load.
        generation++
        loadedEvents.clear()
        configuration?.eventsProcessor?.clearCache()
        load(windowStart, windowMonths)
    }

    /** Starts the list at the month of day with one display period of months. */
    private fun resetWindow(day: Calendar) {
        generation++
        windowStart = DateUtils.setTimeToMonthStart(day.clone() as Calendar)
        windowMonths = 0
        headers.clear()
        loadedEvents.clear()
        // The previous endless listener is removed so two of them cannot both append months.
        endlessListener?.let { removeOnScrollListener(it) }
        endlessListener = object : EndlessRecyclerViewScrollListener(linearLayoutManager, VISIBLE_THRESHOLD) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // post runs appendMonths after the current scroll callback returns instead of
                // inside it.
                post { appendMonths() }
            }
        }.also { addOnScrollListener(it) }
        appendMonths()
    }

    private fun appendMonths() {
        // Nothing is appended before preparation or after release.
        if (state == AppSettings.STATE_NOT_READY && configuration == null) return
        val count = configuration?.displayPeriodValue ?: 3
        // From is the month after the window's end. Example: with 3 months loaded and a period of
        // 3, it starts 3 months after windowStart, and the window grows to 6.
        val from = (windowStart.clone() as Calendar).apply { add(Calendar.MONTH, windowMonths) }
        CalendarHelper.prepareListItems(headers, from, count)
        windowMonths += count
        // Header rows show right away, and events are added when load delivers them.
        updateItems()
        load(from, count)
    }

    /** Asks the processor for the events of count months from start. */
    private fun load(start: Calendar, count: Int) {
        val config = configuration ?: return
        // End is one millisecond before the month that follows the span. A start at the first of a
        // month with count 3 ends just before the fourth month.
        val end = (start.clone() as Calendar).apply {
            add(Calendar.MONTH, count)
            add(Calendar.MILLISECOND, -1)
        }
        val processor = config.eventsProcessor
        // Without a processor, the events are produced in this call and shown at once.
        if (processor == null) {
            // The calculator yields occurrences within the span; otherwise the whole list is
            // added, and updateItems keeps only rows inside the window.
            loadedEvents.addAll(config.eventCalculator?.let {
                it.setEventsToProcess(events)
                it.getEventsForPeriod(start.time, end.time)
            } ?: events)
            updateItems()
            return
        }
        // Captures the generation so the callback can tell whether the list was reset meanwhile.
        val asked = generation
        // false signals that loading has started.
        loadEventListener?.onLoadEvent(false)
        processor.processEvents(Pair(start.clone() as Calendar, end)) { _, result ->
            if (asked == generation && state == AppSettings.STATE_READY) {
                loadedEvents.addAll(result)
                updateItems()
                // Rows added above keep a selection made from code on its day.
                pendingDay?.let { linearLayoutManager.scrollToPositionWithOffset(positionOf(it), 0) }
            }
            // true ends the progress display whether or not the result was used.
            loadEventListener?.onLoadEvent(true)
        }
    }

    private fun updateItems() {
        // The window's end is exclusive.
        val end = (windowStart.clone() as Calendar).apply { add(Calendar.MONTH, windowMonths) }
        // Headers are copied so event rows never enter the headers list.
        val items = ArrayList(headers)
        for (event in loadedEvents) {
            val start = event.startDate ?: continue
            // An event is kept when windowStart is at or before its start and its start is before
            // end.
            if (start.time >= windowStart.timeInMillis && start.time < end.timeInMillis) {
                items.add(ListItemModel(start, event, ListItemModel.EVENT))
            }
        }
        // Relies on ListItemModel's natural order to place event rows among the month and week
        // rows.
        items.sort()
        listAdapter.items = items
    }

    private fun positionOf(day: Calendar): Int {
        // Finds the first row at or after that day's midnight, which is its first row. When every
        // row is earlier, the last row is used.
        val start = DateUtils.setTimeToMidnight(day.clone() as Calendar).timeInMillis
        val items = listAdapter.items
        val index = items.indexOfFirst { it.calendar.timeInMillis >= start }
        return if (index >= 0) index else items.size - 1
    }

    /**
     * Scrolls to the first row of the day, rebuilding the list around it when it lies outside
     * the loaded months. Without force, a day already on top does not scroll. No listener is
     * called.
     */
    override fun setSelectedDay(calendar: Calendar, force: Boolean, goOnlyListView: Boolean) {
        if (state != AppSettings.STATE_READY) return
        val end = (windowStart.clone() as Calendar).apply { add(Calendar.MONTH, windowMonths) }
        // A day outside the window rebuilds the list starting at its month, whatever force is.
        if (calendar.before(windowStart) || !calendar.before(end)) resetWindow(calendar)
        else if (!force && DateUtils.isSameDay(calendar, topDay ?: currentTopDay() ?: return)) return
        // Clearing the flag keeps this jump from being reported as a user scroll.
        userScrolling = false
        // Any fling is stopped so it cannot carry the list past the jump.
        stopScroll()
        linearLayoutManager.scrollToPositionWithOffset(positionOf(calendar), 0)
        topDay = calendar.clone() as Calendar
        // Rows that load later above this day shift positions, so the pending day lets load scroll
        // back to it.
        pendingDay = topDay
    }

    private fun currentTopDay(): Calendar? {
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        // With no visible row the first row is used; an empty list gives null.
        return listAdapter.items.getOrNull(if (position >= 0) position else 0)?.calendar
    }

    /** Reports the day (and a new month) of the top row after a user scroll. */
    private fun reportTopDay() {
        val day = currentTopDay() ?: return
        val previous = topDay
        // A scroll that stays on the same day reports nothing.
        if (previous != null && DateUtils.isSameDay(previous, day)) return
        topDay = day.clone() as Calendar
        dayChangeListener?.onDayChanged(day.clone() as Calendar)
        // The month is reported on the first report or when it changes, always with false.
        if (previous == null || !DateUtils.isSameMonth(previous, day)) {
            monthChangeListener?.onMonthChanged(day.clone() as Calendar, false)
        }
    }

    override fun releaseCalendar() {
        // State and generation change first, so callbacks still in flight drop their results.
        state = AppSettings.STATE_NOT_READY
        generation++
        stopScroll()
        adapter = null
        configuration = null
        prepareCallback = null
        eventClickListener = null
        loadEventListener = null
        dayChangeListener = null
        monthChangeListener = null
        headers.clear()
        loadedEvents.clear()
        pendingDay = null
    }

    companion object {
        /**
         * The threshold handed to EndlessRecyclerViewScrollListener for when more months are
         * appended.
         */
        private const val VISIBLE_THRESHOLD = 5
    }
}
