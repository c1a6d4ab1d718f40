/*
 * Draws the larger lunar widget with hour details and keeps it current through a daily broadcast.
 * onEnabled runs when the first instance is placed and schedules a repeating RTC alarm that sends
 * ACTION_DATE to this provider. onReceive turns that action into onUpdate for every placed
 * instance, and onDisabled cancels the alarm when the last instance is removed. updateWidget fills
 * widget_layout_have_hour from the current solar and lunar date, the canChi values and the
 * getGioHoangDao text. It attaches the tap intent only when at least one launcher activity
 * resolves.
 */
package com.eltemex.lunarcalendar.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews

import androidx.preference.PreferenceManager

import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.activity.DayLunarActivity
import com.eltemex.lunarcalendar.activity.MainActivity
import com.eltemex.lunarcalendar.models.LunarCalendar

import java.util.Calendar

class WidgetProviderHour : AppWidgetProvider() {
    /**
     * Holds a value only for the calls within one broadcast; onDisabled therefore looks it up
     * again.
     */
    private var mAlarmManager: AlarmManager? = null
    private lateinit var alarmIntent: PendingIntent
    /**
     * Custom action for the daily alarm. onEnabled, onDisabled and onReceive must all use this
     * same string for the alarm to be found and recognised.
     */
    private val ACTION_DATE = "widget.ACTION_DATE"

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.widget_layout_have_hour)

            updateWidget(context, views, appWidgetId)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Get the AlarmManager service
        mAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Create an Intent to broadcast
        val intent = Intent(context, WidgetProviderHour::class.java)
        intent.action = ACTION_DATE

        // Request code 0, this component and ACTION_DATE together identify the alarm. onDisabled
        // rebuilds exactly this combination, so its PendingIntent compares equal and cancel
        // matches.
        alarmIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Only the hour is reset: at 14:37:05 the start becomes 00:37:05 today, already past, so
        // AlarmManager fires at once and then every INTERVAL_DAY. As an RTC alarm it does not wake
        // a sleeping device.
        val calendar: Calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, 0)
        }
        // Repeat the broadcast daily, starting from hour 0 of the current day in local time
        mAlarmManager?.setRepeating(
            AlarmManager.RTC,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            alarmIntent
        )
    }

    override fun onDisabled(context: Context?) {
        // A new provider object handles each broadcast, so the alarm of onEnabled is found again.
        mAlarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmIntent = PendingIntent.getBroadcast(context, 0, Intent(context, WidgetProviderHour::class.java).setAction(ACTION_DATE),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Cancelling once the last instance is gone stops further ACTION_DATE broadcasts, and
        // super then completes the standard handling.
        mAlarmManager?.cancel(alarmIntent)
        super.onDisabled(context)
    }


    private fun updateWidget(context: Context, views: RemoteViews, appWidgetId: Int) {
        val cal = Calendar.getInstance()
        val lunarDate = LunarCalendar.convertSolar2LunarInVietnamese(cal.time)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // The same colour rule applies as in the plain widget: the stored string must parse, and a
        // missing key gives black.
        views.setInt(
            R.id.layout_widget,
            "setBackgroundColor",
            Color.parseColor(sharedPreferences.getString("widget_bg_color", "#000000"))
        )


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

        // Create an Intent object to launch the app when the widget is clicked
        val appIntent: Intent
        // The tap target is MainActivity unless mode_calendar is off, in which case it is
        // DayLunarActivity.
        if (sharedPreferences?.getBoolean("mode_calendar", true) == true) {
            appIntent = Intent(context, MainActivity::class.java)
        } else {
            appIntent = Intent(context, DayLunarActivity::class.java)
        }
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Check if there are any activities that can handle the MAIN and LAUNCHER intent
        @Suppress("DEPRECATION")
        val resolveInfoList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, flags go through ResolveInfoFlags and the int overload is
            // deprecated. That is the reason for the version split and the @Suppress. The flags
            // match the older branch: launcher entries carry no DEFAULT category.
            context.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER),
                PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
            )
        } else {
            // The intent names no package, so the result is not limited to this app's activities.
            context.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER),
                PackageManager.GET_META_DATA,
            )
        }
        // With an empty result, no click handler or template is set on layout_widget.
        if (!resolveInfoList.isEmpty()) {
            // If there is at least one activity, launch the app
            val pi = PendingIntent.getActivity(
                context,
                appWidgetId,
                appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.layout_widget, pi)
            views.setPendingIntentTemplate(R.id.layout_widget, pi)
        }

        // Joins the weekday text with the solar day and 1-based month, so the 5th of March becomes
        // "<weekday>, 5 <month word> 3".
        val dayOfWeekText = LunarCalendar.getDayOfWeekText(cal.get(Calendar.DAY_OF_WEEK)) + ", " + cal.get(Calendar.DATE) + " " + context.getString(R.string.menu_bottom_month2) + " " + (cal.get(Calendar.MONTH) + 1)
        views.setTextViewText(
            R.id.tvDayOfWeek, dayOfWeekText
        )
        val canChi = context.getString(R.string.menu_bottom_year2) + " " + canChiYear

        val lunarData =
            "${lunarDate.dayOfMonth} ${context.getString(R.string.menu_bottom_month2)} ${lunarDate.month}, $canChi"
        views.setTextViewText(R.id.tvDateLunar, lunarData)

        // Uses the same day, 1-based month and year order as the canChi calls, and the resulting
        // Julian day feeds getGioHoangDao.
        val jd = LunarCalendar.jdFromDate(cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR))
        val gioHoangDaoText = context.getString(R.string.date_lucky, LunarCalendar.getGioHoangDao(jd))
        views.setTextViewText(R.id.tvHourLucky, gioHoangDaoText)

        val hour = context.getString(R.string.menu_bottom_hour2) + " " + canChiHour
        views.setTextViewText(R.id.tvHourLunar, hour)

        val day = context.getString(R.string.menu_bottom_day2) + " " + canChiDay
        views.setTextViewText(R.id.tvDayLunar, day)

        val month = context.getString(R.string.menu_bottom_month2) + " " + canChiMonth
        views.setTextViewText(R.id.tvMonthLunar, month)
    }

    /**
     * Runs for every broadcast to this provider, including the standard widget ones that super
     * handles afterwards.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        val mgr = AppWidgetManager.getInstance(context)
        val cn = ComponentName(
            context.applicationContext,
            WidgetProviderHour::class.java
        )
        // Ids are fetched on each broadcast, so an ACTION_DATE alarm refreshes every placed
        // instance and is ignored when none are placed.
        val appWidgetIds = mgr.getAppWidgetIds(cn)
        // intent is nullable here, and !! throws for a null intent.
        if (intent!!.action == ACTION_DATE) {
            if (appWidgetIds.isNotEmpty()) {
                onUpdate(context, mgr, appWidgetIds)
            }
        }
        // super dispatches standard widget broadcasts such as update, enabled and disabled to
        // their callbacks. ACTION_DATE is not one of them, so it is handled only above.
        super.onReceive(context, intent)
    }
}
