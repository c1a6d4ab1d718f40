/*
 * Shows the user's events in a month grid and a scrollable list, both inside a bottom drawer, and
 * keeps the two in step. A Room LiveData fills the shared `events` list. When each calendar
 * reports ready, it gets a copy of that list. The calendars then call the two inner processors,
 * which copy `events`, expand the occurrences with Ical4JEventCalculator on the IO dispatcher, and
 * post the results back through `waitHandler`. Day and month listeners cross-update the selection
 * and the toolbar's solar and lunar title. The add and detail dialogs report back through
 * onActionSuccess, which refreshes both calendars after a delay.
 */
package com.eltemex.lunarcalendar.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.activity.SearchEventActivity
import com.eltemex.lunarcalendar.corner.core.CornerSheetBehavior
import com.eltemex.lunarcalendar.corner.drawer.CornerDrawer
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.data.Ical4JEventCalculator
import com.eltemex.lunarcalendar.event.ActionEventCallback
import com.eltemex.lunarcalendar.event.CalendarController
import com.eltemex.lunarcalendar.event.CalendarPrepareCallback
import com.eltemex.lunarcalendar.event.OnEventClickListener
import com.eltemex.lunarcalendar.event.OnLoadEventListener
import com.eltemex.lunarcalendar.fab.OneMoreFabMenu
import com.eltemex.lunarcalendar.internal.process.EventsProcessor
import com.eltemex.lunarcalendar.internal.process.EventsProcessorCallback
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.settings.ListCalendarConfiguration
import com.eltemex.lunarcalendar.settings.MonthCalendarConfiguration
import com.eltemex.lunarcalendar.settings.getLeapMonthLunar
import com.eltemex.lunarcalendar.view.ListCalendar
import com.eltemex.lunarcalendar.view.MonthCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Acts as the callback target for both calendar controllers, the FAB menu and the event dialogs,
 * so every user action and async result flows back through this one instance.
 */
class ScheduleFragment : Fragment(R.layout.schedule_fragment), OnLoadEventListener,
    CalendarPrepareCallback, OnEventClickListener, OneMoreFabMenu.OptionsClick, ActionEventCallback {
    private var btnAddEvent: OneMoreFabMenu? = null
    private var monthCalendar: MonthCalendar? = null
    private var listCalendar: ListCalendar? = null
    /**
     * Holds the latest database rows. The observer replaces the contents in place with
     * clear/addAll rather than assigning a new list, and readers copy it before handing it on.
     */
    var events: MutableList<EventModel> = ArrayList()
    /**
     * Main-looper handler that delivers processor results and the delayed post-save refresh.
     * onDestroy removes all of its pending callbacks.
     */
    val waitHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as fields rather than locals because each processor run swaps a new event calculator
     * into its builder.
     */
    val listBuilder = ListCalendarConfiguration.Builder()
    val builder = MonthCalendarConfiguration.Builder()
    private var mAppDatabase: AppDatabase? = null
    private var tvActionRight: TextView? = null
    private var tvActionRight2: TextView? = null
    private var tvActionRight3: TextView? = null
    private var tvLunar: TextView? = null
    private var tvTitle: TextView? = null
    private var progressBar: ProgressBar? = null
    private var imgIconLeft: ImageView? = null
    private var iconExpand: ImageView? = null
    private var viewMonthName: LinearLayout? = null
    /**
     * Date the screen is centred on. setCurrentMonth and the day-change listener update it, and
     * onOptionClick uses its fields as the preset date for new events and reminders.
     */
    private var mCalendar = Calendar.getInstance()
    private var adViewBanner: LinearLayout? = null
    private var admobView: AdView? = null
    /**
     * The cast requires the drawer's layout behavior to be a CornerSheetBehavior; any other
     * BottomSheetBehavior throws ClassCastException here.
     */
    lateinit var behavior: CornerSheetBehavior<CornerDrawer>
    lateinit var backPressedCallback: OnBackPressedCallback
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adViewBanner = view.findViewById(R.id.adViewBanner)
        context?.let {
            val defaultSharedPreferences: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(it)
            // A missing "premium" preference counts as false, so the banner loads unless the flag
            // was explicitly stored as true.
            val isPremium = defaultSharedPreferences.getBoolean("premium", false)
            if (!isPremium) {
                loadAdmobBanner()
            }
        }
        val cornerDrawer: CornerDrawer? = view.findViewById(R.id.corner_drawer)
        behavior = BottomSheetBehavior.from(view.findViewById<CornerDrawer>(R.id.corner_drawer)) as CornerSheetBehavior<CornerDrawer>
        // In the half-expanded state the drawer covers 70% of the parent's height.
        behavior.halfExpandedRatio = 0.7f
        // Enabled only while the drawer is open, so Back first collapses the drawer. Once it is
        // collapsed, the callback is disabled and Back reaches the activity's other handlers.
        backPressedCallback = object : OnBackPressedCallback(behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            override fun handleOnBackPressed() {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        // Registering with viewLifecycleOwner removes the callback automatically when the
        // fragment's view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        // Tapping the header expands a collapsed drawer. Any other state, including half-expanded,
        // collapses it.
        cornerDrawer?.header?.findViewById<View>(R.id.header_root)?.setOnClickListener {
            if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        // Sets the status-bar flag for the starting state, before any slide event has fired.
        changeStatusBarIconColor(behavior.state == BottomSheetBehavior.STATE_EXPANDED)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Remembers which flag was last applied, so the window flags are written only when the
            // 0.98 threshold is crossed, not on every slide frame.
            private var isLight = false
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded. For example, 0.5 sets
                // the light-status-bar flag once, and 0.99 clears it once.
                if (slideOffset < 0.98) {
                    if (!isLight) {
                        isLight = true
                        changeStatusBarIconColor(false)
                    }
                } else if (isLight) {
                    isLight = false
                    changeStatusBarIconColor(true)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Starting a drag sets the target state to expanded.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Keeps Back interception in step with the drawer: every state except collapsed
                // keeps the callback active.
                backPressedCallback.isEnabled = newState != BottomSheetBehavior.STATE_COLLAPSED
            }
        })
        // The drawer's content holds the toolbar and both calendars. setView must run before
        // initCalendars, which reads the fields it fills.
        cornerDrawer?.content?.let {
            setView(it)
        }
        initCalendars()
    }

    /**
     * Caches the toolbar widgets and calendar views. All later access goes through null-safe
     * calls, so a view missing from the layout is silently skipped.
     */
    private fun setView(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        viewMonthName = toolbar.findViewById(R.id.viewMonthName)
        tvTitle = toolbar.findViewById(R.id.tvTitle)
        tvLunar = toolbar.findViewById(R.id.tvLunar)
        iconExpand = toolbar.findViewById(R.id.iconExpand)
        imgIconLeft = toolbar.findViewById(R.id.imgIconLeft)
        tvActionRight = toolbar.findViewById(R.id.tvActionRight)
        tvActionRight2 = toolbar.findViewById(R.id.tvActionRight2)
        tvActionRight3 = toolbar.findViewById(R.id.tvActionRight3)
        monthCalendar = view.findViewById(R.id.monthCalendar)
        listCalendar = view.findViewById(R.id.listCalendar)
        btnAddEvent = view.findViewById(R.id.btnAddEvent)
        progressBar = view.findViewById(R.id.progressBar)
        tvLunar?.visibility = View.VISIBLE
    }

    /**
     * From API 23 on, toggles only the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit and leaves the other
     * visibility bits untouched. true clears the bit and false sets it. Older versions do nothing.
     */
    fun changeStatusBarIconColor(isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.let { act ->
                val window = act.window ?: return@let
                val systemVisibility = window.decorView.systemUiVisibility
                val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.decorView.systemUiVisibility = if (isLight) {
                    systemVisibility and flag.inv()
                } else {
                    systemVisibility or flag
                }
            }
        }
    }

    /**
     * Starts observing the database before the calendars are prepared, so `events` may already be
     * filled when onCalendarReady fires. Then it wires the controls, sets up the toolbar for
     * today, and builds the list and month configurations.
     */
    private fun initCalendars() {
        context?.let {
            mAppDatabase = AppDatabase.getAppDatabase(it)
            loadDatabaseEvent()

            initControl()
            iconExpand?.setImageResource(R.drawable.ic_drop_up)

            val today = Calendar.getInstance()
            setCurrentMonth(today)
            imgIconLeft?.visibility = View.VISIBLE

            tvActionRight2?.visibility = View.VISIBLE
            tvActionRight3?.visibility = View.GONE
            imgIconLeft?.setImageResource(R.drawable.ic_close)
            tvActionRight?.text = getString(R.string.btn_today)
            tvActionRight2?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(it, R.drawable.ic_search),
                null
            )
        }
        // Both calendars use a three-month display period.
        listBuilder.setDisplayPeriod(Calendar.MONTH, 3)
        listBuilder.setEventsProcessor(ListCustomEventProcessor())
        listCalendar?.let {
            it.setCalendarPrepareCallback(this)
            it.prepareCalendar(listBuilder.build())
            it.setOnLoadEventListener(this)
        }
        builder.setDisplayPeriod(Calendar.MONTH, 3)
        builder.setWeekTitlesSystemTranslationsEnabled(true) //Use the default system names of week days
        builder.setEventProcessingEnabled(true) //Enable asynchronous event processing
        // The factory ignores its argument and returns a fresh, empty EventModel.
        builder.setEventFactory { eventModel -> EventModel() }
        builder.setEventCalculator(Ical4JEventCalculator())
        builder.setEventsProcessor(MonthCustomProcessor())
        builder.setMondayTitle(R.string.day_of_week_mon)
        builder.setTuesdayTitle(R.string.day_of_week_tue)
        builder.setWednesdayTitle(R.string.day_of_week_wed)
        builder.setThursdayTitle(R.string.day_of_week_thu)
        builder.setFridayTitle(R.string.day_of_week_fri)
        builder.setSaturdayTitle(R.string.day_of_week_sat)
        builder.setSundayTitle(R.string.day_of_week_sun)
        monthCalendar?.let {
            it.setCalendarPrepareCallback(this)
            it.prepareCalendar(builder.build())
        }
        // Re-selects today in the list three seconds after setup. It uses a separate Handler, so
        // onDestroy's waitHandler cleanup does not cover it.
        Handler(Looper.getMainLooper()).postDelayed({
            listCalendar?.let {
                it.setSelectedDay(Calendar.getInstance(), false, false)
            }
        }, 3000)
        // On ACTION_DOWN the list asks its parents not to intercept, so vertical scrolls go to the
        // list instead of dragging the drawer, and ACTION_UP lifts that request. The listener
        // forwards every event to onTouchEvent and returns true, so the event always counts as
        // consumed.
        listCalendar?.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
            }
            v.onTouchEvent(event)
            true
        })
    }

    /**
     * The "display_event" preference, true by default, chooses between observing all events and
     * observing getAllNotHolidayEvents(false). Each emission replaces `events`. The calendars are
     * redrawn only while App.instance.isRefreshed is set, and the flag is reset first. Otherwise
     * the new data is picked up the next time a processor copies `events`.
     */
    private fun loadDatabaseEvent() {
        val defaultSharedPreferences: SharedPreferences =
            context?.let { PreferenceManager.getDefaultSharedPreferences(it) } ?: return
        val calendarDao = mAppDatabase?.roomDAO
        val displayEvent = defaultSharedPreferences.getBoolean("display_event", true)
        if (displayEvent) {
            calendarDao?.allEvents?.observe(viewLifecycleOwner, Observer { eventList ->
                events.clear()
                events.addAll(eventList)
                if (App.instance.isRefreshed) {
                    App.instance.isRefreshed = false
                    monthCalendar?.let {
                        // Each calendar gets its own copy, so later clear/addAll calls on `events`
                        // cannot change a list the calendar is holding.
                        val listRefreshEvents: MutableList<EventModel> =
                            ArrayList(events)
                        // The completion callback installs a fresh processor instance into the
                        // builder.
                        it.displayEvents(listRefreshEvents) { isSuccess ->
                            builder.setEventsProcessor(MonthCustomProcessor())
                        }
                    }
                    listCalendar?.let {
                        val listRefreshEvents: MutableList<EventModel> =
                            ArrayList(events)
                        it.displayEvents(listRefreshEvents) { isSuccess ->
                            listBuilder.setEventsProcessor(ListCustomEventProcessor())
                        }
                    }
                }
            })
        } else {
            // Same refresh logic as the branch above, applied to the filtered query.
            calendarDao?.getAllNotHolidayEvents(false)
                ?.observe(viewLifecycleOwner, Observer { eventList ->
                    events.clear()
                    events.addAll(eventList)
                    if (App.instance.isRefreshed) {
                        App.instance.isRefreshed = false
                        monthCalendar?.let {
                            val listRefreshEvents: MutableList<EventModel> =
                                ArrayList(events)
                            it.displayEvents(listRefreshEvents) { isSuccess ->
                                builder.setEventsProcessor(MonthCustomProcessor())
                            }
                        }
                        listCalendar?.let {
                            val listRefreshEvents: MutableList<EventModel> =
                                ArrayList(events)
                            it.displayEvents(listRefreshEvents) { isSuccess ->
                                listBuilder.setEventsProcessor(ListCustomEventProcessor())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Wires the toolbar buttons, the FAB menu and the two-way selection sync. A day or month
     * change in one calendar is pushed to the other with setSelectedDay and also updates the
     * title.
     */
    private fun initControl() {
        tvActionRight?.setOnClickListener {
            // The "today" action moves both calendars to the current date and resets the title.
            monthCalendar?.setSelectedDay(Calendar.getInstance(), true, false)
            listCalendar?.setSelectedDay(Calendar.getInstance(), false, false)
            val today = Calendar.getInstance()
            setCurrentMonth(today)
        }
        btnAddEvent?.setOptionsClick(this)
        listCalendar?.setOnEventClickListener(this)
        listCalendar?.setOnLoadEventListener(this)
        monthCalendar?.setOnDayChangeListener { calendar ->
            if (mCalendar[Calendar.MONTH] != calendar[Calendar.MONTH]) {
                monthCalendar?.setSelectedDay(calendar, true, false)
                setCurrentMonth(calendar)
            }
            mCalendar = calendar
            // The list receives a clone, so changes it makes to its Calendar cannot alter
            // mCalendar, which now holds the original object.
            listCalendar?.setSelectedDay(calendar.clone() as Calendar, false, false)
        }
        monthCalendar?.setOnMonthChangeListener { calendar, isTransition ->
            listCalendar?.setSelectedDay(
                DateUtils.setTimeToMonthStart(calendar),
                true,
                isTransition
            )
            setCurrentMonth(calendar)
        }
        listCalendar?.setOnDayChangeListener { calendar ->
            monthCalendar?.setSelectedDay(calendar, false, false)
            setCurrentMonth(calendar)
        }
        listCalendar?.setOnMonthChangeListener { calendar, isTransition ->
            calendar.let {
                monthCalendar?.setSelectedDay(calendar, true, false)
                setCurrentMonth(calendar)
            }
        }
        // The close icon collapses the drawer through the same path as the Back button.
        imgIconLeft?.setOnClickListener { view: View? -> backPressedCallback.handleOnBackPressed() }
        tvActionRight2?.setOnClickListener { view: View? ->
            val intent = Intent(context, SearchEventActivity::class.java)
            startActivity(intent)
        }
        // Shows or hides the month grid. The arrow points down while the grid is hidden and up
        // while it is shown.
        viewMonthName?.setOnClickListener { view: View? ->
            val visible = monthCalendar != null && monthCalendar?.visibility == View.VISIBLE
            monthCalendar?.visibility = if (visible) View.GONE else View.VISIBLE
            iconExpand?.setImageResource(if (visible) R.drawable.ic_drop_down else R.drawable.ic_drop_up)
        }
    }

    /**
     * Stores the given Calendar by reference, not as a copy. Calendar.MONTH is zero-based, so
     * MONTH 0 in 2024 is formatted as month 1 of 2024. The lunar line is formatted from the first
     * two elements of the converted array.
     */
    private fun setCurrentMonth(calendar: Calendar) {
        mCalendar = calendar
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        tvTitle?.text = getString(R.string.current_month, month, year)
        val lunarCalendar: IntArray =
            LunarCalendar.convertSolar2LunarInVietnam(calendar.time)
        tvLunar?.text = getString(R.string.current_month_lunar, lunarCalendar[0], lunarCalendar[1])
    }

    /**
     * An identity check decides which controller is ready, and each one receives a copy of
     * `events` as it stands now. If the database has not emitted yet, the copy is empty.
     */
    override fun onCalendarReady(calendarController: CalendarController<*, *>) {
        if (calendarController === monthCalendar) {
            monthCalendar?.let {
                val listRefreshEvents: MutableList<EventModel> =
                    ArrayList(events)
                it.displayEvents(listRefreshEvents) { isSuccess ->
                    builder.setEventsProcessor(MonthCustomProcessor())
                }
            }
        } else if (calendarController === listCalendar) {
            listCalendar?.let {
                val listRefreshEvents: MutableList<EventModel> =
                    ArrayList(events)
                it.displayEvents(listRefreshEvents) { isSuccess ->
                    listBuilder.setEventsProcessor(ListCustomEventProcessor())
                }
            }
        }
    }

    /**
     * Opens the event details as a dialog in childFragmentManager, tagged with the class name,
     * with this fragment registered to receive its action results.
     */
    override fun onEventClick(event: EventModel, position: Int) {
        val eventDetailFragment =
            EventDetailFragment.newInstance(event)
        eventDetailFragment.setActionEventCallback(this)
        eventDetailFragment.show(
            childFragmentManager,
            EventDetailFragment::class.java.name
        )
    }

    override fun onEventLongClick(event: EventModel, position: Int) {
        Log.e("TAG", "")
    }

    override fun onSyncClick(event: EventModel, position: Int) {
        Log.e("TAG", "")
    }

    /**
     * Copies mCalendar's fields, with the month still zero-based, into a CalendarData used as the
     * preset date. A null id, or an id matching neither option, opens nothing.
     */
    override fun onOptionClick(id: Int?) {
        val millisecond = mCalendar[Calendar.MILLISECOND]
        val second = mCalendar[Calendar.SECOND]
        val minute = mCalendar[Calendar.MINUTE]
        val hour = mCalendar[Calendar.HOUR_OF_DAY]
        val day = mCalendar[Calendar.DATE]
        val month = mCalendar[Calendar.MONTH]
        val year = mCalendar[Calendar.YEAR]
        val leapMonthLunar: Int = mCalendar.getLeapMonthLunar()
        val dateTime = CalendarData(
            millisecond,
            second,
            minute,
            hour,
            day,
            month,
            year,
            leapMonthLunar
        )
        if (id == R.id.option_event) {
            val addEventFragment =
                AddEventFragment.newInstance(dateTime)
            addEventFragment.setActionEventCallback(this)
            addEventFragment.show(
                childFragmentManager,
                AddEventFragment::class.java.name
            )
        } else if (id == R.id.option_reminder) {
            val addReminderFragment =
                AddReminderFragment.newInstance(dateTime)
            addReminderFragment.setActionEventCallback(this)
            addReminderFragment.show(
                childFragmentManager,
                AddReminderFragment::class.java.name
            )
        }
    }

    override fun onLoadEvent(isLoadEventDone: Boolean) {
        // The spinner stays visible until a calendar reports that loading is done.
        progressBar?.visibility = if (isLoadEventDone) View.GONE else View.VISIBLE
    }

    override fun onActionSuccess(calendar: Calendar) {
        // The database observer also clears isRefreshed, so this runs only while that flag is
        // still set; the refresh and re-selection happen 1000 ms later on the main thread, unless
        // the fragment is destroyed first.
        if (App.instance.isRefreshed) {
            waitHandler.postDelayed({
                monthCalendar?.refresh()
                listCalendar?.refresh()
                monthCalendar?.setSelectedDay(calendar, true, false)
                listCalendar?.setSelectedDay(calendar, false, false)
                setCurrentMonth(calendar)
            }, 1000)
        }
    }

    /**
     * The ad is destroyed before super. Then pending waitHandler posts are dropped, both calendars
     * are released, and the coroutine scopes are cancelled. Because the scopes are lazy, touching
     * them here creates them if they were never used.
     */
    override fun onDestroy() {
        if (admobView != null) {
            admobView!!.destroy()
        }
        super.onDestroy()
        waitHandler.removeCallbacksAndMessages(null)
        monthCalendar?.releaseCalendar()
        listCalendar?.releaseCalendar()
        /*Job cancel*/
        monthCalendarScope.cancel()
        listCalendarScope.cancel()
    }

    /**
     * The ad unit id comes from the "calendar_admob_banner" remote-config key. The AdView is added
     * to the banner container before the request is sent.
     */
    private fun loadAdmobBanner() {
        context?.let {
            admobView = AdView(it)
            admobView!!.setAdSize(AdSize.BANNER)
            admobView?.adUnitId =
                App.instance.remoteConfig?.getString("calendar_admob_banner")!!
            adViewBanner?.addView(admobView)
            val adRequest: AdRequest = AdRequest.Builder().build()
            admobView?.loadAd(adRequest)
        }
    }

    override fun onResume() {
        super.onResume()
        if (admobView != null) {
            // Resumes the banner after the fragment itself resumes.
            admobView!!.resume()
        }
    }

    override fun onPause() {
        if (admobView != null) {
            // Pauses the banner before the fragment's own pause.
            admobView!!.pause()
        }
        super.onPause()
    }

    // Coroutine scopes used by the event processors
    private val job = SupervisorJob()
    /**
     * Built on first use. Its children share `job`, so cancelling this scope cancels `job` and
     * every coroutine started in it.
     */
    private val monthCalendarScope: CoroutineScope by lazy {
        CoroutineScope(job + Dispatchers.IO)
    }
    /**
     * This scope creates its own Job, so cancelling it in onDestroy does not affect
     * monthCalendarScope.
     */
    private val listCalendarScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * Expands every event over the whole year containing `target`, keeps only the occurrences that
     * start in target's month, and groups them by day of month. For example, with target in March
     * 2024, an occurrence starting March 5 goes into the list under key 5. The grouped result is
     * posted back through waitHandler.
     */
    inner class MonthCustomProcessor :
        EventsProcessor<Calendar, SparseArray<ArrayList<EventModel>>>(true, null, true) {
        override fun processEventsAsync(
            target: Calendar?,
            eventsProcessorCallback: EventsProcessorCallback<Calendar, SparseArray<ArrayList<EventModel>>>?
        ) {
            // Launched on Dispatchers.Main, the same thread the database observer writes events
            // on, so the snapshot copy cannot overlap a clear/addAll. Only the expansion runs on IO.
            monthCalendarScope.launch(Dispatchers.Main) {
                val listEvents: MutableList<EventModel> = ArrayList()
                listEvents.addAll(events)
                val eventCalculator = Ical4JEventCalculator(listEvents)
                // The month builder now holds a calculator loaded with this snapshot of events.
                builder.setEventCalculator(eventCalculator)
                val calendarYear = withContext(Dispatchers.IO) {
                    eventCalculator.getEventsForPeriod(
                        DateUtils.setTimeToYearStart(target?.time), DateUtils.setTimeToYearEnd(
                            target?.time
                        )
                    )
                }
                val result = SparseArray<ArrayList<EventModel>>()
                val calendarIns = DateUtils.getCalendarInstance()
                for (event in calendarYear) {
                    calendarIns.time = event.eventStartDate
                    if (DateUtils.isSameMonth(calendarIns, target)) {
                        // The lookup returns the day's existing list, or a new empty one. Putting
                        // it back registers the new list the first time that day appears.
                        var list = result[calendarIns[Calendar.DAY_OF_MONTH], ArrayList()]
                        list?.add(event)
                        result.put(calendarIns[Calendar.DAY_OF_MONTH], list)
                    }
                }
                // Only the year-wide list is cleared. The grouped lists still reference the same
                // EventModel objects.
                calendarYear.clear()
                // Even though this already runs on the main thread, the callback goes through the
                // handler, so it runs as a later message and is dropped if onDestroy has already
                // cleared the handler.
                waitHandler.post {
                    eventsProcessorCallback?.onEventsProcessed(
                        target,
                        result
                    )
                }
            }
        }
    }

    /**
     * Expands the events across the date range the list asks for, given by the pair's first and
     * second Calendar, and returns the flat result. A null target passes null bounds to the
     * calculator.
     */
    inner class ListCustomEventProcessor :
        EventsProcessor<Pair<Calendar, Calendar>, List<EventModel>>(true, null, true) {
        override fun processEventsAsync(
            target: Pair<Calendar, Calendar>?,
            eventsProcessorCallback: EventsProcessorCallback<Pair<Calendar, Calendar>, List<EventModel>>?
        ) {
            listCalendarScope.launch(Dispatchers.Main) {
                val listEvents: MutableList<EventModel> =
                    ArrayList()
                listEvents.addAll(events)
                // Unlike the month processor, this calculator is created empty and then given the
                // snapshot, and it replaces the list builder's calculator.
                val eventCalculator = Ical4JEventCalculator()
                eventCalculator.setEventsToProcess(listEvents)
                listBuilder.setEventCalculator(eventCalculator)
                val result = withContext(Dispatchers.IO) {
                    eventCalculator.getEventsForPeriod(
                        target?.first?.time, target?.second?.time
                    )
                }
                waitHandler.post {
                    eventsProcessorCallback?.onEventsProcessed(
                        target,
                        result
                    )
                }
            }
        }
    }
}
