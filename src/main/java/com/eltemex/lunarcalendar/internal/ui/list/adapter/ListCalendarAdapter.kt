/*
 * Adapts a flat ListItemModel list to a RecyclerView, choosing one of three holders by each item's
 * type and inflating the matching layout. Setting items replaces the whole list and redraws every
 * row. Event rows also learn whether they open a new day, by comparing each event with the row
 * above it.
 */
package com.eltemex.lunarcalendar.internal.ui.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.OnEventClickListener
import com.eltemex.lunarcalendar.internal.ui.list.adapter.holder.EventHolder
import com.eltemex.lunarcalendar.internal.ui.list.adapter.holder.MonthHolder
import com.eltemex.lunarcalendar.internal.ui.list.adapter.holder.WeekHolder
import com.eltemex.lunarcalendar.internal.ui.list.adapter.model.ListItemModel
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel

/** Month, week and event rows of the schedule list, in ListItemModel order. */
class ListCalendarAdapter(private val listener: () -> OnEventClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any assignment, even of the same list, triggers a full notifyDataSetChanged.
     */
    var items: List<ListItemModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // MONTH and WEEK get header holders; every other type falls to EventHolder, and
        // onBindViewHolder then casts item.value to EventModel.
        return when (viewType) {
            ListItemModel.MONTH -> MonthHolder(inflater.inflate(R.layout.list_calendar_month_layout, parent, false))
            ListItemModel.WEEK -> WeekHolder(inflater.inflate(R.layout.week_title_layout, parent, false))
            else -> EventHolder(inflater.inflate(R.layout.list_calendar_item_layout, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is MonthHolder -> holder.bind(item)
            is WeekHolder -> holder.bind(item)
            is EventHolder -> {
                val previous = items.getOrNull(position - 1)
                // An event row opens a day when it is the first row, when it follows a month or
                // week header, or when it follows an event on another day. For example, of two
                // adjacent events on the same day, only the first shows the day title.
                val firstOfDay = previous?.type != ListItemModel.EVENT ||
                        !DateUtils.isSameDay(previous.calendar, item.calendar)
                holder.bind(item.value as EventModel, firstOfDay)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
