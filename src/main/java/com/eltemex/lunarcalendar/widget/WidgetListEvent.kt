/*
 * Drives the event-list widget: each update sets a header with the current month, year and theme
 * color and binds the list to WidgetListEventService as a remote adapter. It also wires a refresh
 * button and an add button. The refresh button broadcasts REFRESH_ACTION back to this provider,
 * and refreshWidget then tells every instance's list to reload its data. The add button opens
 * MainActivity or DayLunarActivity, depending on the mode_calendar preference.
 */
package com.eltemex.lunarcalendar.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.RemoteViews

import androidx.preference.PreferenceManager

import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.activity.DayLunarActivity
import com.eltemex.lunarcalendar.activity.MainActivity

import java.util.Calendar

class WidgetListEvent : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    private fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val views = RemoteViews(context.packageName, R.layout.list_event_widget)
        // The header month is computed only here, so a refresh reloads list rows but leaves the
        // month text until the next onUpdate.
        val calendar = Calendar.getInstance()
        val month = context.getString(
            R.string.current_month, calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.YEAR)
        )
        views.setTextViewText(R.id.tvMonth, month)
        views.setInt(
            R.id.viewHeaderWidget,
            "setBackgroundColor",
            Colorful().getPrimaryColor().getColorPack().normal().asInt()
        )
        // Set up the collection
        val svcIntent = Intent(context, WidgetListEventService::class.java)
        views.setRemoteAdapter(R.id.widget_list, svcIntent)
        // List item clicks are routed through this broadcast template back to this provider.
        val clickIntentTemplate = Intent(context, WidgetListEvent::class.java)
        val clickPendingIntentTemplate = PendingIntent.getBroadcast(
            context, 0,
            clickIntentTemplate,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setPendingIntentTemplate(R.id.widget_list, clickPendingIntentTemplate)

        val refreshIntent = Intent(context, WidgetListEvent::class.java)
        // onReceive matches this action string, and the request code differs from those of the
        // template and the add button.
        refreshIntent.action = "REFRESH_ACTION"
        val refreshPendingIntent =
            PendingIntent.getBroadcast(
                context,
                69,
                refreshIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        views.setOnClickPendingIntent(R.id.imgRefresh, refreshPendingIntent)

        // A missing key counts as true, while null preferences leave the mode false and so open
        // DayLunarActivity.
        val preference: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)
        var modeCalendar = false
        if (preference != null) {
            modeCalendar = preference.getBoolean("mode_calendar", true)
        }
        val openActivity: Intent = if (modeCalendar) {
            Intent(context, MainActivity::class.java)
        } else {
            Intent(context, DayLunarActivity::class.java)
        }
        openActivity.putExtra("event_notify_calendar", true)
        val pendingIntent = PendingIntent.getActivity(
            context,
            19,
            openActivity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.imgAdd, pendingIntent)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The super call runs first so standard widget broadcasts still reach onUpdate before the
        // refresh action is checked.
        super.onReceive(context, intent)
        when (intent.action) {
            "REFRESH_ACTION" -> {
                refreshWidget(context)
            }
        }
    }

    companion object {

        /**
         * A null context throws at the !! check. The ids cover every placed instance, and the
         * data-changed call only reloads the widget_list collection, not the header views.
         */
        fun refreshWidget(context: Context?) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val ids = widgetManager.getAppWidgetIds(ComponentName(context!!, WidgetListEvent::class.java))
            widgetManager.notifyAppWidgetViewDataChanged(ids, R.id.widget_list)
        }
    }
}
