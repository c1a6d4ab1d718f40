/*
 * Runs the main calendar screen, where a month grid and a scrolling event list stay on the same
 * selected day and show events read from the Room database. onCreate sets up both calendar widgets
 * through configuration builders. Their custom processors copy the shared events list on the main
 * thread, expand recurrences over a period on the IO dispatcher, and post the results back through
 * waitHandler. Day and month change listeners on each widget pass the selection to the other
 * widget and to setCurrentMonth, which keeps mCalendar and the toolbar titles in step. The
 * activity also handles launcher shortcut actions, notification extras, the navigation drawer, the
 * add-options menu, the notification permission request and an ad banner for non-premium users.
 */
package com.eltemex.lunarcalendar.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.GravityCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.data.Ical4JEventCalculator
import com.eltemex.lunarcalendar.databinding.ActivityMainBinding
import com.eltemex.lunarcalendar.event.ActionEventCallback
import com.eltemex.lunarcalendar.event.CalendarController
import com.eltemex.lunarcalendar.event.CalendarPrepareCallback
import com.eltemex.lunarcalendar.event.OnEventClickListener
import com.eltemex.lunarcalendar.event.OnLoadEventListener
import com.eltemex.lunarcalendar.fab.OneMoreFabMenu
import com.eltemex.lunarcalendar.fragments.AddEventFragment
import com.eltemex.lunarcalendar.fragments.AddReminderFragment
import com.eltemex.lunarcalendar.fragments.EventDetailFragment
import com.eltemex.lunarcalendar.fragments.MonthViewFragment
import com.eltemex.lunarcalendar.internal.process.EventsProcessorCallback
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.internal.process.EventsProcessor
import com.eltemex.lunarcalendar.settings.ListCalendarConfiguration
import com.eltemex.lunarcalendar.settings.MonthCalendarConfiguration
import com.eltemex.lunarcalendar.settings.Utils
import com.eltemex.lunarcalendar.settings.getLeapMonthLunar
import com.eltemex.lunarcalendar.settings.replaceFragment
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class MainActivity : CAppCompatActivity(R.layout.activity_main), CalendarPrepareCallback,
    OnEventClickListener, ActionEventCallback, OneMoreFabMenu.OptionsClick, OnLoadEventListener,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate. Every view access goes through it, so no member that touches views may
     * run before onCreate has inflated it.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Shared event cache that only the Room observer in loadDatabaseEvent rewrites, with clear
     * then addAll. Consumers take a copy with ArrayList(events), so a later rewrite cannot change
     * a list that was already handed out.
     */
    val events: MutableList<EventModel> = ArrayList()
    /**
     * Main-looper handler that both processors use to deliver results to their callbacks on the
     * main thread.
     */
    val waitHandler = Handler(Looper.getMainLooper())
    /**
     * Currently selected day. It starts at the moment of creation, is replaced by setCurrentMonth
     * and the month day listener, and is read to build CalendarData and the day-view intent.
     */
    private var mCalendar: Calendar = Calendar.getInstance()
    /**
     * Null until onCreate fetches it. loadDatabaseEvent loads nothing while it is still null.
     */
    private var mAppDatabase: AppDatabase? = null

    /**
     * SupervisorJob lets one failing month computation fail without cancelling the others in
     * monthCalendarScope.
     */
    private val job: CompletableJob = SupervisorJob()

    // coroutines for calculate data
    private val monthCalendarScope by lazy { CoroutineScope(job + Dispatchers.IO) }
    /**
     * Plain IO scope without the supervisor job. Like monthCalendarScope, it is cancelled in
     * onDestroy.
     */
    private val listCalendarScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * Created only when the user is not premium. The pause, resume and destroy calls check it for
     * null first.
     */
    private var admobView: AdView? = null
    /**
     * Registered in onCreate, before the activity is started, which registerForActivityResult
     * requires.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val context: Context = this
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The "premium" preference defaults to false, so the banner loads unless the flag was
        // explicitly stored as true.
        val isPremium = preferences.getBoolean("premium", false)
        if (!isPremium) {
            loadAdmobBanner()
        }
        // Must be assigned before loadDatabaseEvent runs a few lines below, or no events would be
        // observed.
        mAppDatabase = AppDatabase.getAppDatabase(context)
        binding.toolbar.iconExpand.setImageResource(R.drawable.ic_drop_up)
        // Sets mCalendar and the toolbar titles to today before controlShortCut reads mCalendar to
        // build CalendarData.
        setCurrentMonth(Calendar.getInstance())
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.tvActionRight2.visibility = View.VISIBLE
        binding.toolbar.tvActionRight3.visibility = View.VISIBLE
        binding.toolbar.tvLunar.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setImageResource(R.drawable.ic_menu)
        binding.toolbar.tvActionRight.text = getString(R.string.btn_today)
        binding.toolbar.tvActionRight2.setCompoundDrawablesWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(
                context, R.drawable.ic_search
            ), null
        )
        initControl()
        // This can start DayLunarActivity and call finish(), but the rest of onCreate still runs
        // on this instance.
        controlShortCut()
        // Starts observing the database. The observer only redraws when App's isRefreshed flag is
        // set, so otherwise the widgets receive events through onCalendarReady or a later
        // processor run.
        loadDatabaseEvent()
        // The list calendar covers a three-month display period and uses ListCustomEventProcessor
        // to expand events.
        listBuilder.setDisplayPeriod(Calendar.MONTH, 3)
        listBuilder.setEventsProcessor(ListCustomEventProcessor())
        binding.listCalendar.setCalendarPrepareCallback(this)
        // Passing this as the prepare callback makes the widget call onCalendarReady once it is
        // set up. That is where events are pushed into it.
        binding.listCalendar.prepareCalendar(listBuilder.build())

        // register for month view
        builder.setDisplayPeriod(Calendar.MONTH, 3)
        builder.setWeekTitlesSystemTranslationsEnabled(true)
        // Event processing is turned on so the month widget asks MonthCustomProcessor for each
        // month. The factory gives the widget blank EventModel instances.
        builder.setEventProcessingEnabled(true)
        builder.setEventFactory { EventModel() }
        // Starts with an empty calculator. Each MonthCustomProcessor run replaces it with one
        // built from the current events.
        builder.setEventCalculator(Ical4JEventCalculator())
        builder.setEventsProcessor(MonthCustomProcessor())
        builder.setMondayTitle(R.string.day_of_week_mon)
        builder.setTuesdayTitle(R.string.day_of_week_tue)
        builder.setWednesdayTitle(R.string.day_of_week_wed)
        builder.setThursdayTitle(R.string.day_of_week_thu)
        builder.setFridayTitle(R.string.day_of_week_fri)
        builder.setSaturdayTitle(R.string.day_of_week_sat)
        builder.setSundayTitle(R.string.day_of_week_sun)
        binding.monthCalendar.setCalendarPrepareCallback(this)
        binding.monthCalendar.prepareCalendar(builder.build())

        // auto scroll to today
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 3000 ms after creation to scroll the list to today, giving the list time to
            // finish preparing. force is false here.
            binding.listCalendar.setSelectedDay(Calendar.getInstance(), force = false, goOnlyListView = false)
        }, 3000)

        // notify
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (!isGranted) {
                // Shown only when the user denies the permission. Nothing else happens, and the
                // app keeps working.
                Snackbar.make(
                    findViewById<View>(android.R.id.content).rootView,
                    "Please grant Notification permission from App Settings",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
        // A runtime POST_NOTIFICATIONS grant exists only from API 33 (TIRAMISU). On older
        // versions, or when permission is already granted, nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher!!.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }

        // default show month view

        val isDefaultScheduleCalendar = preferences.getBoolean("display_schedule", false)
        // When "display_schedule" is set, the same layout as the drawer's month_menu item is
        // applied. Both widgets, the progress bar and the add button are hidden, the month name
        // toggle is disabled and MonthViewFragment is placed in the container.
        if (isDefaultScheduleCalendar) {
            binding.container.visibility = View.VISIBLE
            binding.monthCalendar.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.listCalendar.visibility = View.GONE
            binding.btnAddEvent.visibility = View.GONE
            binding.toolbar.viewMonthName.isClickable = false
            replaceFragment(this, R.id.container, MonthViewFragment.newInstance())
        }
    }

    /**
     * Handles launcher shortcut actions. If "mode_calendar" is true (the default), an add-reminder
     * or add-event dialog opens for the mCalendar day. If it is false, DayLunarActivity always
     * starts and this activity finishes, even when there is no shortcut action. A matching action
     * is then forwarded as the "event_notify" string extra.
     */
    private fun controlShortCut() {
        val action = intent.action
        val context: Context = this
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val calendarMode = preferences.getBoolean("mode_calendar", true)
        if (calendarMode) {
            // Fields are copied from mCalendar as Calendar stores them, so the month is zero-based
            // (March is passed as 2). The last argument comes from getLeapMonthLunar on the same
            // Calendar.
            val calendarData = CalendarData(
                this.mCalendar[Calendar.MILLISECOND],
                this.mCalendar[Calendar.SECOND],
                this.mCalendar[Calendar.MINUTE],
                this.mCalendar[Calendar.HOUR_OF_DAY],
                this.mCalendar[Calendar.DAY_OF_MONTH],
                this.mCalendar[Calendar.MONTH],
                this.mCalendar[Calendar.YEAR],
                mCalendar.getLeapMonthLunar()
            )
            // A null or unrecognised action opens no dialog in calendar mode.
            if (action == "com.eltemex.lunarcalendar.ADD_REMINDER") {
                val reminderFragment = AddReminderFragment.newInstance(calendarData)
                // Setting this as the callback routes a successful save to onActionSuccess.
                reminderFragment.setActionEventCallback(this)
                reminderFragment.show(supportFragmentManager, AddReminderFragment::class.java.name)
            } else if (action == "com.eltemex.lunarcalendar.ADD_EVENT") {
                val eventFragment = AddEventFragment.newInstance(calendarData)
                eventFragment.setActionEventCallback(this)
                eventFragment.show(supportFragmentManager, AddEventFragment::class.java.name)
            }
        } else {
            val intent: Intent = Intent(context, DayLunarActivity::class.java)
            if (action == "com.eltemex.lunarcalendar.ADD_REMINDER") {
                intent.putExtra("event_notify", "com.eltemex.lunarcalendar.ADD_REMINDER")
            } else if (action == "com.eltemex.lunarcalendar.ADD_EVENT") {
                intent.putExtra("event_notify", "com.eltemex.lunarcalendar.ADD_EVENT")
            }
            startActivity(intent)
            // Removes this screen so that going back does not return to it after the redirect.
            finish()
        }
    }

    private fun initControl() {
        // The Today button moves both widgets to now and resets the toolbar. It also sets App's
        // actionToday value to true for whatever observes it.
        binding.toolbar.tvActionRight.setOnClickListener {
            binding.monthCalendar.setSelectedDay(
                Calendar.getInstance(), fromCurrentEvent = true, goOnlyListView = false
            )
            binding.listCalendar.setSelectedDay(Calendar.getInstance(), force = false, goOnlyListView = false)
            setCurrentMonth(Calendar.getInstance())
            App.getInstance().actionToday.value = true
        }
        binding.btnAddEvent.setOptionsClick(this)
        binding.navView.setNavigationItemSelectedListener(this)
        binding.listCalendar.setOnEventClickListener(this)
        binding.listCalendar.setOnLoadEventListener(this)
        // Only the MONTH field is compared, so two days in the same month of different years count
        // as unchanged. For example, with 31 March selected, tapping 1 April gives months 2 and 3.
        // The month widget is then re-selected and the titles refreshed before mCalendar is
        // replaced.
        binding.monthCalendar.setOnDayChangeListener { calendar ->
            val lastMonth = mCalendar[Calendar.MONTH]
            val currentMonth = calendar[Calendar.MONTH]
            if (lastMonth != currentMonth) {
                binding.monthCalendar.setSelectedDay(
                    calendar, fromCurrentEvent = true, goOnlyListView = false
                )
                setCurrentMonth(calendar)
            }
            // mCalendar keeps the widget's own Calendar object. The list gets a clone, so the list
            // can never modify the object mCalendar refers to.
            mCalendar = calendar
            binding.toolbar.tvActionRight3.text = mCalendar[Calendar.DAY_OF_MONTH].toString()
            binding.listCalendar.setSelectedDay(
                calendar.clone() as Calendar, force = false, goOnlyListView = false
            )
        }
        // When the month page changes, the list jumps to the first day of that month, with force
        // set to true. The widget's isRefresh flag is passed on as goOnlyListView.
        binding.monthCalendar.setOnMonthChangeListener { calendar, isRefresh ->
            // go to first day of month
            binding.listCalendar.setSelectedDay(
                DateUtils.setTimeToMonthStart(calendar), force = true, goOnlyListView = isRefresh
            )
            setCurrentMonth(calendar)
        }
        // When a day is chosen in the list, the month widget follows with fromCurrentEvent set to
        // false, unlike the other sync paths, which pass true.
        binding.listCalendar.setOnDayChangeListener { calendar: Calendar ->
            binding.toolbar.tvActionRight3.text = calendar[Calendar.DAY_OF_MONTH].toString()
            binding.monthCalendar.setSelectedDay(
                calendar,
                fromCurrentEvent = false,
                goOnlyListView = false
            )
            setCurrentMonth(calendar)
        }
        // A month change in the list moves the month widget and the titles. The second listener
        // argument is ignored.
        binding.listCalendar.setOnMonthChangeListener { calendar, _ ->
            binding.monthCalendar.setSelectedDay(calendar, fromCurrentEvent = true, goOnlyListView = false)
            setCurrentMonth(calendar)
        }
        binding.toolbar.imgIconLeft.setOnClickListener { view: View? ->
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        binding.toolbar.tvActionRight2.setOnClickListener { view: View? ->
            val intent = Intent(this, SearchEventActivity::class.java)
            startActivity(intent)
        }

        // month name choose and expand
        binding.toolbar.viewMonthName.setOnClickListener { view: View? ->
            val isExpand = binding.monthCalendar.visibility == View.VISIBLE
            // Collapses or expands the month grid. A visible grid becomes GONE with the drop-down
            // icon, and a hidden one becomes visible with the drop-up icon, which matches the icon
            // set in onCreate.
            binding.monthCalendar.visibility = if (isExpand) View.GONE else View.VISIBLE
            binding.toolbar.iconExpand.setImageResource(
                if (isExpand) R.drawable.ic_drop_down else R.drawable.ic_drop_up
            )
        }

        // open day view
        binding.toolbar.tvActionRight3.setOnClickListener { view: View? ->
            val intent = Intent(this, DayViewActivity::class.java)
            // Passes the selected day's Calendar to DayViewActivity as a serializable extra.
            intent.putExtra("/", mCalendar)
            startActivity(intent)
        }

        // header click
        val headerView = binding.navView.getHeaderView(0)
        // The header view and the icon are looked up with safe calls, so a missing header simply
        // leaves sync without a click handler.
        val sync = headerView?.findViewById<ImageView>(R.id.imgSync)
        sync?.setOnClickListener { view: View? ->
            binding.drawerLayout.close()
            startActivity(Intent(this, SyncEventActivity::class.java))
        }
    }

    /**
     * Runs on every return to the screen. It resumes the ad, refreshes the header's email and
     * version so that changed settings appear, reloads events once if App's isAdsDismiss is set
     * (clearing the flag first), then handles pending notification extras.
     */
    override fun onResume() {
        super.onResume()
        if (admobView != null) admobView!!.resume()
        val headerView = binding.navView.getHeaderView(0)
        val context: Context = this

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val email = preferences?.getString("email", "")
        val tvEmail = headerView?.findViewById<TextView>(R.id.tvEmailHeader)
        val tvVersion = headerView?.findViewById<TextView>(R.id.tvVersion)
        // An empty "email" preference (the default) hides the email line instead of showing blank
        // text.
        if (email == "") {
            tvEmail?.visibility = View.GONE
        } else {
            tvEmail?.visibility = View.VISIBLE
            tvEmail?.text = email
        }
        val versionName = Utils.getVersionName(context)
        // The version line is updated only when Utils returns a name. Otherwise the header keeps
        // whatever text it had.
        if (versionName != null) {
            tvVersion?.text = getString(R.string.version, versionName)
        }
        if (App.getInstance().isAdsDismiss) {
            App.getInstance().isAdsDismiss = false
            loadDatabaseEvent()
        }
        navigateScreen()
    }

    /**
     * Chooses the query from "display_event" (default true): all events, or only those returned by
     * getAllNotHolidayEvents(false). Each emission replaces the contents of events. The widgets
     * are redrawn only while App's isRefreshed is true, and the flag is cleared first, so one
     * refresh request produces one redraw.
     */
    private fun loadDatabaseEvent() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val isDisplayHolidayCalendar = preferences.getBoolean("display_event", true)

        val roomDAO =
            if (mAppDatabase != null) mAppDatabase!!.getRoomDAO() else null
        if (isDisplayHolidayCalendar) {
            if (roomDAO != null) {
                val eventList = roomDAO.getAllEvents()
                eventList?.observe(this) { eventModels ->
                    events.clear()
                    events.addAll(eventModels)
                    if (App.getInstance().isRefreshed) {
                        App.getInstance().isRefreshed = false
                        // Each widget gets its own snapshot. The lambda installs a new processor
                        // on the matching builder.
                        binding.monthCalendar.displayEvents(
                            ArrayList(
                                events
                            )
                        ) { builder.setEventsProcessor(MonthCustomProcessor()) }
                        binding.listCalendar.displayEvents(
                            ArrayList(
                                events
                            )
                        ) { listBuilder.setEventsProcessor(ListCustomEventProcessor()) }
                    }
                }
            }
        } else {
            if (roomDAO != null) {
                // Same handling as the branch above. Only the query differs.
                val eventList = roomDAO.getAllNotHolidayEvents(false)
                eventList?.observe(this) { eventModels ->
                    events.clear()
                    events.addAll(eventModels)
                    if (App.getInstance().isRefreshed) {
                        App.getInstance().isRefreshed = false
                        binding.monthCalendar.displayEvents(
                            ArrayList(
                                events
                            )
                        ) { builder.setEventsProcessor(MonthCustomProcessor()) }
                        binding.listCalendar.displayEvents(
                            ArrayList(
                                events
                            )
                        ) { listBuilder.setEventsProcessor(ListCustomEventProcessor()) }
                    }
                }
            }
        }
    }

    /**
     * Consumes one-time notification extras. Each flag is reset to false before acting, so later
     * onResume calls on the same intent do not reopen the dialog. "event_notify" opens the detail
     * for the EventModel stored under "event_id", read with the typed getSerializableExtra from
     * API 33.
     */
    private fun navigateScreen() {
        if (intent.getBooleanExtra("event_notify", false)) {
            intent.putExtra("event_notify", false)
            val eventModel =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                    "event_id", EventModel::class.java
                ) else intent.getSerializableExtra("event_id") as EventModel?
            val eventDetailFragment = EventDetailFragment.newInstance(eventModel!!)
            eventDetailFragment.setActionEventCallback(this)
            eventDetailFragment.show(
                supportFragmentManager,
                EventDetailFragment::class.java.name
            )
        }
        // "event_notify_calendar" opens the add-event dialog for the mCalendar day.
        if (intent.getBooleanExtra("event_notify_calendar", false)) {
            intent.putExtra("event_notify_calendar", false)
            val calendarData = CalendarData(
                this.mCalendar[Calendar.MILLISECOND],
                this.mCalendar[Calendar.SECOND],
                this.mCalendar[Calendar.MINUTE],
                this.mCalendar[Calendar.HOUR_OF_DAY],
                this.mCalendar[Calendar.DAY_OF_MONTH],
                this.mCalendar[Calendar.MONTH],
                this.mCalendar[Calendar.YEAR],
                mCalendar.getLeapMonthLunar()
            )
            val eventFragment = AddEventFragment.newInstance(calendarData)
            eventFragment.setActionEventCallback(this)
            eventFragment.show(supportFragmentManager, AddEventFragment::class.java.name)
        }
    }

    /**
     * Stores the given Calendar itself, not a copy, as mCalendar. Calendar.MONTH is zero-based, so
     * 1 is added for display: 15 March 2024 gives the day label "15" and a title formatted with 3
     * and 2024.
     */
    private fun setCurrentMonth(chooseDay: Calendar) {
        mCalendar = chooseDay
        binding.toolbar.tvActionRight3.text = chooseDay[Calendar.DAY_OF_MONTH].toString()
        val month = chooseDay[Calendar.MONTH] + 1
        val year = chooseDay[Calendar.YEAR]
        binding.toolbar.tvTitle.text = getString(R.string.current_month, month, year)
        // Index 0 of the result is shown as the lunar day and index 1 as the lunar month.
        val lunarDate = LunarCalendar.convertSolar2LunarInVietnam(chooseDay.time)
        val day = lunarDate[0]
        val lunarMonth = lunarDate[1]
        binding.toolbar.tvLunar.text = getString(R.string.current_month_lunar, day, lunarMonth)
    }

    /**
     * A list tap opens the detail dialog. This activity receives its save callback.
     */
    override fun onEventClick(event: EventModel, position: Int) {
        val eventDetailFragment = EventDetailFragment.newInstance(event)
        eventDetailFragment.setActionEventCallback(this)
        eventDetailFragment.show(supportFragmentManager, EventDetailFragment::class.java.name)
    }

    /**
     * Long presses and sync taps from the list are accepted but have no effect here.
     */
    override fun onEventLongClick(event: EventModel, position: Int) {
    }

    override fun onSyncClick(event: EventModel, position: Int) {
    }

    /**
     * Tells the widgets apart by reference identity. It pushes a snapshot of whatever events are
     * cached now, which may be empty if the database has not emitted yet.
     */
    override fun onCalendarReady(calendar: CalendarController<*, *>) {
        if (calendar === binding.monthCalendar) {
            binding.monthCalendar.displayEvents(
                ArrayList(
                    events
                )
            ) { builder.setEventsProcessor(MonthCustomProcessor()) }
        } else if (calendar === binding.listCalendar) {
            binding.listCalendar.displayEvents(
                ArrayList(
                    events
                )
            ) { listBuilder.setEventsProcessor(ListCustomEventProcessor()) }
        }
    }

    /**
     * Destroys the ad, releases both widgets and cancels both scopes, which stops processor
     * coroutines that are still running.
     */
    override fun onDestroy() {
        if (admobView != null) admobView!!.destroy()
        super.onDestroy()
        binding.monthCalendar.releaseCalendar()
        binding.listCalendar.releaseCalendar()
        monthCalendarScope.cancel()
        listCalendarScope.cancel()
    }

    /**
     * Save callback from the add and detail dialogs. It acts only when App's isRefreshed is set:
     * after 1000 ms on the main thread, it refreshes both widgets and moves them and the toolbar
     * to the saved day. This method does not clear the flag itself.
     */
    override fun onActionSuccess(calendar: Calendar) {
        if (App.getInstance().isRefreshed) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    binding.monthCalendar.refresh()
                    binding.listCalendar.refresh()
                    binding.monthCalendar.setSelectedDay(
                        calendar, fromCurrentEvent = true, goOnlyListView = false
                    )
                    binding.listCalendar.setSelectedDay(calendar, force = false, goOnlyListView = false)
                    setCurrentMonth(calendar)
                }, 1000
            )
        }
    }

    /**
     * The add menu builds CalendarData from mCalendar. A null or unknown option id opens nothing.
     */
    override fun onOptionClick(optionId: Int?) {
        val calendarData = CalendarData(
            this.mCalendar[Calendar.MILLISECOND],
            this.mCalendar[Calendar.SECOND],
            this.mCalendar[Calendar.MINUTE],
            this.mCalendar[Calendar.HOUR_OF_DAY],
            this.mCalendar[Calendar.DAY_OF_MONTH],
            this.mCalendar[Calendar.MONTH],
            this.mCalendar[Calendar.YEAR],
            mCalendar.getLeapMonthLunar()
        )
        if (optionId == R.id.option_event) {
            val eventFragment = AddEventFragment.newInstance(calendarData)
            eventFragment.setActionEventCallback(this)
            eventFragment.show(supportFragmentManager, AddEventFragment::class.java.name)
        } else if (optionId == R.id.option_reminder) {
            val reminderFragment = AddReminderFragment.newInstance(calendarData)
            reminderFragment.setActionEventCallback(this)
            reminderFragment.show(supportFragmentManager, AddReminderFragment::class.java.name)
        }
    }

    /**
     * schedule_menu restores the two widgets and the month-name toggle. month_menu switches to the
     * fragment view, as in onCreate. Other items open their screens or Utils actions. The drawer
     * closes for every item, and returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.schedule_menu) {
            binding.container.visibility = View.GONE
            binding.monthCalendar.visibility = View.VISIBLE
            binding.listCalendar.visibility = View.VISIBLE
            binding.btnAddEvent.visibility = View.VISIBLE
            binding.toolbar.viewMonthName.isClickable = true
        } else if (id == R.id.month_menu) {
            binding.container.visibility = View.VISIBLE
            binding.monthCalendar.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.listCalendar.visibility = View.GONE
            binding.btnAddEvent.visibility = View.GONE
            binding.toolbar.viewMonthName.isClickable = false
            replaceFragment(this, R.id.container, MonthViewFragment.newInstance())
        } else if (id == R.id.upgrade) {
            val intent = Intent(this, UpgradeProActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature1) {
            val intent = Intent(this, ChooseBirthdayActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature2) {
            val intent = Intent(this, VowsActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature3) {
            val intent = Intent(this, ConvertLunarActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature4) {
            val intent = Intent(this, CompassActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature5) {
            val intent = Intent(this, ZodiacDetailActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature6) {
            val intent = Intent(this, XongNhaActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature7) {
            val intent = Intent(this, NumberActivity::class.java)
            startActivity(intent)
        } else if (id == R.id.feature8) {
            // These three items open WebViewContentActivity with a title string and the path of an
            // HTML file bundled in assets.
            val intent = Intent(this, WebViewContentActivity::class.java)
            intent.putExtra("event_message", getString(R.string.more_feature_9))
            intent.putExtra("path", "file:///android_asset/xt.html")
            startActivity(intent)
        } else if (id == R.id.feature9) {
            val intent = Intent(this, WebViewContentActivity::class.java)
            intent.putExtra("event_message", getString(R.string.more_feature_10))
            intent.putExtra("path", "file:///android_asset/cm.html")
            startActivity(intent)
        } else if (id == R.id.feature10) {
            val intent = Intent(this, WebViewContentActivity::class.java)
            intent.putExtra("event_message", getString(R.string.more_feature_11))
            intent.putExtra("path", "file:///android_asset/xb.html")
            startActivity(intent)
        } else if (id == R.id.feature11) {
            Utils.rateApp(this)
        } else if (id == R.id.feature12) {
            Utils.shareLinkApp(this)
        } else if (id == R.id.action_sync) {
            startActivity(Intent(this, SyncEventActivity::class.java))
        } else if (id == R.id.action_settings) {
            startActivity(Intent(this, SettingActivity::class.java))
        } else if (id == R.id.other_app) {
            Utils.moreOtherApp(this)
        } else if (id == R.id.action_feedback) {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        binding.drawerLayout.close()
        return true
    }

    /**
     * Called by the list widget as loading starts and ends. The progress bar is visible only while
     * loading is not done.
     */
    override fun onLoadEvent(isLoadEventDone: Boolean) {
        // end loading event
        binding.progressBar.visibility = if (isLoadEventDone) View.GONE else View.VISIBLE
    }

    /**
     * These property initializers run during construction, so both builders exist before onCreate
     * configures them, even though they are declared here. The processors later replace their
     * event calculators.
     */
    val listBuilder = ListCalendarConfiguration.Builder()
    val builder = MonthCalendarConfiguration.Builder()

    /**
     * target is the month being shown. Occurrences are computed for the whole year of target, then
     * only those whose start falls in target's month are kept, grouped by day of month. For
     * example, with target June 2024, all of 2024 is expanded. A 12 June occurrence goes under key
     * 12, and a 12 July one is dropped.
     */
    inner class MonthCustomProcessor :
        EventsProcessor<Calendar, SparseArray<ArrayList<EventModel>>>(true, null, true) {
        override fun processEventsAsync(
            target: Calendar?,
            eventsProcessorCallback: EventsProcessorCallback<Calendar, SparseArray<ArrayList<EventModel>>>?
        ) {
            // The dispatcher given to launch replaces the scope's IO dispatcher, so this body runs
            // on the main thread. That is the same thread the Room observer uses to rewrite
            // events; only the recurrence calculation moves to IO.
            monthCalendarScope.launch(Dispatchers.Main) {
                // The snapshot is taken on the main thread, the same thread the Room observer uses
                // to rewrite events, so the copy is not taken during a rewrite.
                val copyEvents: MutableList<EventModel> = ArrayList(events)
                val calculator = Ical4JEventCalculator(copyEvents)
                // The builder keeps the calculator from the latest run.
                builder.setEventCalculator(calculator)
                val list = withContext(Dispatchers.IO) {
                    calculator.getEventsForPeriod(
                        DateUtils.setTimeToYearStart(target?.time),
                        DateUtils.setTimeToYearEnd(target?.time)
                    )
                }
                val instance = DateUtils.getCalendarInstance()
                val eventsMap = SparseArray<ArrayList<EventModel>>()
                // One Calendar instance is reused, with its time overwritten for each event before
                // its month and day are read.
                for (event in list) {
                    instance.time = event.eventStartDate
                    if (DateUtils.isSameMonth(instance, target)) {
                        // The day's list is fetched or created. Putting it back under the same key
                        // is harmless when it already existed.
                        var dayEvents = eventsMap[instance[Calendar.DAY_OF_MONTH]]
                        if (dayEvents == null) {
                            dayEvents = ArrayList()
                        }
                        dayEvents.add(event)
                        eventsMap.put(instance[Calendar.DAY_OF_MONTH], dayEvents)
                    }
                }
                // Clears the calculator's result list after grouping. eventsMap still holds the
                // event references it needs.
                list.clear()
                // Posting through waitHandler delivers the map on a later main-loop turn, not from
                // inside the coroutine.
                waitHandler.post { eventsProcessorCallback?.onEventsProcessed(target, eventsMap) }
            }
        }
    }

    /**
     * target holds the start and end of the list's range. Occurrences between those two instants
     * are returned in the calculator's order without grouping. A null target or bound passes null
     * dates to the calculator.
     */
    inner class ListCustomEventProcessor :
        EventsProcessor<Pair<Calendar, Calendar>, List<EventModel>>(true, null, true) {
        override fun processEventsAsync(
            target: Pair<Calendar, Calendar>?,
            eventsProcessorCallback: EventsProcessorCallback<Pair<Calendar, Calendar>, List<EventModel>>?
        ) {
            listCalendarScope.launch(Dispatchers.Main) {
                val copyEvents: MutableList<EventModel> = ArrayList(events)
                val calculator = Ical4JEventCalculator()
                // Events are supplied through the property here, not the constructor as in the
                // month processor.
                calculator.eventsToProcess = copyEvents
                listBuilder.setEventCalculator(calculator)
                val startDate = target?.first?.time
                val endDate = target?.second?.time
                val list = withContext(Dispatchers.IO) {
                    calculator.getEventsForPeriod(
                        startDate, endDate
                    )
                }
                // The callback receives the calculator's list directly. Unlike the month
                // processor, this list is not cleared.
                waitHandler.post { eventsProcessorCallback?.onEventsProcessed(target, list) }
            }
        }
    }

    /**
     * Requires App's remoteConfig and its "calendar_admob_banner" value to be non-null, since both
     * are force-unwrapped. The view is added to the banner container before the first ad request.
     */
    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView!!.setAdSize(AdSize.BANNER)
        val remoteConfig = App.getInstance().remoteConfig
        val unitId = remoteConfig!!.getString("calendar_admob_banner")
        admobView!!.adUnitId = unitId!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView!!.loadAd(adRequest)
    }

    /**
     * The ad is paused before the activity's own pause handling runs.
     */
    override fun onPause() {
        if (admobView != null) admobView!!.pause()
        super.onPause()
    }
}
