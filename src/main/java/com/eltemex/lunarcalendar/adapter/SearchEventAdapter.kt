/*
 * Shows event search results as RecyclerView rows, grouped under month headers and day labels.
 * Each bind compares the event with the one just before it in the list, so a month header appears
 * only where the month changes and a day label only where the day changes. This grouping only
 * comes out right when the list is in date order. Each row also shows the event colour, a time or
 * all-day label, and the Vietnamese lunar day and month of the start date. Strings come from the
 * context captured in onCreateViewHolder, and taps go to the listener set by
 * setActionEventListener.
 */
package com.eltemex.lunarcalendar.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.settings.Utility

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class SearchEventAdapter(private val mEventList: ArrayList<EventModel>) : RecyclerView.Adapter<SearchEventAdapter.ViewHolder>() {

    interface ActionEventListener {
        fun onItemClick(eventModel: EventModel)
    }

    var mCallback: ActionEventListener? = null
    /**
     * Set from the parent each time a holder is created, so it already has a value by the first
     * bind.
     */
    private var mContext: Context? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val eventBackground: CardView = itemView.findViewById(R.id.eventBackground)
        val tvMonthHeader: TextView = itemView.findViewById(R.id.tvMonthHeader)
        val dayTitle: TextView = itemView.findViewById(R.id.day_title)
        val eventTitle: TextView = itemView.findViewById(R.id.event_title)
        val eventTime: TextView = itemView.findViewById(R.id.event_time)
        val eventLunar: TextView = itemView.findViewById(R.id.event_lunar_search)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Taps are ignored when no listener is set or the holder has no bound position, for
            // example while its row is being removed.
            val callback = mCallback ?: return
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val eventModel = mEventList[bindingAdapterPosition]
            callback.onItemClick(eventModel)
        }
    }

    fun setActionEventListener(callback: ActionEventListener) {
        mCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_search_event, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val eventModel = mEventList[position]
        // parseColor needs a colour string such as "#FF5722" and throws IllegalArgumentException
        // for anything it cannot parse.
        holder.eventBackground.setCardBackgroundColor(Color.parseColor(eventModel.color))

        val dayOfMonth = DateFormat.format("dd", eventModel.eventStartDate).toString()
        val calendar = Calendar.getInstance()
        calendar.time = eventModel.eventStartDate
        // Sunday has its own string. Other days pass the Calendar constant, from 2 for Monday up
        // to 7 for Saturday.
        val dayOfWeekText = if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
            mContext?.getString(R.string.day_of_week_sun)
        } else {
            mContext?.getString(R.string.day_of_week, calendar[Calendar.DAY_OF_WEEK])
        }
        val dayEventInMonth = SpannableString("$dayOfMonth \n$dayOfWeekText")
        // Only the day number keeps full size. For "05", the span runs from index 2 to the end, so
        // the space, the line break and the weekday are drawn at half size.
        dayEventInMonth.setSpan(
            RelativeSizeSpan(0.5f),
            dayOfMonth.length,
            dayEventInMonth.length,
            0
        )

        // A row gets a month header when it is the first row or when the previous event is in a
        // different month. MONTH is zero-based, so January is shown as 1.
        if (position > 0) {
            val previousEvent = mEventList[position - 1]
            val previousStartDate = previousEvent.startDate
            if (DateUtils.isSameMonth(
                    DateUtils.toCalendar(previousStartDate),
                    DateUtils.toCalendar(eventModel.eventStartDate)
                )
            ) {
                holder.tvMonthHeader.visibility = View.GONE
            } else {
                holder.tvMonthHeader.visibility = View.VISIBLE
                holder.tvMonthHeader.text = mContext?.getString(
                    R.string.current_month,
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.YEAR]
                )
            }
            // A second event on the same day gets an empty day label, so the date is shown only
            // beside the first event of each day.
            if (DateUtils.isSameDay(previousStartDate, eventModel.eventStartDate)) {
                holder.dayTitle.text = ""
            } else {
                holder.dayTitle.text = dayEventInMonth
            }
        } else {
            holder.dayTitle.text = dayEventInMonth
            holder.tvMonthHeader.visibility = View.VISIBLE
            holder.tvMonthHeader.text = mContext?.getString(
                R.string.current_month,
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR]
            )
        }

        holder.eventTitle.text = eventModel.eventTitle
        // Uses 24-hour times, so 2:05 PM shows as "14:05".
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        if (eventModel.isAllDay) {
            // An all-day label is hidden for events that cannot be edited.
            holder.eventTime.visibility = if (!eventModel.isNotEditable) View.VISIBLE else View.GONE
            holder.eventTime.text = mContext?.getString(R.string.default_all_day_label)
        } else {
            // Only items of the event type that have an end date show a start-end range. All
            // others show just the start time.
            if (eventModel.typeEvent == Utility.EVENT_TYPE && eventModel.eventEndDate != null) {
                holder.eventTime.visibility = View.VISIBLE
                holder.eventTime.text = "${simpleDateFormat.format(eventModel.eventStartDate)} - ${simpleDateFormat.format(eventModel.eventEndDate)}"
            } else {
                holder.eventTime.visibility = View.VISIBLE
                holder.eventTime.text = simpleDateFormat.format(eventModel.startDate)
            }
        }

        val solarDate = eventModel.startDate
        val lunarDate = LunarCalendar.convertSolar2LunarInVietnam(solarDate)

        // The lunar day and month are shown as they are: a solar Calendar would roll day 30 of
        // month 2 over into March.
        val stringDate = mContext?.getString(
            R.string.event_format_lunar,
            lunarDate[0],
            lunarDate[1]
        )
        holder.eventLunar.text = stringDate
    }

    override fun getItemCount(): Int {
        return mEventList.size
    }
}
