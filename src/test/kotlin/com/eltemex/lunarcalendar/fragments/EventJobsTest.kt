/*
 * Drives the home, search, day and month screens under Robolectric. It checks that adding, editing
 * and deleting events and reminders stores the right fields through the app database's DAO, arms
 * AlarmManager alarms and shows the expected views. Helpers insert events straight into the
 * database, open an event's detail sheet and then its edit dialog, and expand a repeating event
 * into its single occurrence on a given day with Ical4JEventCalculator. Tests poll with until
 * before reading saved data. Alarms are matched through the shadow AlarmManager by the event id
 * extra on each PendingIntent, and activities are closed through AppStartTest after every test.
 */
package com.eltemex.lunarcalendar.fragments

import android.app.AlarmManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.AppStartTest.Companion.idle
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.activity.DayLunarActivity
import com.eltemex.lunarcalendar.activity.MainActivity
import com.eltemex.lunarcalendar.activity.SearchEventActivity
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.data.Ical4JEventCalculator
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.models.Repeat
import com.eltemex.lunarcalendar.receiver.AlarmReceiver
import com.eltemex.varticalcalendarview.VerticalCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.eltemex.lunarcalendar.AppStartTest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class EventJobsTest {
    /**
     * Runs after each test so that activities opened by one test do not remain for the next.
     */
    @After
    fun closeActivities() = AppStartTest.closeAll()

    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every access, and fails with !! if no database is returned.
     */
    private val dao get() = AppDatabase.getAppDatabase(app)!!.roomDAO

    /**
     * Each call opens a new MainActivity and idles 300 before handing it to the test.
     */
    private fun main(): MainActivity =
        AppStartTest.open(MainActivity::class.java).also { idle(300) }

    /**
     * Dialogs are looked up by a tag equal to their class's full name. The cast fails the test
     * when no such dialog is attached.
     */
    private inline fun <reified T : DialogFragment> FragmentManager.shown(): T =
        findFragmentByTag(T::class.java.name) as T

    /**
     * Searches the dialog's own view. requireView throws if the dialog has no view yet.
     */
    private fun <T : View> DialogFragment.v(id: Int): T = requireView().findViewById(id)

    /** Opens [event]'s detail sheet on the home screen, then its edit dialog [T]. */
    private inline fun <reified T : DialogFragment> openEdit(main: MainActivity, event: EventModel): T {
        // Passes 0 as the clicked position. The edit dialog opened from tvActionRight2 is looked
        // up in the sheet's child fragment manager, not the activity's.
        main.onEventClick(event, 0)
        idle(200)
        val detail = main.supportFragmentManager.shown<EventDetailFragment>()
        detail.v<View>(R.id.tvActionRight2).performClick()
        idle(200)
        return detail.childFragmentManager.shown<T>()
    }

    /**
     * Builds a one-day event of typeEvent 2 whose start, end and original start are all the given
     * start, inserts it and returns it. repeatType 0 means no repeat, and any larger value sets
     * isRepeat, with repeatValue fixed at 1. Tests that need a reminder set typeEvent to 1 and
     * update the row afterwards.
     */
    private fun event(title: String, start: Calendar, repeatType: Int = 0, lunar: Boolean = false) = EventModel().apply {
        typeEvent = 2
        setEventTitle(title)
        startDate = start.time
        endDate = start.time
        originalStartDate = start.time
        color = "#38A7FF"
        isLunar = lunar
        this.repeatType = repeatType
        isRepeat = repeatType > 0
        repeatValue = 1
        setEventRepeatPeriod(repeatType)
        // lunarDate is set only for lunar events, and then holds the same instant as the start.
        if (lunar) lunarDate = start.time
        dao.insertEvents(this)
    }

    /** Saves write on an IO thread; waits (up to 10 s) until the result is there. */
    private fun until(done: () -> Boolean) {
        // The condition is checked before each wait, so the call returns at once if it already
        // holds. After 100 failed checks it returns without failing, and the assertions that
        // follow report the problem.
        repeat(100) { if (done()) return; idle(100) }
    }

    /**
     * Reads every stored event and keeps those with exactly this title, so callers can demand a
     * single match with single().
     */
    private fun stored(title: String) = dao.allEventWidget.filter { it.title == title }

    /**
     * An alarm matches when its PendingIntent's saved intent carries this id as EXTRA_EVENT_ID.
     * Alarms without the extra read as -1.
     */
    private fun armed(id: Long) = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .any { shadowOf(it.operation).savedIntent.getLongExtra(AlarmReceiver.EXTRA_EVENT_ID, -1) == id }

    private fun occurrenceOn(event: EventModel, day: Calendar): EventModel {
        val calc = Ical4JEventCalculator()
        calc.setEventsToProcess(listOf(event))
        // The window runs from the day's midnight up to, but not including, the next midnight,
        // whatever time of day is passed in.
        val from = DateUtils.setTimeToMidnight(day.clone() as Calendar)
        val to = (from.clone() as Calendar).apply { add(Calendar.DATE, 1) }
        // single() throws unless exactly one occurrence of the event falls inside that window.
        return calc.getEventsForPeriod(from.time, to.time)!!.single()!!
    }

    @Test
    fun addEventRefusesEmptyTitleThenSavesLunarAllDayRepeatReminderColourAndSchedules() {
        val main = main()
        // Opens the add-event dialog the same way the floating menu's event option does.
        main.onOptionClick(R.id.option_event)
        idle(200)
        val add = main.supportFragmentManager.shown<AddEventFragment>()
        // Saving with an empty title leaves the dialog open and sets the error on the title field.
        add.v<View>(R.id.tvActionRight).performClick()
        assertEquals(app.getString(R.string.error_text_event), add.binding.edtTitle.error)

        add.v<EditText>(R.id.edtTitleContent).setText("Giỗ ông")
        add.v<View>(R.id.radioLunar).performClick()
        add.v<SwitchCompat>(R.id.switchAllDay).isChecked = true
        // Picks repeat type 4 and a notification of type 3 with value 30. All three numbers are
        // checked after the save.
        add.onItemRepeatClick(Repeat(4, "year", false))
        add.onItemNotificationClick(Repeat(3, "30", false))
        add.v<View>(R.id.containerColor).performClick()
        // The colour row opens a dialog. Its colour grid is found by walking the dialog's view
        // tree, and the second swatch's content description holds the colour string that is
        // compared, case-insensitively, with the saved colour.
        val grid = findGrid(ShadowDialog.getLatestDialog().window!!.decorView)!!
        grid.getChildAt(1).performClick()
        val picked = grid.getChildAt(1).contentDescription.toString()
        add.v<View>(R.id.tvActionRight).performClick()
        // The dialog's removal is taken as the sign that the save has completed before the DAO is
        // read.
        until { !add.isAdded }

        val saved = stored("Giỗ ông").single()
        // An all-day save must start at today's midnight.
        val today = DateUtils.setTimeToMidnight(Calendar.getInstance())
        assertEquals(today.time, saved.startDate)
        val lunar = LunarCalendar.convertSolar2LunarInVietnamese(today.time)
        val lunarDate = Calendar.getInstance().apply { time = saved.lunarDate }
        // Calendar months are zero-based and lunar months are one-based, hence month - 1. For
        // example, lunar month 3 is stored as Calendar.MONTH 2.
        assertEquals(lunar.dayOfMonth, lunarDate[Calendar.DAY_OF_MONTH])
        assertEquals(lunar.month - 1, lunarDate[Calendar.MONTH])
        assertTrue(saved.isLunar && saved.isAllDay && saved.isRepeat)
        assertEquals(listOf(2, 4, 3, 30), listOf(saved.typeEvent, saved.repeatType, saved.notificationType, saved.notificationValue))
        assertEquals(picked.uppercase(), saved.color.uppercase())
        assertEquals(app.getString(R.string.msg_saved), ShadowToast.getTextOfLatestToast())
        assertFalse(add.isAdded)
        val am = app.getSystemService(AlarmManager::class.java)
        // The new event's id must appear on an armed alarm.
        assertTrue(shadowOf(am).scheduledAlarms.any {
            shadowOf(it.operation).savedIntent.getLongExtra(AlarmReceiver.EXTRA_EVENT_ID, -1) == saved.id
        })
    }

    private fun findGrid(v: View): android.widget.GridLayout? = when (v) {
        is android.widget.GridLayout -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findGrid(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun addReminderSolarAndLunar() {
        val main = main()
        // Runs once in solar mode and once in lunar mode, each with a fresh dialog and a title
        // naming the mode.
        for (lunar in listOf(false, true)) {
            main.onOptionClick(R.id.option_reminder)
            idle(200)
            val add = main.supportFragmentManager.shown<AddReminderFragment>()
            add.v<View>(R.id.tvActionRight).performClick()
            // An empty reminder text is refused first, with the error set on the TextInputLayout.
            assertEquals(app.getString(R.string.error_text_remind), add.v<com.google.android.material.textfield.TextInputLayout>(R.id.edtRemind).error)
            add.v<EditText>(R.id.edtRemindContent).setText("Nhắc $lunar")
            if (lunar) add.v<View>(R.id.radioLunar).performClick()
            add.v<View>(R.id.tvActionRight).performClick()
            until { !add.isAdded }
            val saved = stored("Nhắc $lunar").single()
            assertEquals(1, saved.typeEvent)
            assertEquals(lunar, saved.isLunar)
            assertEquals(saved.startDate, saved.endDate)
            // The stored start is solar and lies within the next day whatever the mode.
            val ahead = saved.startDate.time - System.currentTimeMillis()
            // 2 * 3600_000L is 7,200,000 ms, so the default start must fall between now and two
            // hours from now.
            assertTrue("$ahead", ahead in 0..2 * 3600_000L)
        }
        // A day and time picked in lunar mode are kept when switching back to solar.
        main.onOptionClick(R.id.option_reminder)
        idle(200)
        val add = main.supportFragmentManager.shown<AddReminderFragment>()
        add.v<EditText>(R.id.edtRemindContent).setText("Nhắc ngày chọn")
        add.v<View>(R.id.radioLunar).performClick()
        // picked is a day at least five days ahead, at exactly 07:00. lunarFields turns it into
        // the lunar date that the lunar picker would deliver.
        val picked = solarDayAhead(5, 7)
        add.onActionChooseSuccess(lunarFields(picked), true)
        add.v<View>(R.id.radioSolar).performClick()
        add.v<View>(R.id.tvActionRight).performClick()
        until { !add.isAdded }
        // After the lunar pick and the switch back to solar, the stored start must equal the
        // picked solar instant exactly.
        assertEquals(picked.time, stored("Nhắc ngày chọn").single().startDate)
    }

    /** A day at least [days] ahead, outside any leap lunar month, at [hour]:00. */
    private fun solarDayAhead(days: Int, hour: Int): Calendar = generateSequence(days) { it + 1 }
        .map { Calendar.getInstance().apply { add(Calendar.DATE, it); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) } }
        .first { LunarCalendar.convertSolar2LunarInVietnam(it.time)[3] == 0 }

    /** The lunar day, month and year of [solar] in Calendar fields, as the lunar date picker gives them. */
    private fun lunarFields(solar: Calendar): Calendar {
        val lunar = LunarCalendar.convertSolar2LunarInVietnamese(solar.time)
        // clear() zeroes every field first, so seconds and milliseconds are 0. Year, month and day
        // come from the lunar date, with the month made zero-based, and the hour is kept from
        // solar.
        return Calendar.getInstance().apply { clear(); set(lunar.year, lunar.month - 1, lunar.dayOfMonth, solar[Calendar.HOUR_OF_DAY], 0) }
    }

    @Test
    fun detailShowsTheOccurrenceAndDeletesOneOccurrenceOrASingleEvent() {
        val main = main()
        // Starting exactly one week ago at 09:00 makes the weekly series fall on today, so
        // occurrenceOn finds one occurrence.
        val start = Calendar.getInstance().apply { add(Calendar.DATE, -7); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val weekly = event("Họp", start, repeatType = 2)
        val today = Calendar.getInstance()
        val occurrence = occurrenceOn(weekly, today)
        main.onEventClick(occurrence, 0)
        idle(200)
        val detail = main.supportFragmentManager.shown<EventDetailFragment>()
        assertEquals("Họp", detail.v<TextView>(R.id.tvDetailTitle).text.toString())
        val lunar = LunarCalendar.convertSolar2LunarInVietnam(today.time)
        // Element 0 of the conversion is the lunar day, matching the index order used by the date
        // picker test below.
        assertTrue(detail.v<TextView>(R.id.tvDateLunar).text.contains("${lunar[0]}"))
        for (id in listOf(R.id.tvDateSolar, R.id.tvDateInfo, R.id.tvDateZ, R.id.tvDateZodiac, R.id.tvRepeat, R.id.tvNotification))
            assertTrue(detail.v<TextView>(id).text.isNotBlank())

        // For a repeating event, delete first asks whether to remove one occurrence or the whole
        // series.
        detail.v<View>(R.id.tvActionRight).performClick()
        idle(200)
        val choose = detail.childFragmentManager.shown<ChooseEditEventFragment>()
        choose.v<RadioGroup>(R.id.radioGroupChoose).check(R.id.radioOnlyEvent)
        choose.v<View>(R.id.tvSave).performClick()
        // The detail sheet's removal marks the end of the delete.
        until { !detail.isAdded }
        // The closed sheet is no longer App's update callback, and the rest of the series still reminds.
        assertNull(App.instance.mCallback)
        assertTrue(armed(weekly.id))
        val after = dao.getEventModelById(weekly.id.toInt())
        val day = SimpleDateFormat("EEE, dd/MM/yyyy", Locale.getDefault()).format(today.time)
        // Removing one occurrence stores today in repetitionExceptions as text in the default
        // locale's EEE, dd/MM/yyyy pattern, and leaves startDate unchanged.
        assertEquals(listOf(day), after.repetitionExceptions)
        assertEquals(start.time, after.startDate)
        val calc = Ical4JEventCalculator().apply { setEventsToProcess(listOf(after)) }
        val from = DateUtils.setTimeToMidnight(today.clone() as Calendar)
        // 86_400_000 ms is one day, so the calculator must find no occurrence between today's
        // midnight and the next.
        assertTrue(calc.getEventsForPeriod(from.time, Date(from.timeInMillis + 86_400_000L))!!.isEmpty())

        val single = event("Khám", Calendar.getInstance())
        main.onEventClick(single, 0)
        idle(200)
        val detail2 = main.supportFragmentManager.shown<EventDetailFragment>()
        detail2.v<View>(R.id.tvActionRight).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle(200)
        // A non-repeating event is deleted outright once the confirmation dialog's positive button
        // is pressed, with no occurrence choice.
        assertNull(dao.getEventModelById(single.id.toInt()))
        assertFalse(detail2.isAdded)
    }

    @Test
    fun editOneOccurrenceDetachesItAndEditingALunarEventKeepsItsDate() {
        val main = main()
        // Started yesterday at 09:00, the daily series has exactly one occurrence today.
        val start = Calendar.getInstance().apply { add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val daily = event("Tập", start, repeatType = 1)
        val today = Calendar.getInstance()
        val occurrence = occurrenceOn(daily, today)
        val replaced = occurrence.startDate
        val edit = openEdit<EditEventFragment>(main, occurrence)
        edit.v<EditText>(R.id.edtTitleContent).setText("Tập riêng")
        val moved = Calendar.getInstance().apply { time = occurrence.startDate; add(Calendar.DATE, 1) }
        // Moves the occurrence one day later through the date picker callback.
        edit.onActionChooseSuccess(moved, true)
        edit.v<View>(R.id.tvActionRight).performClick()
        idle(200)
        val choose = edit.childFragmentManager.shown<ChooseEditEventFragment>()
        choose.v<RadioGroup>(R.id.radioGroupChoose).check(R.id.radioOnlyEvent)
        choose.v<View>(R.id.tvSave).performClick()
        // Waits for the series to gain an exception, which the save for this occurrence only
        // writes.
        until { dao.getEventModelById(daily.id.toInt()).repetitionExceptions.isNotEmpty() }
        val detached = stored("Tập riêng").single()
        // The detached copy no longer repeats.
        assertEquals(0, detached.repeatType)
        // The moved copy records the occurrence it replaces, and the series keeps its reminder.
        assertEquals(moved.time, detached.startDate)
        assertEquals(replaced, detached.originalStartDate)
        // Alarm arming is polled separately from the database write, then asserted so that a
        // timeout fails at this point.
        until { armed(daily.id) }
        assertTrue(armed(daily.id))
        val series = dao.getEventModelById(daily.id.toInt())
        assertEquals("Tập", series.title)
        assertEquals(start.time, series.startDate)
        assertEquals(listOf(SimpleDateFormat("EEE, dd/MM/yyyy", Locale.getDefault()).format(today.time)), series.repetitionExceptions)

        // The first event's detail sheet is still shown, so it is dismissed before the next one is
        // opened.
        main.supportFragmentManager.shown<EventDetailFragment>().dismiss()
        val lunarStart = Calendar.getInstance().apply { add(Calendar.DATE, 3); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val lunarEvent = event("Rằm", lunarStart, lunar = true)
        val edit2 = openEdit<EditEventFragment>(main, lunarEvent)
        edit2.v<EditText>(R.id.edtTitleContent).setText("Rằm tháng")
        edit2.v<View>(R.id.tvActionRight).performClick()
        until { !edit2.isAdded }
        val edited = dao.getEventModelById(lunarEvent.id.toInt())
        assertEquals("Rằm tháng", edited.title)
        // Editing only the title of a lunar event must leave its solar start, at 08:00 three days
        // ahead, unchanged.
        assertEquals(lunarStart.time, edited.startDate)
        assertTrue(edited.isLunar)
    }

    @Test
    fun editedReminderTimeIsArmedAndTheRepeatNotificationNamesTheDueOccurrence() {
        val main = main()
        // A weekly event begun two weeks ago, at the first whole minute at least an hour and 5 s
        // from now (an edit saves whole minutes).
        val start = Calendar.getInstance().apply { add(Calendar.DATE, -14); add(Calendar.SECOND, 3665); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // The series starts with notification type 3 and value 30, and the edit below changes
        // this.
        val weekly = event("Họp tuần", start, repeatType = 2).apply { notificationType = 3; notificationValue = 30; dao.updateEvents(this) }
        val edit = openEdit<EditEventFragment>(main, weekly)
        edit.onItemNotificationClick(Repeat(4, "Trước 1 giờ", false))
        edit.v<View>(R.id.tvActionRight).performClick()
        idle(200)
        val choose = edit.childFragmentManager.shown<ChooseEditEventFragment>()
        // Applying the edit to all occurrences updates the series row itself, whose
        // notificationValue must become 60.
        choose.v<RadioGroup>(R.id.radioGroupChoose).check(R.id.radioAllEvent)
        choose.v<View>(R.id.tvSave).performClick()
        // This local armed returns the matching alarms rather than a yes or no, so that single()
        // can read the trigger time.
        fun armed() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.getLongExtra(AlarmReceiver.EXTRA_EVENT_ID, -1) == weekly.id }
        until { armed().isNotEmpty() }
        assertEquals(60, dao.getEventModelById(weekly.id.toInt()).notificationValue)

        // 604_800_000 ms is one week, so two weeks after start is today's occurrence, about an
        // hour from now. With 60 minutes of notice, the alarm must trigger 3,600,000 ms before
        // that occurrence.
        val due = start.timeInMillis + 2 * 604_800_000L
        val alarm = armed().single()
        assertEquals(due - 3600_000L, alarm.triggerAtMs)
        // Truncating the seconds leaves start between about 1 h 0 min 5 s and 1 h 1 min 5 s ahead,
        // so the trigger is roughly 5 to 65 s away. The sleep waits until 50 ms past the trigger,
        // then the PendingIntent is fired by hand.
        Thread.sleep(alarm.triggerAtMs - System.currentTimeMillis() + 50)
        alarm.operation!!.send()
        idle(10)
        // The notification is posted under the event id. Its text names the due occurrence's time,
        // not the series start two weeks back.
        val posted = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(weekly.id.toInt())
        assertEquals(SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(Date(due)), shadowOf(posted).contentText)
    }

    @Test
    fun editOneReminderOccurrenceKeepsTheDayPickedInLunarAndTheSeriesReminder() {
        val main = main()
        val start = Calendar.getInstance().apply { add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Turned into a daily reminder starting yesterday at 07:00, so today has one occurrence to
        // edit.
        val daily = event("Uống nước", start, repeatType = 1).apply { typeEvent = 1; dao.updateEvents(this) }
        val occurrence = occurrenceOn(daily, Calendar.getInstance())
        val replaced = occurrence.startDate
        val edit = openEdit<EditReminderFragment>(main, occurrence)
        edit.v<View>(R.id.radioLunar).performClick()
        val picked = solarDayAhead(5, 7)
        edit.onActionChooseSuccess(lunarFields(picked), true)
        edit.v<View>(R.id.radioSolar).performClick()
        // After switching back to solar, the date label must end with the picked solar day in
        // dd/MM/yyyy form.
        assertTrue(edit.v<TextView>(R.id.tvRemindDate).text.endsWith(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(picked.time)))
        edit.v<View>(R.id.tvActionRight).performClick()
        idle(200)
        val choose = edit.childFragmentManager.shown<ChooseEditEventFragment>()
        choose.v<RadioGroup>(R.id.radioGroupChoose).check(R.id.radioOnlyEvent)
        choose.v<View>(R.id.tvSave).performClick()
        until { armed(daily.id) }
        // The detached occurrence keeps the same title, so it is told apart from the series by its
        // id.
        val detached = stored("Uống nước").single { it.id != daily.id }
        assertEquals(picked.time, detached.startDate)
        assertEquals(replaced, detached.originalStartDate)
        // The series and the detached copy each need their own alarm.
        assertTrue(armed(daily.id) && armed(detached.id))
    }

    @Test
    fun savesFinishWhenTheirDialogIsClosedFirst() {
        val main = main()
        main.onOptionClick(R.id.option_event)
        idle(200)
        val add = main.supportFragmentManager.shown<AddEventFragment>()
        add.v<EditText>(R.id.edtTitleContent).setText("Đóng sớm")
        add.onItemRepeatClick(Repeat(1, "day", false))
        // Save is tapped and the dialog is closed with imgIconLeft straight afterwards. The save
        // must still complete, show its toast and arm the alarm.
        add.v<View>(R.id.tvActionRight).performClick()
        add.v<View>(R.id.imgIconLeft).performClick()
        until { stored("Đóng sớm").isNotEmpty() }
        idle(300)
        assertEquals(app.getString(R.string.msg_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(armed(stored("Đóng sớm").single().id))

        // The same check for an edit: a reminder two days ahead is retitled and its dialog closed
        // right after saving.
        val reminder = event("Tưới cây", Calendar.getInstance().apply { add(Calendar.DATE, 2) }).apply { typeEvent = 1; dao.updateEvents(this) }
        val edit = openEdit<EditReminderFragment>(main, reminder)
        edit.v<EditText>(R.id.edtRemindContent).setText("Tưới cây sáng")
        edit.v<View>(R.id.tvActionRight).performClick()
        edit.v<View>(R.id.imgIconLeft).performClick()
        until { armed(reminder.id) }
        assertEquals("Tưới cây sáng", dao.getEventModelById(reminder.id.toInt()).title)
        assertTrue(armed(reminder.id))
    }

    @Test
    fun scheduleShowsItsBannerAndDropsARefreshDueAfterItCloses() {
        val main = main()
        val schedule = ScheduleFragment()
        // The fragment is added over the activity's content, and commitNow creates its views at
        // once.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, schedule).commitNow()
        idle(300)
        assertTrue(schedule.requireView().findViewById<android.view.ViewGroup>(R.id.adViewBanner).getChildAt(0) is com.google.android.gms.ads.AdView)
        // A refresh is set up with isRefreshed and onActionSuccess, and the fragment is removed
        // straight afterwards. Idling 1200 lets anything still pending run after the removal, and
        // the test fails only if that throws.
        App.instance.isRefreshed = true
        schedule.onActionSuccess(Calendar.getInstance())
        main.supportFragmentManager.beginTransaction().remove(schedule).commitNow()
        idle(1200)
    }

    @Test
    fun editingAReminderSavesItsNewText() {
        val main = main()
        val start = Calendar.getInstance().apply { add(Calendar.DATE, 2); set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val reminder = event("Uống thuốc", start).apply { typeEvent = 1; dao.updateEvents(this) }
        val edit = openEdit<EditReminderFragment>(main, reminder)
        edit.v<EditText>(R.id.edtRemindContent).setText("Uống thuốc buổi sáng")
        edit.v<View>(R.id.tvActionRight).performClick()
        // Polls until the new title is stored, then checks that the type and the start were kept.
        until { dao.getEventModelById(reminder.id.toInt()).title == "Uống thuốc buổi sáng" }
        val saved = dao.getEventModelById(reminder.id.toInt())
        assertEquals("Uống thuốc buổi sáng", saved.title)
        assertEquals(1, saved.typeEvent)
        assertEquals(start.time, saved.startDate)
    }

    @Test
    fun searchListsMatchesOrShowsNotFoundAndADeleteShowsOnlyTheCurrentQuery() {
        // Two upcoming events give the prefix searches below something to match.
        event("Sinh nhật mẹ", Calendar.getInstance().apply { add(Calendar.DATE, 2) })
        event("Họp lớp", Calendar.getInstance().apply { add(Calendar.DATE, 3) })
        // A day within the search's year either side that is day 29 or 30 of lunar month 2 and
        // past the end of that year's February.
        val monthEnd = (-365..365).map { Calendar.getInstance().apply { add(Calendar.DATE, it) } }.map { LunarCalendar.convertSolar2LunarInVietnam(it.time) to it }
            .first { (l, _) -> l[1] == 2 && l[0] > java.util.GregorianCalendar(l[2], Calendar.FEBRUARY, 1).getActualMaximum(Calendar.DAY_OF_MONTH) }
        // monthEnd pairs a lunar date, with day, month and year at indexes 0, 1 and 2, with its
        // solar day. For example, when that year's February has 28 days, day 29 or 30 of lunar
        // month 2 qualifies. The search throws if no such day lies within 365 days either side of
        // today.
        event("Hết tháng hai", monthEnd.second)
        val search = Robolectric.buildActivity(SearchEventActivity::class.java).setup().get()
        val edit = search.findViewById<EditText>(R.id.editSearch)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        val notFound = search.findViewById<View>(R.id.viewNotFound)
        // A query that matches nothing shows the not-found view.
        edit.setText("zzz")
        idle(300)
        assertEquals(View.VISIBLE, notFound.visibility)
        // That lunar day shows as itself, not rolled over into March.
        edit.setText("Hết tháng")
        idle(300)
        // The list is measured and laid out at 1080 by 1920 so that its rows exist as children to
        // inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The row's lunar label must show the found lunar day together with month 2.
        assertEquals(app.getString(R.string.event_format_lunar, monthEnd.first[0], 2), list.getChildAt(0).findViewById<TextView>(R.id.event_lunar_search).text.toString())
        // The lifecycle observer count is read before several queries and compared after them, so
        // successive searches must not leave extra observers behind.
        val observers = (search.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount
        for (typed in listOf("n", "nh", "nhật")) edit.setText(typed).also { idle(100) }
        idle(200)
        assertEquals(View.GONE, notFound.visibility)
        assertTrue(list.adapter!!.itemCount > 0)
        edit.setText("Họp")
        idle(300)
        assertEquals(observers, (search.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The first row is the only match for the current query, and tapping it opens the detail
        // sheet in the search activity.
        list.getChildAt(0).performClick()
        idle(200)
        val detail = search.supportFragmentManager.shown<EventDetailFragment>()
        assertEquals("Họp lớp", detail.v<TextView>(R.id.tvDetailTitle).text.toString())

        // Deleting it changes the table: only "Họp" posts again, and it now finds nothing.
        detail.v<View>(R.id.tvActionRight).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // After the delete, the current query must turn to not found. The extra idle then confirms
        // that it stays so, with an empty list.
        until { notFound.visibility == View.VISIBLE }
        idle(500)
        assertEquals(View.VISIBLE, notFound.visibility)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun monthViewMarksEventDaysAndHidesHolidaysWhenDisplayEventIsOff() {
        // Day 10 of the current month, keeping the current time of day.
        val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 10) }
        val mine = event("Cưới", day)
        // This second event, on day 12, is marked not editable, and it is the one whose marker
        // depends on display_event.
        val holiday = event("Lễ", (day.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 12) }).apply {
            isNotEditable = true; dao.updateEvents(this)
        }
        for (display in listOf(true, false)) {
            // commit() writes synchronously, so the MainActivity opened next reads the value that
            // was just set.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("display_event", display).commit()
            val main = main()
            // Switches the home screen to the month view through the navigation drawer's handler.
            main.onNavigationItemSelected(main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navView).menu.findItem(R.id.month_menu))
            idle(300)
            val grid = main.findViewById<VerticalCalendarView>(R.id.calendarView)
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1080, 1920)
            val month = grid.getChildAt(0)
            val cells = ArrayList<View>()
            collectCells(month, cells)
            fun cell(d: Int) = cells.first { it.findViewById<TextView>(R.id.tv_day).text == "$d" && it.visibility == View.VISIBLE }
            // Day 10's own event always shows its marker. Day 12's marker is VISIBLE only when
            // display_event is on, and INVISIBLE otherwise.
            assertEquals(View.VISIBLE, cell(10).findViewById<View>(R.id.circle).visibility)
            assertEquals(if (display) View.VISIBLE else View.INVISIBLE, cell(12).findViewById<View>(R.id.circle).visibility)
            if (display) {
                cell(10).performClick()
                idle(200)
                // In month view the detail sheet opens in the child fragment manager of the
                // fragment in container, not in the activity's.
                val fragment = main.supportFragmentManager.findFragmentById(R.id.container)!!
                val detail = fragment.childFragmentManager.shown<EventDetailFragment>()
                assertEquals(mine.title, detail.v<TextView>(R.id.tvDetailTitle).text.toString())
            }
        }
        assertNotNull(holiday)
    }

    @Test
    fun bottomDatePickerShowsTheStartDateSolarOrLunarAndSetsThePickedDay() {
        val main = main()
        main.onOptionClick(R.id.option_event)
        idle(200)
        val add = main.supportFragmentManager.shown<AddEventFragment>()
        // The picker must open on the date one hour from now, compared as year, one-based month
        // and day.
        val start = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
        fun open(): com.eltemex.lunarcalendar.view.DatePicker {
            add.v<View>(R.id.tvEventStartDate).performClick()
            idle(200)
            return add.childFragmentManager.shown<DatePickerBottomDialog>().v(R.id.datePickerLunar)
        }
        fun dragDay(picker: com.eltemex.lunarcalendar.view.DatePicker) {
            val wheel = picker.getChildAt(0)
            val t = SystemClock.uptimeMillis()
            // A drag from y 400 to y 200, in two moves of 100 pixels, scrolls the wheel at child
            // 0. After idling 3000, computeScroll is called twice to finish the scroll.
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f))
                wheel.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 10f, y, 0))
            idle(3000)
            wheel.computeScroll(); wheel.computeScroll()
        }
        var picker = open()
        assertEquals(listOf(start[Calendar.YEAR], start[Calendar.MONTH] + 1, start[Calendar.DAY_OF_MONTH]), listOf(picker.year, picker.month, picker.day))
        dragDay(picker)
        assertTrue(picker.day != start[Calendar.DAY_OF_MONTH])
        // Cancel must discard the dragged day, so reopening the picker shows the start day again.
        add.childFragmentManager.shown<DatePickerBottomDialog>().v<View>(R.id.tvCancel).performClick()
        idle(200)
        picker = open()
        assertEquals(start[Calendar.DAY_OF_MONTH], picker.day)
        dragDay(picker)
        // Builds dd/MM/yyyy from the picker's one-based month. For example, day 5 of month 3
        // becomes 05/03/ followed by the year, which must end the start-date label after Choose.
        val picked = "%02d/%02d/%d".format(picker.day, picker.month, picker.year)
        add.childFragmentManager.shown<DatePickerBottomDialog>().v<View>(R.id.tvChoose).performClick()
        idle(200)
        assertTrue(add.v<TextView>(R.id.tvEventStartDate).text.endsWith(picked))

        // Switching to solar and then back to lunar makes the picker open on the lunar date of the
        // chosen solar day.
        add.v<View>(R.id.radioSolar).performClick()
        add.v<View>(R.id.radioLunar).performClick()
        picker = open()
        val lunar = LunarCalendar.convertSolar2LunarInVietnam(SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(picked)!!)
        // The lunar conversion gives day, month and year at indexes 0, 1 and 2, so they are
        // reversed to match the picker's year, month and day.
        assertEquals(listOf(lunar[2], lunar[1], lunar[0]), listOf(picker.year, picker.month, picker.day))

        // The day sheet's month title opens the wheel on its day; the chosen day becomes the sheet's.
        val sheet = Robolectric.buildActivity(DayLunarActivity::class.java).setup().get()
        fun openSheet(): com.eltemex.lunarcalendar.view.DatePicker {
            sheet.findViewById<View>(R.id.monthText).performClick()
            idle(200)
            // This picker dialog is found by the fixed tag DatePickerDialogFragment, not by its
            // class name.
            return (sheet.supportFragmentManager.findFragmentByTag("DatePickerDialogFragment") as DialogFragment).v(R.id.datePickerLunar)
        }
        picker = openSheet()
        val now = Calendar.getInstance()
        // Opened from the day screen, the wheel starts on today's date.
        assertEquals(listOf(now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH]), listOf(picker.year, picker.month, picker.day))
        dragDay(picker)
        val chosen = picker.day
        (sheet.supportFragmentManager.findFragmentByTag("DatePickerDialogFragment") as DialogFragment).v<View>(R.id.tvChoose).performClick()
        idle(300)
        // Reopening the sheet's picker must start on the day that was just chosen.
        assertEquals(chosen, openSheet().day)
    }

    private fun collectCells(v: View, out: MutableList<View>) {
        // A cell is a ViewGroup whose first child has the id today_circle. It is collected whole
        // and not searched further, while other groups are searched depth-first.
        if (v is android.view.ViewGroup && v.childCount > 0 && v.getChildAt(0).id == R.id.today_circle) { out.add(v); return }
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collectCells(v.getChildAt(i), out)
    }
}
