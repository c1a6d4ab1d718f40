/*
 * Binds the day cells of one month page: setMonth swaps in the page's month, its days and the
 * per-day event lists, then redraws every cell. Each cell holder receives the day, the page's
 * month, that day's events, and whether the day is the selected day and whether it is today.
 */
package com.eltemex.lunarcalendar.internal.ui.month.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.OnDayChangeListener
import com.eltemex.lunarcalendar.internal.ui.month.MonthCalendarHelper
import com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.factory.MonthDayDecoratorFactory
import com.eltemex.lunarcalendar.internal.ui.month.adapter.holder.MonthDayHolder
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel
import java.util.Calendar

/**
 * The 42 day cells of one month page. Events are looked up by day of month for the page's own
 * month only; days of the neighbouring months show none.
 */
class MonthDayAdapter(
    private val cellHeight: Int,
    private val listener: OnDayChangeListener,
    private val decoratorFactory: MonthDayDecoratorFactory?
) : RecyclerView.Adapter<MonthDayHolder>() {
    private var month: Calendar = Calendar.getInstance()
    private var days: List<Calendar> = emptyList()
    /**
     * Keyed by day of month (1 to 31), so it can only describe one month; when it is null, no cell
     * shows events.
     */
    private var events: SparseArray<ArrayList<EventModel>>? = null

    fun setMonth(month: Calendar, days: List<Calendar>, events: SparseArray<ArrayList<EventModel>>?) {
        this.month = month
        this.days = days
        this.events = events
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthDayHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.month_calendar_event_layout, parent, false)
        // Fixes every cell to the given pixel height, overriding the height set in the layout.
        view.layoutParams.height = cellHeight
        return MonthDayHolder(parent.context, view, true, listener, decoratorFactory)
    }

    override fun onBindViewHolder(holder: MonthDayHolder, position: Int) {
        val day = days[position]
        // Days of the neighbouring months share day numbers with this month, so the month check
        // keeps, for example, 30 March on an April page from showing the events of 30 April.
        val dayEvents = if (DateUtils.isSameMonth(day, month)) events?.get(day[Calendar.DAY_OF_MONTH]) else null
        holder.bindView(
            day, month, dayEvents, MonthCalendarHelper.isSelectedDay(day),
            DateUtils.isSameDay(day, Calendar.getInstance())
        )
    }

    override fun getItemCount(): Int = days.size
}
