package com.eltemex.lunarcalendar.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.CalendarController
import com.eltemex.lunarcalendar.event.CalendarPrepareCallback
import com.eltemex.lunarcalendar.event.DisplayEventCallback
import com.eltemex.lunarcalendar.event.OnDayChangeListener
import com.eltemex.lunarcalendar.event.OnMonthChangeListener
import com.eltemex.lunarcalendar.internal.ui.month.MonthCalendarHelper
import com.eltemex.lunarcalendar.internal.ui.month.adapter.MonthPagerAdapter
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.internal.utils.ViewUtils
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.settings.AppSettings
import com.eltemex.lunarcalendar.settings.MonthCalendarConfiguration
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Month grid: a week day header over a pager of months. Listeners hear only the user's own
 * clicks and swipes; selection made through setSelectedDay is silent.
 */
class MonthCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), CalendarController<MonthCalendarConfiguration, Boolean> {

    private var configuration: MonthCalendarConfiguration? = null
    private var prepareCallback: CalendarPrepareCallback? = null
    private var dayChangeListener: OnDayChangeListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null
    private var pager: ViewPager2? = null
    private var adapter: MonthPagerAdapter? = null
    private var events: List<EventModel> = emptyList()
    private val monthEvents = HashMap<Int, SparseArray<ArrayList<EventModel>>>()
    private val requested = HashSet<Int>()
    private var userDragging = false
    private var generation = 0

    @AppSettings.CalendarState
    var state = AppSettings.STATE_NOT_READY
        private set

    init {
        orientation = VERTICAL
    }

    fun setCalendarPrepareCallback(callback: CalendarPrepareCallback?) {
        prepareCallback = callback
    }

    fun setOnDayChangeListener(listener: OnDayChangeListener?) {
        dayChangeListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthChangeListener = listener
    }

    override fun prepareCalendar(configuration: MonthCalendarConfiguration) {
        state = AppSettings.STATE_PREPARE
        this.configuration = configuration
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.month_calendar_layout, this, true)
        val firstDayOfWeek = DateUtils.getCalendarInstance().firstDayOfWeek
        bindWeekDays(configuration, firstDayOfWeek)

        val cellHeight = ViewUtils.convertDipToPixels(CELL_HEIGHT_DP, context)
        val pagerAdapter = MonthPagerAdapter(cellHeight, firstDayOfWeek, { day ->
            adapter?.notifyDataSetChanged()
            dayChangeListener?.onDayChanged(day.clone() as Calendar)
        }, configuration.monthDayDecoratorFactory) { position -> eventsOf(position) }
        adapter = pagerAdapter
        val viewPager = findViewById<ViewPager2>(R.id.month_grid)!!
        viewPager.layoutParams.height = cellHeight * 6
        viewPager.adapter = pagerAdapter
        if (MonthCalendarHelper.getSelectedDay() == null) {
            MonthCalendarHelper.updateSelectedDay(Calendar.getInstance())
        }
        viewPager.setCurrentItem(MonthPagerAdapter.positionOf(MonthCalendarHelper.getSelectedDay()!!), false)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(scrollState: Int) {
                if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING) userDragging = true
                else if (scrollState == ViewPager2.SCROLL_STATE_IDLE) userDragging = false
            }

            override fun onPageSelected(position: Int) {
                if (!userDragging) return
                val needLoad = !monthEvents.containsKey(position)
                requestAround(position)
                monthChangeListener?.onMonthChanged(MonthPagerAdapter.monthAt(position), needLoad)
            }
        })
        pager = viewPager
        state = AppSettings.STATE_READY
        prepareCallback?.onCalendarReady(this)
    }

    private fun bindWeekDays(configuration: MonthCalendarConfiguration, firstDayOfWeek: Int) {
        val header = findViewById<LinearLayout>(R.id.labelDays)!!
        val systemNames = DateFormatSymbols.getInstance().shortWeekdays
        for (i in 0 until 7) {
            val dayOfWeek = (firstDayOfWeek - 1 + i) % 7 + 1
            val titleRes = configuration.getWeekDayTitle(dayOfWeek)
            val name = if (titleRes != 0) context.getString(titleRes) else systemNames[dayOfWeek]
            val cell = LayoutInflater.from(context)
                .inflate(R.layout.month_calendar_day_of_week_layout, header, false)
            val decorator = configuration.weekDayDecorator
            if (decorator != null) decorator.onBindWeekDayView(cell, dayOfWeek, name)
            else cell.findViewById<TextView>(R.id.week_day_title)!!.text = name
            header.addView(cell)
        }
    }

    override fun displayEvents(events: List<EventModel>, callback: DisplayEventCallback<Boolean>) {
        this.events = ArrayList(events)
        if (state == AppSettings.STATE_READY) reload()
        callback.onEventsDisplayed(true)
    }

    /** Drops the stored months and asks again for the shown one and its neighbours. */
    fun refresh() {
        if (state == AppSettings.STATE_READY) reload()
    }

    private fun reload() {
        generation++
        monthEvents.clear()
        requested.clear()
        configuration?.eventsProcessor?.clearCache()
        requestAround(pager?.currentItem ?: return)
        adapter?.notifyDataSetChanged()
    }

    private fun eventsOf(position: Int): SparseArray<ArrayList<EventModel>>? {
        monthEvents[position]?.let { return it }
        request(position)
        return monthEvents[position]
    }

    private fun requestAround(position: Int) {
        val around = (configuration?.displayPeriodValue ?: 3) / 2
        for (p in position - around..position + around) {
            if (p in 0 until MonthPagerAdapter.PAGE_COUNT) request(p)
        }
    }

    private fun request(position: Int) {
        val config = configuration ?: return
        if (!requested.add(position)) return
        val month = MonthPagerAdapter.monthAt(position)
        val processor = config.eventsProcessor
        if (processor == null || !config.isEventProcessingEnabled) {
            monthEvents[position] = groupByDay(month, config.eventCalculator?.let {
                it.setEventsToProcess(events)
                it.getEventsForPeriod(month.time, endOfMonth(month).time)
            } ?: events)
            return
        }
        val asked = generation
        var inCall = true
        processor.processEvents(month) { _, result ->
            if (asked != generation || state != AppSettings.STATE_READY) return@processEvents
            monthEvents[position] = result
            // A stored result comes back during the call, possibly while the pager binds.
            if (!inCall) adapter?.notifyItemChanged(position)
        }
        inCall = false
    }

    private fun groupByDay(month: Calendar, list: List<EventModel>): SparseArray<ArrayList<EventModel>> {
        val map = SparseArray<ArrayList<EventModel>>()
        val day = Calendar.getInstance()
        for (event in list) {
            day.time = event.startDate ?: continue
            if (!DateUtils.isSameMonth(day, month)) continue
            val key = day[Calendar.DAY_OF_MONTH]
            (map[key] ?: ArrayList<EventModel>().also { map.put(key, it) }).add(event)
        }
        return map
    }

    private fun endOfMonth(month: Calendar): Calendar = (month.clone() as Calendar).apply {
        add(Calendar.MONTH, 1)
        add(Calendar.MILLISECOND, -1)
    }

    /**
     * Selects the day and shows its month. With fromCurrentEvent a neighbouring month scrolls
     * smoothly; otherwise the pager jumps. No listener is called.
     */
    override fun setSelectedDay(calendar: Calendar, fromCurrentEvent: Boolean, goOnlyListView: Boolean) {
        MonthCalendarHelper.updateSelectedDay(calendar)
        val viewPager = pager ?: return
        val position = MonthPagerAdapter.positionOf(calendar)
        if (viewPager.currentItem != position) {
            userDragging = false
            requestAround(position)
            val adjacent = Math.abs(viewPager.currentItem - position) == 1
            viewPager.setCurrentItem(position, fromCurrentEvent && adjacent)
        }
        adapter?.notifyDataSetChanged()
    }

    /** The month shown, a new instance. */
    fun getCurrentMonth(): Calendar? = pager?.let { MonthPagerAdapter.monthAt(it.currentItem) }

    override fun releaseCalendar() {
        state = AppSettings.STATE_NOT_READY
        generation++
        pager?.adapter = null
        pager = null
        adapter = null
        configuration = null
        prepareCallback = null
        dayChangeListener = null
        monthChangeListener = null
        monthEvents.clear()
        requested.clear()
        MonthCalendarHelper.release()
    }

    companion object {
        private const val CELL_HEIGHT_DP = 48
    }
}
