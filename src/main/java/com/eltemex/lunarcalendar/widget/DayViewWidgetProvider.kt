/*
 * Shows one day per home-screen widget instance, with the solar date, the lunar date and a holiday
 * note or random quote, and lets the user step by day or month. onUpdate always starts each
 * instance at the current time, and updateWidget builds the whole RemoteViews from one Calendar.
 * updateWidget bakes the shown date's millis and the widget id into broadcast PendingIntents on
 * the arrow and today buttons. onReceive reads those extras back, shifts the Calendar and calls
 * updateWidget again, so the shown date lives only in those intents and is not stored anywhere
 * else.
 */
package com.eltemex.lunarcalendar.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.LunarCalendar

import java.util.Calendar

class DayViewWidgetProvider : AppWidgetProvider() {
    /**
     * Extra keys and action strings that updateWidget writes into the button intents and onReceive
     * matches; both sides must use the same values.
     */
    val EXTRA_APP_WIDGET_ID = "widget_id"
    val EXTRA_DATE = "widget_date"
    val ACTION_NEXT_DATE = "android.appwidget.action.NEXT_DATE"
    val ACTION_PRE_DATE = "android.appwidget.action.PRE_DATE"
    val ACTION_TODAY = "android.appwidget.action.TODAY"
    val ACTION_DOWN_MONTH = "android.appwidget.action.DOWN_MONTH"
    val ACTION_UP_MONTH = "android.appwidget.action.UP_MONTH"

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        // Each instance is reset to the current time on every update, so a widget the user has
        // navigated away from jumps back to today.
        for (appWidgetId in appWidgetIds) {
            val cal: Calendar = Calendar.getInstance()
            updateWidget(context, appWidgetManager, appWidgetId, cal)
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val cal = Calendar.getInstance()
        // Intents without EXTRA_DATE, such as system update broadcasts, give -1 here, but only the
        // navigation branches read cal, and ACTION_TODAY ignores it.
        cal.timeInMillis = intent.getLongExtra(EXTRA_DATE, -1)
        when (intent.action) {
            ACTION_NEXT_DATE -> {
                // Calendar.add keeps the time of day, so the hour used for the can chi hour below
                // stays the one from when the date was first taken.
                cal.add(Calendar.DATE, 1)
                // A missing id gives -1.
                val appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, -1)
                updateWidget(context, appWidgetManager, appWidgetId, cal)
            }
            ACTION_PRE_DATE -> {
                cal.add(Calendar.DATE, -1)
                val appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, -1)
                updateWidget(context, appWidgetManager, appWidgetId, cal)
            }
            ACTION_TODAY -> {
                val appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, -1)
                val now = Calendar.getInstance()
                updateWidget(context, appWidgetManager, appWidgetId, now)
            }
            ACTION_DOWN_MONTH -> {
                // Calendar.add clamps the day to the target month, e.g. March 31 minus one month
                // gives February 28, or 29 in a leap year.
                cal.add(Calendar.MONTH, -1)
                val appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, -1)
                updateWidget(context, appWidgetManager, appWidgetId, cal)
            }
            ACTION_UP_MONTH -> {
                cal.add(Calendar.MONTH, 1)
                val appWidgetId = intent.getIntExtra(EXTRA_APP_WIDGET_ID, -1)
                updateWidget(context, appWidgetManager, appWidgetId, cal)
            }
            else -> {
                // Standard widget broadcasts go to AppWidgetProvider, which dispatches them to
                // onUpdate and the other callbacks.
                super.onReceive(context, intent)
            }
        }
    }

    /**
     * Rebuilds every view of one instance from cal and pushes it in a single updateAppWidget call.
     * Because the RemoteViews object is new on each call, any text color not set below falls back
     * to the layout's default.
     */
    private fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        cal: Calendar
    ) {
        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, R.layout.widget_day_view)

        // List.random() throws on an empty image list; getIdentifier returns 0 for an unknown
        // name, and setBackgroundResource(0) removes the background.
        val wallpaper = App.instance.dayViewImageList.random()
        val resID = context.resources.getIdentifier(wallpaper, "drawable", context.packageName)
        views.setInt(R.id.imageDayView, "setBackgroundResource", resID)

        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        val holiday = LunarCalendar.getHoliday(cal.time)
        val lunarDate = LunarCalendar.convertSolar2LunarInVietnamese(cal.time)
        val quoteList = App.instance.quoteList

        // The today button is hidden while the shown date is the current day and offered on any
        // other day.
        if (DateUtils.isSameDay(cal, Calendar.getInstance())) {
            views.setViewVisibility(R.id.btnToday, View.GONE);
        } else {
            views.setViewVisibility(R.id.btnToday, View.VISIBLE);
        }
        val dayMonthColor = ContextCompat.getColor(context, R.color.color_day_month)
        val weekendColor = ContextCompat.getColor(context, R.color.color_weekend)
        val holidayColor = ContextCompat.getColor(context, R.color.color_weekend)
        // Sunday is checked first, so a Sunday holiday gets the weekend branch and the lunar day
        // and month texts keep the layout color. Those two are recolored only for a non-solar
        // off-day holiday on another weekday.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            views.setTextColor(R.id.dayOfMonthText, weekendColor)
            views.setTextColor(R.id.dayOfWeekText, weekendColor)
            views.setTextColor(R.id.noteText, weekendColor)
            views.setTextColor(R.id.authorText, weekendColor)
        } else if (holiday != null && holiday.isOffDay) {
            views.setTextColor(R.id.dayOfMonthText, holidayColor)
            views.setTextColor(R.id.dayOfWeekText, holidayColor)
            views.setTextColor(R.id.noteText, holidayColor)
            views.setTextColor(R.id.authorText, holidayColor)
            if (!holiday.isSolar) {
                views.setTextColor(R.id.vnmDayOfMonthText, holidayColor)
                views.setTextColor(R.id.vnmYearText, holidayColor)
            }
        } else {
            views.setTextColor(R.id.dayOfMonthText, dayMonthColor)
            views.setTextColor(R.id.dayOfWeekText, dayMonthColor)
            views.setTextColor(R.id.noteText, dayMonthColor)
            views.setTextColor(R.id.authorText, dayMonthColor)
        }
        // Calendar.MONTH is zero-based, so March (2) is shown as 3.
        views.setTextViewText(
            R.id.monthText,
            context.getString(R.string.menu_bottom_month2) + " " + (cal.get(Calendar.MONTH) + 1) + " " + context.getString(
                R.string.menu_bottom_year2
            ) + " " + cal.get(Calendar.YEAR)
        )
        views.setTextViewText(R.id.dayOfMonthText, dayOfMonth.toString())
        views.setTextViewText(
            R.id.dayOfWeekText,
            LunarCalendar.getDayOfWeekText(cal.get(Calendar.DAY_OF_WEEK))
        )
        // A holiday replaces the quote and clears its author. An empty quoteList makes
        // indices.random() throw.
        if (holiday != null) {
            views.setTextViewText(R.id.noteText, holiday.description)
            views.setTextViewText(R.id.authorText, "")
        } else if (quoteList != null) {
            val randomIndex = (quoteList.indices).random()
            views.setTextViewText(R.id.noteText, quoteList[randomIndex].content.toString())
            views.setTextViewText(R.id.authorText, "“${quoteList[randomIndex].author}”")
        }
        // The clock text always shows the current time, not the time in cal.
        views.setTextViewText(R.id.vnmHourText, android.text.format.DateFormat.format("HH:mm", System.currentTimeMillis()))
        views.setTextViewText(
            R.id.vnmYearText,
            context.getString(R.string.menu_bottom_month2) + " " + lunarDate.month.toString()
        )
        views.setTextViewText(R.id.vnmDayOfMonthText, lunarDate.dayOfMonth.toString())
        // The hour and day can chi are computed from the solar date fields, while the month and
        // year ones below use the lunar month and year.
        val canChiHour = LunarCalendar.convertToCanChiHour(
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.HOUR_OF_DAY)
        )
        val canChiDay = LunarCalendar.convertToCanChiDay(
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.YEAR)
        )
        val canChiMonth =
            LunarCalendar.convertToCanChiMonth(lunarDate.month, lunarDate.year)
        val canChiYear = LunarCalendar.getCanChiYear(lunarDate.year)
        views.setTextViewText(
            R.id.vnmHourInText,
            context.getString(R.string.menu_bottom_hour2) + " " + canChiHour
        )
        views.setTextViewText(
            R.id.vnmDayOfMonthInText,
            context.getString(R.string.menu_bottom_day2) + " " + canChiDay
        )
        views.setTextViewText(
            R.id.vnmMonthInText,
            context.getString(R.string.menu_bottom_month2) + " " + canChiMonth
        )
        views.setTextViewText(
            R.id.vnmYearInText,
            context.getString(R.string.menu_bottom_year2) + " " + canChiYear
        )
        // The day number from the solar date feeds both the tiet khi text and the lucky-hours
        // text.
        val jd = LunarCalendar.jdFromDate(
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.YEAR)
        )
        views.setTextViewText(
            R.id.tvTietKhi,
            context.getString(R.string.tiet_khi, LunarCalendar.getTietKhi(jd))
        )
        views.setTextViewText(
            R.id.black_or_lucky_day,
            context.getString(R.string.date_lucky, LunarCalendar.getGioHoangDao(jd))
        )

        // Each intent carries the shown date's millis so onReceive can rebuild that date and shift
        // it.
        var intent =
            Intent(context, DayViewWidgetProvider::class.java).setAction(ACTION_NEXT_DATE)
                .putExtra(EXTRA_DATE, cal.timeInMillis).putExtra(EXTRA_APP_WIDGET_ID, appWidgetId)
        // The widget id as request code keeps the PendingIntents of different instances apart. The
        // differing actions keep this widget's five intents from replacing one another, and
        // FLAG_UPDATE_CURRENT refreshes their extras to the date now shown.
        var pendingIntent =
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        views.setOnClickPendingIntent(R.id.imgNextDate, pendingIntent)

        intent =
            Intent(context, DayViewWidgetProvider::class.java).setAction(ACTION_PRE_DATE)
                .putExtra(EXTRA_DATE, cal.timeInMillis).putExtra(EXTRA_APP_WIDGET_ID, appWidgetId)
        pendingIntent =
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        views.setOnClickPendingIntent(R.id.imgPreDate, pendingIntent)

        intent =
            Intent(context, DayViewWidgetProvider::class.java).setAction(ACTION_DOWN_MONTH)
                .putExtra(EXTRA_DATE, cal.timeInMillis).putExtra(EXTRA_APP_WIDGET_ID, appWidgetId)
        pendingIntent =
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        views.setOnClickPendingIntent(R.id.imgDownDate, pendingIntent)

        // No date extra is needed, because the today branch of onReceive uses the current time.
        intent =
            Intent(context, DayViewWidgetProvider::class.java).setAction(ACTION_TODAY)
                .putExtra(EXTRA_APP_WIDGET_ID, appWidgetId)
            pendingIntent =
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        views.setOnClickPendingIntent(R.id.btnToday, pendingIntent)

        intent =
            Intent(context, DayViewWidgetProvider::class.java).setAction(ACTION_UP_MONTH)
                .putExtra(EXTRA_DATE, cal.timeInMillis).putExtra(EXTRA_APP_WIDGET_ID, appWidgetId)
        pendingIntent =
            PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        views.setOnClickPendingIntent(R.id.imgUpDate, pendingIntent)
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
