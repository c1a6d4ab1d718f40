/*
 * Turns alarm broadcasts into high-priority notifications on one channel. onReceive reads the
 * action to tell an event alarm from the daily alarm, then builds a title and text and hands them
 * to show. show creates the channel when the platform needs one and posts the notification.
 * Tapping it opens the intent that openIntent builds. For a repeating event, onReceive calls
 * scheduleNotification after posting, so each firing arms the next one.
 */
package com.eltemex.lunarcalendar.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.activity.DayLunarActivity
import com.eltemex.lunarcalendar.activity.MainActivity
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.settings.scheduleNotification
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An event alarm (ACTION_EVENT_ALARM, the event id) shows the event and arms its next repeat.
 * The daily alarm (no action) shows today's date.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_EVENT_ALARM) {
            // Read again, so a deleted event shows nothing and an edited one shows its changes.
            val event = AppDatabase.getAppDatabase(context).roomDAO
                .getEventModelById(intent.getLongExtra(EXTRA_EVENT_ID, 0L).toInt()) ?: return
            // All-day events show only the date, because their time of day carries no meaning.
            val format = if (event.isAllDay) "dd/MM/yyyy" else "HH:mm dd/MM/yyyy"
            // A missing extra reads as 0, which means no repeat. Only a positive interval moves
            // the due time forward or re-arms the alarm.
            val interval = intent.getLongExtra(EXTRA_INTERVAL, 0L)
            // A repeat shows the occurrence whose reminder is due: whole intervals after the start.
            val start = event.startDate.time
            // The reminder lead is added before dividing, so the occurrence whose reminder is
            // firing now is the one counted. Example: with a one-day interval, a start at 09:00
            // three days ago and a 15-minute lead, a firing at 08:45 today gives (3 days - 15 min
            // + 15 min) / 1 day = 3, so due is 09:00 today. maxOf keeps a firing before the first
            // start on the start itself.
            val due = if (interval > 0) start + maxOf(0L, (System.currentTimeMillis() - start +
                event.notificationValue * DateUtils.MINUTE_IN_MILLIS) / interval) * interval else start
            show(context, event.id.toInt(), event.title,
                SimpleDateFormat(format, Locale.getDefault()).format(Date(due)), event)
            // Re-arming happens after the notification is posted, and only for repeating events. A
            // one-off event is not scheduled again from here.
            if (interval > 0) context.scheduleNotification(event, interval)
        } else {
            // The daily notice passes a null event, so tapping it opens the home screen without
            // event extras.
            show(context, DAILY_ID, context.getString(R.string.app_name),
                context.getString(R.string.notify_daily) + " " +
                    DateFormat.getDateInstance(DateFormat.FULL).format(Date()), null)
        }
    }

    private fun show(context: Context, id: Int, title: String?, text: String, event: EventModel?) {
        // Notification channels exist only from Android 8.0. Creating the channel on every post
        // means it already exists before the first notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH))
        }
        // The notification id is also the PendingIntent request code. Each event therefore keeps
        // its own tap intent, and FLAG_UPDATE_CURRENT refreshes the extras only for that same id.
        // FLAG_IMMUTABLE is needed from Android 12, where a mutability flag is required.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_remind)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(context, id, openIntent(context, event),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        // Posting with an id already shown replaces that notification instead of adding a second
        // one.
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    companion object {
        const val ACTION_EVENT_ALARM = "com.eltemex.lunarcalendar.action.EVENT_ALARM"
        const val EXTRA_EVENT_ID = "alarm_event_id"
        const val EXTRA_INTERVAL = "alarm_interval"
        const val CHANNEL_ID = "event_reminder"
        /**
         * The daily notice's id. It is both its notification id and its tap request code.
         */
        const val DAILY_ID = -1

        /** The home screen the settings choose; with an event, the extras its navigateScreen reads. */
        fun openIntent(context: Context, event: EventModel?): Intent {
            // The preference defaults to true when it was never set, so the calendar screen is the
            // default.
            val modeCalendar = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("mode_calendar", true)
            // CLEAR_TOP reuses an existing instance of the chosen screen and removes the
            // activities above it.
            val intent = Intent(context, if (modeCalendar) MainActivity::class.java else DayLunarActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The "event_id" key carries the whole EventModel, not its number.
            if (event != null) intent.putExtra("event_notify", true).putExtra("event_id", event)
            return intent
        }
    }
}
