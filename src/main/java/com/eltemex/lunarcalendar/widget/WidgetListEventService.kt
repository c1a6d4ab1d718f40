/*
 * Feeds a home-screen list widget with upcoming calendar entries. The service hands out a
 * WidgetItemFactory that holds the room DAO. When the framework calls onDataSetChanged, the
 * factory loads rows chosen by the display_event preference and runs them through
 * Ical4JEventCalculator for the year ahead. It then drops anything before today and sorts by
 * start. getCount and getViewAt read that shared eventList, so rows are only correct after a data
 * refresh. Each row shows a month header and a day label only where they differ from the row
 * above, plus the title, the time and the lunar day.
 */
package com.eltemex.lunarcalendar.widget

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.preference.PreferenceManager

import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.data.Ical4JEventCalculator
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.models.RoomDAO
import com.eltemex.lunarcalendar.settings.Utility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WidgetListEventService : RemoteViewsService() {

    /**
     * Called by the framework for each bound list. The database lookup may yield null, and then
     * the factory gets a null DAO.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        var database = AppDatabase.getAppDatabase(applicationContext)
        return WidgetItemFactory(applicationContext, database?.roomDAO)
    }

    /**
     * Declared inner so getViewAt can reach the service's applicationContext as well as the
     * passed-in context.
     */
    inner class WidgetItemFactory(
        private val context: Context,
        private val room: RoomDAO?
    ) : RemoteViewsFactory {
        /**
         * Rows in display order. onDataSetChanged fills this list, then updateList swaps in a new
         * filtered, sorted list, which getCount and getViewAt index by position.
         */
        private var eventList = ArrayList<EventModel>()
        override fun onCreate() {
            //no-ops
        }

        /**
         * The DAO is queried synchronously here, before the framework asks for any row.
         */
        override fun onDataSetChanged() {

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // With display_event on, which is the default, getAllEventWidget supplies the rows.
            // With it off, getAllNotHolidayEventWidget is queried with false instead.
            val checkDisplayEvent: Boolean = sharedPreferences.getBoolean("display_event", true)
            val events: List<EventModel>? = if (checkDisplayEvent) {
                room?.getAllEventWidget()
            } else {
                room?.getAllNotHolidayEventWidget(false)
            }

            eventList.clear()
            // A null result, as when the factory got no DAO, makes !! throw here.
            eventList.addAll(events!!)
            // The raw rows are only input: updateList replaces eventList with the calculator's
            // result for the coming year.
            updateList(eventList)
        }

        override fun onDestroy() {
            //no-ops
        }

        override fun getCount(): Int {
            return eventList.size
        }

        override fun getViewAt(position: Int): RemoteViews {

            // Each call builds a fresh RemoteViews and sets every field, header visibility
            // included, so nothing carries over from another row.
            val views = RemoteViews(
                context.packageName,
                R.layout.item_list_widget_event
            )

            val event = eventList[position]

            val calendar = Calendar.getInstance()
            calendar.time = event.eventStartDate
            val day: String =
                DateFormat.format("dd", event.eventStartDate).toString()
            val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)

            // Calendar counts Sunday as 1, so a Monday passes 2 and a Saturday 7 to the
            // day_of_week format string, while Sunday gets its own string.
            val dayOfWeekText = if (dayOfWeek == Calendar.SUNDAY) {
                applicationContext?.getString(
                    R.string.day_of_week_sun,
                )
            } else {
                applicationContext?.getString(
                    R.string.day_of_week,
                    calendar.get(Calendar.DAY_OF_WEEK)
                )
            }
            val dayLabelText = "$day \n${dayOfWeekText}"
            val dayLabel = SpannableString(dayLabelText)

            // Rows are sorted by start, so comparing with the row above is enough to group them:
            // the month header appears only when the month changes, and the day label only on the
            // first row of a day.
            if (position > 0) {
                val previousEvent = eventList[position - 1]
                val previousEventDate = previousEvent.startDate
                if (DateUtils.isSameMonth(
                        DateUtils.toCalendar(previousEventDate),
                        DateUtils.toCalendar(event.eventStartDate)
                    )
                ) {
                    views.setViewVisibility(R.id.tvMonthHeader, View.GONE)
                } else {
                    views.setViewVisibility(R.id.tvMonthHeader, View.VISIBLE)
                    // Calendar.MONTH is zero-based, so March is printed as 2 + 1 = 3 next to the
                    // year.
                    views.setTextViewText(
                        R.id.tvMonthHeader, context.getString(
                            R.string.current_month,
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.YEAR)
                        )
                    )
                }

                if (DateUtils.isSameDay(previousEventDate, event.eventStartDate)) {
                    views.setTextViewText(R.id.day_title, "")
                } else {
                    views.setTextViewText(R.id.day_title, dayLabel)
                }
            } else {
                // The first row always carries both the day label and the month header, since
                // there is no row above to share them with.
                views.setTextViewText(R.id.day_title, dayLabel)
                views.setViewVisibility(R.id.tvMonthHeader, View.VISIBLE)
                views.setTextViewText(
                    R.id.tvMonthHeader, context.getString(
                        R.string.current_month,
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.YEAR)
                    )
                )
            }

            views.setTextViewText(R.id.event_title, event.eventTitle)
            // Entries whose typeEvent equals Utility.EVENT_TYPE get the event background; any
            // other type gets the reminder one.
            if (event.typeEvent == Utility.EVENT_TYPE) {
                views.setInt(
                    R.id.containerWidget,
                    "setBackgroundResource",
                    R.drawable.shape_bg_event_widget
                )
            } else {
                views.setInt(
                    R.id.containerWidget,
                    "setBackgroundResource",
                    R.drawable.shape_bg_reminder_widget
                )
            }

            val formatTime = SimpleDateFormat("HH:mm", Locale.getDefault())
            // All-day entries show a label. Event-type entries with an end show a range such as
            // 09:00 - 10:30. Everything else shows only the start time, taken from startDate
            // rather than eventStartDate.
            val eventTime = if (event.isAllDay) {
                context.getString(R.string.default_all_day_label)
            } else if (event.typeEvent == Utility.EVENT_TYPE && event.eventEndDate != null) {
                formatTime.format(event.eventStartDate) + " - " + formatTime.format(
                    event.eventEndDate
                )
            } else {
                formatTime.format(event.startDate)
            }
            views.setTextViewText(R.id.event_time, eventTime)

            val lunarDate =
                LunarCalendar.convertSolar2LunarInVietnam(event.startDate)
            // The converter returns the day at index 0 and a 1-based month at index 1, shown as
            // they are: a solar Calendar would roll day 30 of month 2 over into March.
            val lunarDateStr =
                context.getString(
                    R.string.event_format_lunar,
                    lunarDate[0],
                    lunarDate[1]
                )

            views.setTextViewText(R.id.event_lunar_widget, lunarDateStr)

            return views
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.widget_loading)
        }

        /**
         * Every row uses item_list_widget_event, and the loading view is not counted here.
         */
        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            // IDs are simply row positions, which hasStableIds reports as stable.
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * Hands the rows to the calculator, then asks it for entries from today's midnight up to
         * one year after now.
         */
        private fun updateList(eventListItems: List<EventModel>) {
            val ical4JCalculator = Ical4JEventCalculator()
            ical4JCalculator.setEventsToProcess(eventListItems)

            //Get calendar one year ahead
            val periodStart = DateUtils.setTimeToMidnight(Calendar.getInstance())
            val endCalendar = Calendar.getInstance()
            // The end is not reset to midnight, so at 15:00 the window ends at 15:00 one year
            // later.
            endCalendar.add(Calendar.YEAR, 1)

            val events = ical4JCalculator.getEventsForPeriod(
                periodStart.time,
                endCalendar.time
            )

            val todayMidnight = DateUtils.setTimeToMidnight(Calendar.getInstance())
            // Drops results starting before today's midnight; an entry at exactly 00:00 today is
            // kept because the test is >=.
            eventList = events.filter {
                it.startDate >= todayMidnight.time
            } as ArrayList<EventModel>

            // getViewAt groups rows by comparing each with its neighbour, so this order is
            // required.
            if (eventList.size > 1) {
                eventList.sortBy { it.startDate }
            }
        }
    }
}
