/*
 * Pages months from January 1900 through December 2099, each page being a 7-column grid of day
 * cells with its own MonthDayAdapter. Binding a page works out its month from the position, builds
 * the 42-day grid, and asks eventsOf for that position's events. monthAt and positionOf convert
 * between positions and months.
 */
package com.eltemex.lunarcalendar.internal.ui.month.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.OnDayChangeListener
import com.eltemex.lunarcalendar.internal.ui.month.MonthCalendarHelper
import com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.factory.MonthDayDecoratorFactory
import com.eltemex.lunarcalendar.models.EventModel
import java.util.Calendar

/**
 * One page per month from January of FIRST_YEAR. eventsOf returns the stored result of a page's
 * month, or null (and may ask for it).
 */
class MonthPagerAdapter(
    private val cellHeight: Int,
    private val firstDayOfWeek: Int,
    private val dayListener: OnDayChangeListener,
    private val decoratorFactory: MonthDayDecoratorFactory?,
    private val eventsOf: (Int) -> SparseArray<ArrayList<EventModel>>?
) : RecyclerView.Adapter<MonthPagerAdapter.PageHolder>() {

    class PageHolder(val grid: RecyclerView, val adapter: MonthDayAdapter) : RecyclerView.ViewHolder(grid)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val grid = LayoutInflater.from(parent.context)
            .inflate(R.layout.month_grid_layout, parent, false) as RecyclerView
        val adapter = MonthDayAdapter(cellHeight, dayListener, decoratorFactory)
        /**
         * Seven columns, so the 42 days form six rows of one week each.
         */
        grid.layoutManager = GridLayoutManager(parent.context, 7)
        grid.adapter = adapter
        return PageHolder(grid, adapter)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val month = monthAt(position)
        holder.adapter.setMonth(month, MonthCalendarHelper.buildMonthGrid(month, firstDayOfWeek), eventsOf(position))
    }

    override fun getItemCount(): Int = PAGE_COUNT

    companion object {
        const val FIRST_YEAR = 1900
        /**
         * 200 years of 12 months each gives 2400 pages, at positions 0 to 2399.
         */
        const val PAGE_COUNT = (2100 - FIRST_YEAR) * 12

        /** The first day of the page's month at midnight, a new instance. */
        fun monthAt(position: Int): Calendar = Calendar.getInstance().apply {
            // clear() drops the current time, leaving midnight on the first of the month; for
            // example, position 1465 gives year 1900 + 122 = 2022 and month index 1, which is
            // February 2022.
            clear()
            set(FIRST_YEAR + position / 12, position % 12, 1)
        }

        /**
         * Clamped, so dates before 1900 map to the first page and dates after 2099 to the last.
         */
        fun positionOf(day: Calendar): Int =
            ((day[Calendar.YEAR] - FIRST_YEAR) * 12 + day[Calendar.MONTH]).coerceIn(0, PAGE_COUNT - 1)
    }
}
