/*
 * Holds three RecyclerView holders for the schedule list: a month banner header, a week range
 * title and an event card. Each one binds from a ListItemModel or an EventModel that the adapter
 * passes in. EventHolder keeps the last bound event, so its click handlers, set once in init,
 * report whichever event the card shows now, along with its adapter position.
 */
package com.eltemex.lunarcalendar.internal.ui.list.adapter.holder

import android.graphics.Color
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.OnEventClickListener
import com.eltemex.lunarcalendar.internal.ui.list.adapter.model.ListItemModel
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.settings.Utility
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Month header row: the month's banner and "month/year". */
class MonthHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val background: ImageView = itemView.findViewById(R.id.month_background)!!
    private val label: TextView = itemView.findViewById(R.id.month_label)!!

    fun bind(item: ListItemModel) {
        val month = item.calendar
        // Calendar.MONTH is 0-based, so January picks the first banner; the label adds 1 to show
        // the usual month number.
        background.setImageResource(BANNERS[month[Calendar.MONTH]])
        label.text = itemView.context.getString(R.string.current_month, month[Calendar.MONTH] + 1, month[Calendar.YEAR])
    }

    companion object {
        private val BANNERS = intArrayOf(
            R.drawable.a_bg_january, R.drawable.a_bg_february, R.drawable.a_bg_march, R.drawable.a_bg_april,
            R.drawable.a_bg_may, R.drawable.a_bg_june, R.drawable.a_bg_july, R.drawable.a_bg_august,
            R.drawable.a_bg_september, R.drawable.a_bg_october, R.drawable.a_bg_november, R.drawable.a_bg_december
        )
    }
}

/** Week row: the week's first and last day. */
class WeekHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.week_title)!!

    fun bind(item: ListItemModel) {
        val format = SimpleDateFormat("dd/MM", Locale.getDefault())
        val week = item.calendarPair
        // Both ends of calendarPair are required; a null end throws at the !!.
        title.text = itemView.context.getString(
            R.string.calendar_week, format.format(week.first!!.time), format.format(week.second!!.time)
        )
    }
}

/** Event row, with the day shown on the first row of each day only. */
class EventHolder(itemView: View, private val listener: () -> OnEventClickListener?) :
    RecyclerView.ViewHolder(itemView) {
    private val dayTitle: TextView = itemView.findViewById(R.id.day_title)!!
    private val card: CardView = itemView.findViewById(R.id.eventBackground)!!
    private val title: TextView = itemView.findViewById(R.id.event_title)!!
    private val time: TextView = itemView.findViewById(R.id.event_time)!!
    private val lunar: TextView = itemView.findViewById(R.id.event_lunar)!!
    private var event: EventModel? = null

    init {
        // The lambda fetches the listener on each tap, so a listener set after the holder was
        // created still receives taps; before the first bind, event is null and a tap does
        // nothing.
        card.setOnClickListener { event?.let { listener()?.onEventClick(it, adapterPosition) } }
        card.setOnLongClickListener {
            event?.let { listener()?.onEventLongClick(it, adapterPosition) }
            // Returning true marks the long press as consumed, so no click follows it.
            true
        }
    }

    fun bind(event: EventModel, firstOfDay: Boolean) {
        this.event = event
        val context = itemView.context
        val day = Calendar.getInstance().apply { time = event.startDate }
        if (firstOfDay) {
            val dayOfMonth = DateFormat.format("dd", event.startDate).toString()
            // Sunday has its own string; other days put their DAY_OF_WEEK value (2 for Monday
            // through 7 for Saturday) into day_of_week.
            val weekDay = if (day[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) context.getString(R.string.day_of_week_sun)
            else context.getString(R.string.day_of_week, day[Calendar.DAY_OF_WEEK])
            val text = SpannableString("$dayOfMonth \n$weekDay")
            // The span starts after the day digits, so the space, newline and weekday draw at half
            // size while the day number stays at full size.
            text.setSpan(RelativeSizeSpan(0.5f), dayOfMonth.length, text.length, 0)
            dayTitle.text = text
        } else {
            // Holders are recycled, so without this a row that once opened a day would keep its
            // old day title.
            dayTitle.text = ""
        }
        // A null color leaves the card with whatever color it had before; parseColor expects a
        // form such as #RRGGBB.
        event.color?.let { card.setCardBackgroundColor(Color.parseColor(it)) }
        title.text = event.eventTitle
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        time.text = when {
            event.isAllDay -> context.getString(R.string.default_all_day_label)
            // A start-to-end range appears only for events of Utility.EVENT_TYPE that have an end
            // date; all other timed events show only their start time.
            event.typeEvent == Utility.EVENT_TYPE && event.endDate != null -> "${format.format(event.startDate)} - ${format.format(event.endDate)}"
            else -> format.format(event.startDate)
        }
        val lunarDate = LunarCalendar.convertSolar2LunarInVietnam(event.startDate)
        // lunarDate[0] is the lunar day and lunarDate[1] the lunar month, both from the start date
        // read in the device time zone.
        lunar.text = context.getString(R.string.event_format_lunar, lunarDate[0], lunarDate[1])
    }
}
