/*
 * Drives AlarmReceiver directly and through real PendingIntents under Robolectric, then reads the
 * shadow NotificationManager and AlarmManager to see what it posted and armed. An event alarm
 * carries the event id and a repeat interval as extras. The receiver loads that event from the
 * Room database and posts a notification under the event id. Tapping the notification opens the
 * home screen picked by the "mode_calendar" preference, and a non-zero interval arms the next
 * repeat. An intent without extras posts the daily notification under DAILY_ID.
 */
package com.eltemex.lunarcalendar.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.models.EventModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import android.os.Looper
import com.eltemex.lunarcalendar.AppStartTest
import com.eltemex.lunarcalendar.activity.SplashActivity
import com.eltemex.lunarcalendar.settings.cancelNotification
import com.eltemex.lunarcalendar.settings.scheduleNotification
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)

    /**
     * Builds an event alarm as the receiver reads it: ACTION_EVENT_ALARM plus the event id and the
     * interval in milliseconds.
     */
    private fun alarm(id: Long, interval: Long) = Intent(context, AlarmReceiver::class.java)
        .setAction(AlarmReceiver.ACTION_EVENT_ALARM)
        .putExtra(AlarmReceiver.EXTRA_EVENT_ID, id).putExtra(AlarmReceiver.EXTRA_INTERVAL, interval)

    /**
     * Returns the Intent wrapped in the posted notification's contentIntent, which is what a tap
     * would launch.
     */
    private fun opened(id: Int) = shadowOf(notifications.getNotification(id).contentIntent).savedIntent

    @Test
    fun eventAlarmOpensTheEventOnTheChosenHomeScreenAndArmsTheNextRepeat() {
        val dao = AppDatabase.getAppDatabase(context).roomDAO
        // The start is one second in the past, so the event has already begun when the alarm
        // arrives.
        val event = EventModel().apply { title = "Gio to"; startDate = Date(System.currentTimeMillis() - 1000) }
        dao.insertEvents(event)
        AlarmReceiver().onReceive(context, alarm(event.id, AlarmManager.INTERVAL_DAY))

        // The notification id is the event id converted to Int.
        val id = event.id.toInt()
        assertEquals("Gio to", shadowOf(notifications.getNotification(id)).contentTitle)
        assertEquals("com.eltemex.lunarcalendar.activity.MainActivity", opened(id).component!!.className)
        assertEquals(true, opened(id).getBooleanExtra("event_notify", false))
        // The tap intent carries the whole EventModel as a Serializable under "event_id", not just
        // its id.
        assertEquals(event.id, (opened(id).getSerializableExtra("event_id") as EventModel).id)
        // Exactly one alarm is armed, one interval after the event's start rather than after the
        // current time.
        val next = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        assertEquals(event.startDate.time + AlarmManager.INTERVAL_DAY, next.triggerAtMs)
        // Notification channels exist only from API 26, and exactly one channel is created.
        if (android.os.Build.VERSION.SDK_INT >= 26) assertEquals(1, notifications.notificationChannels.size)

        // commit writes synchronously, so the next onReceive already sees mode_calendar as false.
        // That switches the tap target to DayLunarActivity.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("mode_calendar", false).commit()
        AlarmReceiver().onReceive(context, alarm(event.id, 0))
        assertEquals("com.eltemex.lunarcalendar.activity.DayLunarActivity", opened(id).component!!.className)

        dao.deleteEventById(event.id)
        // cancelAll clears the earlier notifications, so the final count of 0 shows that an alarm
        // for a deleted event posts nothing.
        manager.cancelAll()
        AlarmReceiver().onReceive(context, alarm(event.id, 0))
        assertEquals(0, notifications.size())
    }

    @Test
    fun dailyAlarmShowsTheHomeScreenWithoutAnEvent() {
        // An intent with no action and no extras takes the daily path.
        AlarmReceiver().onReceive(context, Intent(context, AlarmReceiver::class.java))
        assertEquals("com.eltemex.lunarcalendar.activity.MainActivity",
            opened(AlarmReceiver.DAILY_ID).component!!.className)
        assertFalse(opened(AlarmReceiver.DAILY_ID).getBooleanExtra("event_notify", false))
        assertNull(opened(AlarmReceiver.DAILY_ID).getSerializableExtra("event_id"))
    }

    private val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** Fires the alarm's PendingIntent as the system would. */
    private fun fire(alarm: org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm) {
        // send only queues the broadcast. Idling the main looper runs the receiver before the
        // caller asserts.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savedReminderPostsAtItsTimeAgainNextWeekAndDeletingCancelsIt() {
        val dao = AppDatabase.getAppDatabase(context).roomDAO
        // The start is 15 minutes plus 1.5 s ahead. With a 15-minute lead, the reminder falls 1.5
        // s from now: still in the future, but a short wait.
        val start = System.currentTimeMillis() + 15 * 60_000L + 1500
        val event = EventModel().apply { title = "Hop lop"; startDate = Date(start); notificationValue = 15; repeatType = 2 }
        dao.insertEvents(event)
        // 604_800_000 ms is 7 × 86_400_000, a weekly interval.
        context.scheduleNotification(event, 604_800_000L)
        val first = alarms.scheduledAlarms.single()
        assertEquals(start - 15 * 60_000L, first.triggerAtMs)
        // Sleeps until just past the trigger, so the first trigger time is already in the past
        // when the receiver runs.
        Thread.sleep(first.triggerAtMs - System.currentTimeMillis() + 50)
        fire(first)
        assertEquals("Hop lop", shadowOf(notifications.getNotification(event.id.toInt())).contentTitle)
        // The next repeat replaces the first alarm: a single alarm one week after the first
        // trigger.
        assertEquals(first.triggerAtMs + 604_800_000L, alarms.scheduledAlarms.single().triggerAtMs)

        dao.deleteEventById(event.id)
        // cancelNotification removes both the armed alarm and the posted notification.
        cancelNotification(context, event.id)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(0, notifications.size())
    }

    @Test
    fun splashArmsTheDailyAlarmAheadAndItReachesTheReceiver() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // SplashActivity is started with the real launcher intent. Afterwards, the daily alarm is
        // the only alarm armed.
        AppStartTest.waitForStart(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())
        val daily = alarms.scheduledAlarms.single()
        // The daily alarm must trigger within the next 24 hours and repeat every day.
        assertTrue(daily.triggerAtMs > System.currentTimeMillis())
        assertTrue(daily.triggerAtMs <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY)
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval)
        fire(daily)
        assertEquals(context.getString(com.eltemex.lunarcalendar.R.string.app_name),
            shadowOf(notifications.getNotification(AlarmReceiver.DAILY_ID)).contentTitle)
        // Empties the database after the splash run.
        AppDatabase.getAppDatabase(context).clearAllTables()
    }
}
