/*
 * Schedules and cancels a reminder alarm for each event. scheduleNotification works out the fire
 * time with reminderTime, builds a broadcast with alarmIntent keyed by the event id, and arms a
 * wake-up alarm whose exactness depends on the platform level and the exact-alarm permission.
 * cancelNotification rebuilds a matching PendingIntent (same action, receiver and request code) so
 * it reaches the one that was armed, then removes any shown notification with the same id. The
 * JvmName wrappers give Java callers plain static functions.
 */
package com.eltemex.lunarcalendar.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.NotificationManagerCompat
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.receiver.AlarmReceiver

/**
 * Arms the event's reminder at its start less notificationValue minutes. With a repeat interval
 * (in ms; 0 or null for none) a start already past moves to its next repeat, and the receiver
 * arms the one after each time it fires.
 */
fun Context.scheduleNotification(event: EventModel, interval: Long?) {
    // No alarm is armed when reminderTime gives null, which happens when there is no start date or
    // when a past reminder does not repeat.
    val time = reminderTime(event, interval, System.currentTimeMillis()) ?: return
    val pendingIntent = alarmIntent(this, event.id, interval)
    val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    when {
        // On S and later, without exact-alarm permission, it falls back to an inexact alarm that
        // the system may deliver later than the time.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms() ->
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        else -> am.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }
}

@JvmName("scheduleNotificationFor")
fun scheduleNotification(context: Context, event: EventModel, interval: Long?) =
    context.scheduleNotification(event, interval)

/** Removes the event's pending reminder and its notification if shown. */
fun Context.cancelNotification(id: Long) {
    // PendingIntent matching ignores extras, so passing null here still matches an alarm created
    // with an interval.
    val pendingIntent = alarmIntent(this, id, null)
    (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
    pendingIntent.cancel()
    // The notification id is the event id truncated to Int, the same truncation alarmIntent uses
    // for the request code.
    NotificationManagerCompat.from(this).cancel(id.toInt())
}

@JvmName("cancelNotificationFor")
fun cancelNotification(context: Context, id: Long) = context.cancelNotification(id)

/** The first reminder time after now, or null when the reminder has passed and does not repeat. */
internal fun reminderTime(event: EventModel, interval: Long?, now: Long): Long? {
    // Example: a start at 10:00 with notificationValue 15 gives a first reminder at 9:45.
    val first = (event.startDate ?: return null).time - event.notificationValue * DateUtils.MINUTE_IN_MILLIS
    if (first > now) return first
    if (interval == null || interval <= 0) return null
    // This skips whole intervals past now and moves one step beyond. Example: first 1000, interval
    // 500 and now 2200 give 1200/500 = 2, plus 1 = 3, so the result is 2500. When now equals 2000,
    // the result is still 2500, strictly after now.
    return first + ((now - first) / interval + 1) * interval
}

// Its own action keeps it apart from the daily alarm's action-less intent of request code 0.
private fun alarmIntent(context: Context, id: Long, interval: Long?): PendingIntent {
    val intent = Intent(context, AlarmReceiver::class.java)
        .setAction(AlarmReceiver.ACTION_EVENT_ALARM)
        .putExtra(AlarmReceiver.EXTRA_EVENT_ID, id)
        .putExtra(AlarmReceiver.EXTRA_INTERVAL, interval ?: 0L)
    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent, so scheduling again
    // with a new interval updates the alarm in place.
    return PendingIntent.getBroadcast(context, id.toInt(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
