/*
 * Decides at startup whether to seed the event database with built-in yearly holiday events, then
 * opens one of two calendar screens and sets up a daily alarm. Two boolean flags in the private
 * "iter_calendar" preferences choose the path. With "event_date" unset, every entry of the holiday
 * title array is inserted. With only "event_date" set, entries from index 11 onward are inserted.
 * With both set, nothing is inserted and navigation follows after a short delay. Inserts run on
 * the IO dispatcher inside a coroutine started on the main dispatcher, which then hides the
 * progress bar and calls navigatorScreen back on the main thread. Each holiday's date is chosen
 * from its array position, so the string array order and the when branches must stay in step.
 */
package com.eltemex.lunarcalendar.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import com.eltemex.colorful.Colorful
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.databinding.ActivitySplashBinding
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.RoomDAO
import com.eltemex.lunarcalendar.receiver.AlarmReceiver
import com.eltemex.lunarcalendar.settings.Utility
import com.eltemex.lunarcalendar.settings.toDateSolar
import com.eltemex.lunarcalendar.widget.WidgetListEvent
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Has no user interaction of its own: all work happens in onCreate, and every path through it ends
 * in navigatorScreen, which finishes this activity.
 */
class SplashActivity : CAppCompatActivity(R.layout.activity_splash) {

    /**
     * Held as nullable, so roomDAO and each insert below go through safe calls; a null handle
     * makes both seeding loops insert nothing while still navigating normally.
     */
    private var mAppDatabase: AppDatabase? = null
    /**
     * Lateinit view binding set in onCreate; the coroutines read it again after their IO work, to
     * hide the progress bar.
     */
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding.root becomes the content view, and progressBar used on the seeding paths is read
        // from this same binding.
        binding = ActivitySplashBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        mAppDatabase = AppDatabase.getAppDatabase(this@SplashActivity)
        // Set on the shared App instance before any branch is chosen, so it is set on every launch
        // whichever path follows.
        App.instance.isRefreshed = true
        // Both seeding flags live in this private preferences file, separate from the default
        // preferences that navigatorScreen reads for the screen mode.
        val preferences = getSharedPreferences("iter_calendar", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = preferences.edit()
        // False means nothing has been seeded yet; true means the first seeding ran, and then
        // user_exist alone decides whether entries from index 11 onward still need adding.
        val isUserExist: Boolean = preferences.getBoolean("event_date", false)
        val roomDAO: RoomDAO? = mAppDatabase?.getRoomDAO()
        // Path table: event_date true and user_exist true gives delayed navigation with no
        // inserts; event_date true and user_exist false inserts indexes 11 to the end; event_date
        // false sets both flags and inserts every index.
        if (isUserExist) {
            if (preferences.getBoolean("user_exist", false)) {
                // Waits 500 ms on the main looper before leaving, and passes false so the widget
                // is not refreshed, since no events were added on this path.
                Handler(Looper.getMainLooper()).postDelayed({
                    navigatorScreen(false)
                }, 500)
            } else {
                // Shown before the coroutine starts and hidden on the main thread only after every
                // insert has returned.
                binding.progressBar.visibility = View.VISIBLE
                // Written before the inserts begin, so any later launch takes the delayed path and
                // never repeats this loop.
                editor.putBoolean("user_exist", true).apply()
                // Started on the main dispatcher so the code after withContext, which touches the
                // progress bar and starts activities, resumes on the main thread. GlobalScope is
                // not tied to this activity's lifecycle.
                GlobalScope.launch(Dispatchers.Main) {
                    // The resource read and all inserts run on the IO dispatcher; the coroutine
                    // suspends here and resumes only when the whole loop is done.
                    withContext(Dispatchers.IO){
                        // Titles come from a resource array and each title's date is picked by its
                        // position, so reordering the array changes which date each title gets.
                        val holidayTitles: Array<String> = resources.getStringArray(R.array.holiday_list)
                        // Only the holidays from index 11 onward are added here
                        var i: Int = 11
                        // With 11 or fewer titles, i starts at or past the size, the loop body
                        // never runs and the coroutine goes straight to navigation.
                        while (i < holidayTitles.size) {
                            // A fresh model per title; every seeded event is all-day, yearly
                            // repeating and not editable, differing only in title, date and lunar
                            // fields.
                            val eventModel = EventModel()
                            eventModel.id = 0L
                            eventModel.title = holidayTitles[i]
                            eventModel.isAllDay = true
                            eventModel.typeEvent = Utility.EVENT_TYPE
                            eventModel.isRepeat = true
                            eventModel.isNotEditable = true
                            eventModel.repeatType = Utility.REPEAT_YEAR_TYPE
                            val colorAccent = Colorful().getAccentColor().getColorPack().normal().asInt()
                            // Masking with 0xFFFFFF drops the alpha byte so the six-digit hex
                            // format holds only RGB; for example 0xFF3F51B5 becomes "#3F51B5".
                            eventModel.color = String.format("#%06X", 0xFFFFFF and colorAccent)
                            // Indexes 11 to 17 build a lunar day and month, convert it with
                            // toDateSolar and set isLunar. Indexes 18 to 26 set a solar startDate
                            // directly and leave lunarDate and isLunar untouched. Any index above
                            // 26 matches no branch and is inserted without a date set here.
                            when (i) {
                                11 -> {
                                    // java.util.Calendar months are zero-based, so MONTH 0 with
                                    // DATE 15 is the 15th of the first month. The year is then
                                    // moved back one, so running in year Y yields day 15, month 1
                                    // of Y-1 at midnight.
                                    val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                    lunarCalendar.set(Calendar.DATE, 15)
                                    lunarCalendar.set(Calendar.MONTH, 0)
                                    lunarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.lunarDate = lunarCalendar.time
                                    // toDateSolar turns the lunar fields into a solar Calendar. If
                                    // it returns null, the safe call leaves startDate null while
                                    // lunarDate still holds the lunar value.
                                    val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                    eventModel.startDate = solarCalendar?.time
                                    eventModel.isLunar = true
                                }
                                12 -> {
                                    val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                    lunarCalendar.set(Calendar.DATE, 3)
                                    lunarCalendar.set(Calendar.MONTH, 2)
                                    lunarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.lunarDate = lunarCalendar.time
                                    val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                    eventModel.startDate = solarCalendar?.time
                                    eventModel.isLunar = true
                                }
                                13 -> {
                                    val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                    lunarCalendar.set(Calendar.DATE, 15)
                                    lunarCalendar.set(Calendar.MONTH, 3)
                                    lunarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.lunarDate = lunarCalendar.time
                                    val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                    eventModel.startDate = solarCalendar?.time
                                    eventModel.isLunar = true
                                }
                                14 -> {
                                    val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    lunarCalendar!!.set(Calendar.DATE, 5)
                                    lunarCalendar.set(Calendar.MONTH, 4)
                                    lunarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.lunarDate = lunarCalendar.time
                                    val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                    eventModel.startDate = solarCalendar?.time
                                    eventModel.isLunar = true
                                }
                                15 -> {
                                    val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    lunarCalendar!!.set(Calendar.DATE, 15)
                                    lunarCalendar.set(Calendar.MONTH, 6)
                                    lunarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.lunarDate = lunarCalendar.time
                                    val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                    eventModel.startDate = solarCalendar?.time
                                    eventModel.isLunar = true
                                }
                                16 -> {
                                    val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    lunarCalendar!!.set(Calendar.DATE, 15)
                                    lunarCalendar.set(Calendar.MONTH, 7)
                                    lunarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.lunarDate = lunarCalendar.time
                                    val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                    eventModel.startDate = solarCalendar?.time
                                    eventModel.isLunar = true
                                }
                                17 -> {
                                    val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    lunarCalendar!!.set(Calendar.DATE, 23)
                                    lunarCalendar.set(Calendar.MONTH, 11)
                                    lunarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.lunarDate = lunarCalendar.time
                                    val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                    eventModel.startDate = solarCalendar?.time
                                    eventModel.isLunar = true
                                }
                                // Solar branch: MONTH 10 is the eleventh month, so running in year
                                // Y stores the 20th of the eleventh month of Y-1 as startDate,
                                // with no lunar conversion.
                                18 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 20)
                                    solarCalendar.set(Calendar.MONTH, 10)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                19 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 25)
                                    solarCalendar.set(Calendar.MONTH, 11)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                20 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 1)
                                    solarCalendar.set(Calendar.MONTH, 5)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                21 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 27)
                                    solarCalendar.set(Calendar.MONTH, 1)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                22 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 19)
                                    solarCalendar.set(Calendar.MONTH, 10)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                23 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 27)
                                    solarCalendar.set(Calendar.MONTH, 6)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                24 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    // DATE 31 is set before MONTH 9. The fields are resolved
                                    // together when add runs, so the day is checked against the
                                    // tenth month, which has 31 days, rather than against today's
                                    // month.
                                    solarCalendar!!.set(Calendar.DATE, 31)
                                    solarCalendar.set(Calendar.MONTH, 9)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                25 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 1)
                                    solarCalendar.set(Calendar.MONTH, 3)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                                26 -> {
                                    val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                    solarCalendar!!.set(Calendar.DATE, 9)
                                    solarCalendar.set(Calendar.MONTH, 0)
                                    solarCalendar.add(Calendar.YEAR, -1)
                                    eventModel.startDate = solarCalendar.time
                                }
                            }
                            // Each model is inserted as soon as it is built, one call per title,
                            // all on the IO dispatcher.
                            roomDAO?.insertEvents(eventModel)

                            i++
                        }
                    }
                    // Runs on the main thread after withContext returns. Passing true makes
                    // navigatorScreen refresh the widget, because new events were just written.
                    binding.progressBar.visibility = View.GONE
                    navigatorScreen(true)

                }
            }
        }else {
            // First seeding: no holiday events exist yet, so every title in the array is
            // processed.
            binding.progressBar.visibility = View.VISIBLE
            // Both flags are set together, so later launches skip seeding entirely instead of
            // adding the index 11 onward entries a second time.
            editor.putBoolean("event_date", true).apply()
            editor.putBoolean("user_exist", true).apply()
            GlobalScope.launch (Dispatchers.Main){
                withContext(Dispatchers.IO){
                    val holidayTitles: Array<String> = resources.getStringArray(R.array.holiday_list)
                    // i counts array positions alongside holidayTitle and chooses the date branch
                    // below.
                    var i: Int = 0
                    // Covers every title. With 27 entries, indexes 0 to 26 each hit exactly one
                    // branch below.
                    for (holidayTitle in holidayTitles) {
                        val eventModel = EventModel()
                        eventModel.id = 0L
                        eventModel.title = holidayTitle
                        eventModel.isAllDay = true
                        eventModel.typeEvent = Utility.EVENT_TYPE
                        eventModel.isRepeat = true
                        eventModel.isNotEditable = true
                        eventModel.repeatType = Utility.REPEAT_YEAR_TYPE
                        val colorAccent = Colorful().getAccentColor().getColorPack().normal().asInt()
                        eventModel.color = String.format("#%06X", 0xFFFFFF and colorAccent)
                        when (i) {
                            // Indexes 0, 1 and 2 share one branch, with the lunar day computed as
                            // i + 1. For example, i = 2 gives lunar day 3 of month index 0 in the
                            // previous year.
                            0, 1, 2 -> {
                                val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                lunarCalendar.set(Calendar.DATE, i + 1)
                                lunarCalendar.set(Calendar.MONTH, 0)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            // Lunar day 10 of month index 2, converted and flagged the same way as
                            // the other lunar branches.
                            3 -> {
                                val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                lunarCalendar.set(Calendar.DATE, 10)
                                lunarCalendar.set(Calendar.MONTH, 2)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            // Indexes 4 to 10 are solar dates set directly. Here DATE 1 with MONTH
                            // 0 gives the first day of the first month of the previous year at
                            // midnight.
                            4 -> {
                                val solarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                solarCalendar.set(Calendar.DATE, 1)
                                solarCalendar.set(Calendar.MONTH, 0)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            5 -> {
                                val solarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                // MONTH 3 is the fourth month, which has 30 days. Because fields
                                // resolve only at add, DATE 30 stays valid even when today's month
                                // is shorter.
                                solarCalendar.set(Calendar.DATE, 30)
                                solarCalendar.set(Calendar.MONTH, 3)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            6 -> {
                                val solarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                solarCalendar.set(Calendar.DATE, 1)
                                solarCalendar.set(Calendar.MONTH, 4)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            7 -> {
                                val solarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                solarCalendar.set(Calendar.DATE, 2)
                                solarCalendar.set(Calendar.MONTH, 8)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            8 -> {
                                val solarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                solarCalendar.set(Calendar.DATE, 14)
                                solarCalendar.set(Calendar.MONTH, 1)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            9 -> {
                                val solarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                solarCalendar.set(Calendar.DATE, 8)
                                solarCalendar.set(Calendar.MONTH, 2)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            10 -> {
                                val solarCalendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                solarCalendar.set(Calendar.DATE, 20)
                                solarCalendar.set(Calendar.MONTH, 9)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            // From index 11 onward these branches repeat the dates of the partial
                            // seeding loop above. A date changed in one loop must be changed in
                            // the other for both paths to store the same events.
                            11 -> {
                                val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                lunarCalendar.set(Calendar.DATE, 15)
                                lunarCalendar.set(Calendar.MONTH, 0)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            12 -> {
                                val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                lunarCalendar.set(Calendar.DATE, 3)
                                lunarCalendar.set(Calendar.MONTH, 2)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            13 -> {
                                val lunarCalendar: Calendar = DateUtils.setTimeToMidnight(Calendar.getInstance())!!
                                lunarCalendar.set(Calendar.DATE, 15)
                                lunarCalendar.set(Calendar.MONTH, 3)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            14 -> {
                                val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                lunarCalendar!!.set(Calendar.DATE, 5)
                                lunarCalendar.set(Calendar.MONTH, 4)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            15 -> {
                                val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                lunarCalendar!!.set(Calendar.DATE, 15)
                                lunarCalendar.set(Calendar.MONTH, 6)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            16 -> {
                                val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                lunarCalendar!!.set(Calendar.DATE, 15)
                                lunarCalendar.set(Calendar.MONTH, 7)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            17 -> {
                                val lunarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                lunarCalendar!!.set(Calendar.DATE, 23)
                                lunarCalendar.set(Calendar.MONTH, 11)
                                lunarCalendar.add(Calendar.YEAR, -1)
                                eventModel.lunarDate = lunarCalendar.time
                                val solarCalendar: Calendar? = toDateSolar(lunarCalendar)
                                eventModel.startDate = solarCalendar?.time
                                eventModel.isLunar = true
                            }
                            // Index 18 onward are solar-only entries. Their startDate is the
                            // stored date itself, so no toDateSolar result can leave it null.
                            18 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 20)
                                solarCalendar.set(Calendar.MONTH, 10)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            19 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 25)
                                solarCalendar.set(Calendar.MONTH, 11)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            20 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 1)
                                solarCalendar.set(Calendar.MONTH, 5)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            21 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 27)
                                solarCalendar.set(Calendar.MONTH, 1)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            22 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 19)
                                solarCalendar.set(Calendar.MONTH, 10)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            23 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 27)
                                solarCalendar.set(Calendar.MONTH, 6)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            24 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 31)
                                solarCalendar.set(Calendar.MONTH, 9)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            25 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 1)
                                solarCalendar.set(Calendar.MONTH, 3)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                            26 -> {
                                val solarCalendar: Calendar? = DateUtils.setTimeToMidnight(Calendar.getInstance())
                                solarCalendar!!.set(Calendar.DATE, 9)
                                solarCalendar.set(Calendar.MONTH, 0)
                                solarCalendar.add(Calendar.YEAR, -1)
                                eventModel.startDate = solarCalendar.time
                            }
                        }
                        // One insert per title, even when no branch matched; in that case
                        // startDate keeps the value EventModel starts with.
                        roomDAO?.insertEvents(eventModel)

                        // Advanced only after the insert, so i always equals the array position of
                        // the current holidayTitle.
                        i++

                    }
                }
                // Back on the main dispatcher once all inserts return, since the progress bar and
                // activity start must not run on the IO thread.
                binding.progressBar.visibility = View.GONE
                navigatorScreen(true)
            }
        }
    }

    /**
     * Opens the screen chosen by the mode_calendar setting, optionally refreshes the event widget,
     * then sets up the daily alarm. finish() does not return from this method, so the widget
     * refresh and alarm scheduling still run after the next activity is requested.
     */
    private fun navigatorScreen(isLoadData: Boolean) {
        // mode_calendar defaults to true, so when the setting was never saved the user lands on
        // MainActivity; false opens DayLunarActivity instead.
        if (PreferenceManager.getDefaultSharedPreferences(this@SplashActivity).getBoolean("mode_calendar", true)) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return here.
            finish()
        } else {
            startActivity(Intent(this@SplashActivity, DayLunarActivity::class.java))
            finish()
        }
        if (isLoadData) {
            // Reached only after seeding, so the widget picks up the newly inserted holidays; the
            // delayed path skips it.
            WidgetListEvent.refreshWidget(this@SplashActivity)
        }
        // This is the first trigger time of the repeating alarm. A time already past today moves
        // to tomorrow, since AlarmManager would deliver it right away on every launch.
        val alarmCalendar = DateUtils.setTimeToHour(Calendar.getInstance())
        if (alarmCalendar.before(Calendar.getInstance())) alarmCalendar.add(Calendar.DATE, 1)
        // Request code 0 with the same AlarmReceiver intent gives a matching PendingIntent on each
        // launch. FLAG_UPDATE_CURRENT reuses it, so setRepeating replaces the earlier alarm
        // instead of adding another. Recent Android releases require a mutability flag such as
        // FLAG_IMMUTABLE.
        val pendingIntent: PendingIntent = Intent(this@SplashActivity, AlarmReceiver::class.java).let { intent ->
            PendingIntent.getBroadcast(this@SplashActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP uses wall-clock time and wakes the device. INTERVAL_DAY repeats every 24
        // hours from the first trigger, and the system may deliver setRepeating alarms inexactly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmCalendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
    }
}
