/*
 * Tests the reminder helpers. reminderTime computes when a reminder fires from the event start,
 * the lead in minutes, the repeat interval and the current time. scheduleNotification and
 * cancelNotification arm and remove AlarmReceiver broadcasts. Both helpers exist as Context
 * extensions and as plain functions taking a context. A daily PendingIntent, built here with
 * request code 0 for the same receiver, must survive cancelling the events.
 */
package com.eltemex.lunarcalendar.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.receiver.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val hour = 3_600_000L
    private val day = 86_400_000L

    private fun event(id: Long, start: Long, leadMinutes: Int) = EventModel().apply {
        this.id = id; startDate = Date(start); notificationValue = leadMinutes
    }

    @Test
    fun reminderFiresAtStartLessLeadAndPastOnesMoveToTheirNextRepeat() {
        // now is a fixed value, so results do not depend on the clock.
        val now = 100 * day
        // Start 2 h ahead minus a 30-minute lead: now + 1.5 h.
        assertEquals(now + 2 * hour - 30 * 60_000L, reminderTime(event(1, now + 2 * hour, 30), 0L, now))
        // A past start with interval 0 or null gives null, so there is nothing to schedule.
        assertNull(reminderTime(event(1, now - hour, 0), 0L, now))
        assertNull(reminderTime(event(1, now - hour, 0), null, now))
        // Ten days and an hour ago, weekly: next is four days less an hour ahead.
        assertEquals(now + 4 * day - hour, reminderTime(event(1, now - 10 * day - hour, 0), 7 * day, now))
        // Daily: a start one hour ago repeats at now + 23 h, then the 15-minute lead is taken off.
        assertEquals(now + day - hour - 15 * 60_000L, reminderTime(event(1, now - hour, 15), day, now))
    }

    @Test
    fun scheduleArmsTheReceiverAndCancelLeavesTheDailyAlarm() {
        val context: Context = RuntimeEnvironment.getApplication()
        val am = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val daily = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, daily)

        val start = System.currentTimeMillis() + day
        context.scheduleNotification(event(7, start, 60), day)
        scheduleNotification(context, event(8, start, 0), null)
        // The daily alarm is filtered out, and the rest are sorted by trigger so the order they
        // were armed in does not matter.
        val alarms = am.scheduledAlarms.filter { it.operation != daily }.sortedBy { it.triggerAtMs }
        // Event 7 fires an hour early because of its 60-minute lead. Event 8, with no lead, fires
        // at its start.
        assertEquals(listOf(start - hour, start), alarms.map { it.triggerAtMs })
        // savedIntent is the broadcast the alarm will send: the receiver, the event id and the
        // interval.
        val fired = shadowOf(alarms[0].operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fired.component!!.className)
        assertEquals(7L, fired.getLongExtra(AlarmReceiver.EXTRA_EVENT_ID, 0))
        assertEquals(day, fired.getLongExtra(AlarmReceiver.EXTRA_INTERVAL, 0))

        context.cancelNotification(7)
        cancelNotification(context, 8)
        // After both cancels, only the daily alarm is left.
        assertEquals(listOf(daily), am.scheduledAlarms.map { it.operation })
    }
}
