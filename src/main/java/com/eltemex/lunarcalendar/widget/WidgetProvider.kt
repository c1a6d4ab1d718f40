/*
 * Draws the plain lunar-calendar widget. For every widget id in an update, updateWidget fills a
 * fresh widget_layout and onUpdate pushes it to AppWidgetManager. The layout carries the current
 * solar date, the lunar date with the year's canChi, and the canChi hour, day and month. It also
 * holds the getGioHoangDao text and a tap target. All values come from the clock at the moment the
 * update runs, while the background colour and tap destination come from shared preferences.
 */
package com.eltemex.lunarcalendar.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews

import androidx.preference.PreferenceManager

import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.activity.DayLunarActivity
import com.eltemex.lunarcalendar.activity.MainActivity
import com.eltemex.lunarcalendar.models.LunarCalendar

import java.util.Calendar

class WidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id gets its own RemoteViews because updateWidget ties the tap intent to that id.
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_layout)

            updateWidget(context, views, appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }


    private fun updateWidget(context: Context, views: RemoteViews, appWidgetId: Int) {
        val cal = Calendar.getInstance()
        val lunarDate = LunarCalendar.convertSolar2LunarInVietnamese(cal.time)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // widget_bg_color must hold a string Color.parseColor accepts, such as #RRGGBB, and an
        // unparseable value throws here. Without the key the background is black.
        views.setInt(
            R.id.widget_layout_lunar,
            "setBackgroundColor",
            Color.parseColor(sharedPreferences.getString("widget_bg_color", "#000000"))
        );

        // Solar fields are passed with MONTH shifted by one because Calendar months start at 0.
        // The month and year canChi use the lunar date instead.
        val canChiHour =
            LunarCalendar.convertToCanChiHour(
                cal.get(Calendar.DATE),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.HOUR_OF_DAY)
            )
        val canChiDay =
            LunarCalendar.convertToCanChiDay(
                cal.get(Calendar.DATE),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR)
            )
        val canChiMonth =
            LunarCalendar.convertToCanChiMonth(
                lunarDate.month,
                lunarDate.year
            )
        val canChiYear = LunarCalendar.getCanChiYear(lunarDate.year)

        views.setTextViewText(R.id.tvDayOfWeek, LunarCalendar.getDayOfWeekText(cal.get(Calendar.DAY_OF_WEEK)))
        views.setTextViewText(
            R.id.tvDateSolar,
            "${cal.get(Calendar.DATE)} ${context.getString(R.string.menu_bottom_month2)} ${cal.get(Calendar.MONTH) + 1}"
        )

        val canChi = context.getString(R.string.menu_bottom_year2) + " " + canChiYear

        // Reads as the lunar day, the month word and the lunar month, then the year word with the
        // year's canChi.
        val lunarData = "${lunarDate.dayOfMonth} ${context.getString(R.string.menu_bottom_month2)} ${lunarDate.month}, $canChi"
        views.setTextViewText(R.id.tvDateLunar, lunarData)

        // jdFromDate takes day, 1-based month and year, in the same order as the canChi calls. Its
        // result feeds getGioHoangDao.
        val jd = LunarCalendar.jdFromDate(cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR))
        val gioHoangDaoText = context.getString(R.string.date_lucky, LunarCalendar.getGioHoangDao(jd))
        views.setTextViewText(R.id.tvHourLucky, gioHoangDaoText)

        val hour = context.getString(R.string.menu_bottom_hour2) + " " + canChiHour
        views.setTextViewText(R.id.tvHourLunar, hour)

        val day = context.getString(R.string.menu_bottom_day2) + " " + canChiDay
        views.setTextViewText(R.id.tvDayLunar, day)

        val month = context.getString(R.string.menu_bottom_month2) + " " + canChiMonth
        views.setTextViewText(R.id.tvMonthLunar, month)

        val appIntent: Intent
        // mode_calendar on, or never set, opens MainActivity; off opens DayLunarActivity.
        if (sharedPreferences?.getBoolean("mode_calendar", true) == true) {
            appIntent = Intent(context, MainActivity::class.java)
        } else {
            appIntent = Intent(context, DayLunarActivity::class.java)
        }

        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP reuses
        // an instance already on the back stack.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Using appWidgetId as the request code keeps one PendingIntent per widget instance, and
        // FLAG_UPDATE_CURRENT refreshes it in place.
        val pi = PendingIntent.getActivity(context, appWidgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


        // The same intent serves both as the root view's click handler and as its pending-intent
        // template.
        views.setOnClickPendingIntent(R.id.widget_layout_lunar, pi)
        views.setPendingIntentTemplate(R.id.widget_layout_lunar, pi)
    }
}
