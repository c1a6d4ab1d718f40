/*
 * Displays a single day. setDate fills the day view from a Date with the solar day, its text
 * colors, a holiday note or a random quote, a live clock, the lunar and can-chi fields, the lucky
 * hours and tiet khi. curDate holds the shown day. The today button, the date picker and swipes
 * all change curDate and call setDate; swipes are collected by onTouch and applied by
 * processAction. Intent extras, read in onCreate and on every onResume, open the add-event,
 * add-reminder or event-detail dialogs. A navigation drawer launches other screens, and a banner
 * ad is shown unless the premium preference is set.
 */
package com.eltemex.lunarcalendar.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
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
import com.eltemex.lunarcalendar.anim.Render
import com.eltemex.lunarcalendar.anim.Slide
import com.eltemex.lunarcalendar.databinding.ActivityDayLunarBinding
import com.eltemex.lunarcalendar.event.ActionEventCallback
import com.eltemex.lunarcalendar.fragments.AddEventFragment
import com.eltemex.lunarcalendar.fragments.AddReminderFragment
import com.eltemex.lunarcalendar.fragments.DatePickerDialogFragment
import com.eltemex.lunarcalendar.fragments.EventDetailFragment
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.models.Quote
import com.eltemex.lunarcalendar.settings.Utils
import com.eltemex.lunarcalendar.settings.convertIconLunar
import com.eltemex.lunarcalendar.settings.getLeapMonthLunar
import com.eltemex.lunarcalendar.settings.nameDayGood
import com.eltemex.lunarcalendar.settings.solarToLunar
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * The activity is its own listener for container touches, button clicks, the date picker result,
 * dialog callbacks and drawer item selection. Each of these routes into the same few methods
 * instead of separate listener objects.
 */
class DayLunarActivity :
    CAppCompatActivity(R.layout.activity_day_lunar), View.OnTouchListener, View.OnClickListener,
    DatePickerDialogFragment.OnDateChooseListener, ActionEventCallback,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Slide animator for the day container. processAction sets its duration and animation before
     * each date change and starts it afterwards.
     */
    private var mRender: Render? = null
    private lateinit var binding: ActivityDayLunarBinding
    /**
     * Set on each ACTION_UP to whether that gesture was handled as a swipe.
     */
    private var flagActionMove: Boolean = false
    /**
     * Raw screen coordinates of every ACTION_MOVE in the current gesture; the first and last
     * entries give the swipe distance. onCreate creates these lists before onTouch can run, so the
     * !! uses there hold.
     */
    private var xArray: ArrayList<Float>? = null
    private var yArray: ArrayList<Float>? = null

    private var weekendColor: Int = 0
    private var dayOfWeekColor: Int = 0
    private var holidayColor: Int = 0
    private var eventColor: Int = 0
    /**
     * The day currently shown. Swipes shift it relative to its own value, so it must be updated
     * whenever setDate is called for a new day.
     */
    private var curDate: Date? = null
    private var quoteList: List<Quote>? = null
    private var admobView: AdView? = null
    /**
     * Runs the once-per-second clock on the main thread. It is cleared in setDate and onDestroy so
     * only one clock loop runs at a time.
     */
    private val clockHandler = Handler(Looper.getMainLooper())
    /**
     * Minimum travel in raw pixels, on either axis, before a gesture counts as a swipe.
     */
    private val swipeThreshold: Int = 70
    /**
     * The Calendar built by the last setDate call; the month-text click uses it to preselect the
     * picker.
     */
    private var mCalendarSelect: Calendar? = null

    /**
     * The launcher is registered as a field initializer because registerForActivityResult must be
     * called before the activity reaches STARTED. The callback only reacts to a denial.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (!isGranted) {
            Snackbar.make(
                findViewById<View>(android.R.id.content).rootView,
                "Please grant Notification permission from App Settings",
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDayLunarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ads are loaded only when the "premium" preference is false or missing.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val isPremium = prefs.getBoolean("premium", false)
        if (!isPremium) {
            loadAdmobBanner()
        }
        binding.dayView.imgBack.setImageResource(R.drawable.ic_menu)
        quoteList = App.instance.quoteList
        mRender = Render(this)

        // The colors must be loaded before the first setDate call, which applies them to the day
        // texts. Holidays and weekends read the same color resource, so off-day holidays and
        // Sundays look alike.
        dayOfWeekColor =
            ContextCompat.getColor(this, R.color.color_day_month)
        weekendColor =
            ContextCompat.getColor(this, R.color.color_weekend)
        holidayColor =
            ContextCompat.getColor(this, R.color.color_weekend)
        eventColor =
            ContextCompat.getColor(this, R.color.eventColor)

        // The first display is always the current moment. Extras can later open dialogs, but they
        // do not change the day shown.
        curDate = Calendar.getInstance().time
        setDate(curDate)
        // Created after setDate but before the touch listener is attached, so onTouch never sees
        // null lists.
        xArray = ArrayList<Float>()
        yArray = ArrayList<Float>()
        binding.dayView.containerDay.setOnTouchListener(this)
        binding.dayView.btnToday.setOnClickListener(this)
        binding.dayView.monthText.setOnClickListener(this)
        binding.dayView.imgBtnAddEvent.setOnClickListener(this)
        binding.dayView.imgBack.setOnClickListener(this)

        binding.navView.setNavigationItemSelectedListener(this)
        // The sync icon lives in the drawer header, not the menu, so it needs its own click
        // listener. It closes the drawer before starting the sync screen.
        val view: View? = binding.navView.getHeaderView(0)
        val imgSync = view?.findViewById<ImageView>(R.id.imgSync)
        imgSync?.setOnClickListener {
            binding.drawerLayout.close()
            startActivity(Intent(this, SyncEventActivity::class.java))
        }

        // The notification permission exists at runtime only from API 33. On older versions
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        controlShortCut()
    }

    /**
     * Runs once from onCreate. It reads the "event_notify" extra as a String action and opens the
     * matching dialog for curDate, which at that point is the current moment. Any other value, or
     * no extras, opens nothing.
     */
    private fun controlShortCut() {
        val calendar = Calendar.getInstance()
        calendar.time = curDate ?: Date()

        // The month passed to CalendarData is 0-based, as Calendar stores it, unlike oneBasedMonth
        // in setDate.
        val lunarArr = solarToLunar(calendar)
        val calendarData = CalendarData(
            calendar.get(Calendar.MILLISECOND),
            calendar.get(Calendar.SECOND),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar[Calendar.DAY_OF_MONTH],
            calendar[Calendar.MONTH],
            calendar[Calendar.YEAR],
            lunarArr[3]
        )

        // navigateScreen reads the same key as a boolean flag. Here only a String value matching
        // one of the two actions has an effect.
        val event = intent.extras?.getString("event_notify")
        if (event == "com.eltemex.lunarcalendar.ADD_REMINDER") {
            val fragment = AddReminderFragment.newInstance(calendarData)
            fragment.setActionEventCallback(this)
            fragment.show(supportFragmentManager, AddReminderFragment::class.java.name)
        } else if (event == "com.eltemex.lunarcalendar.ADD_EVENT") {
            val fragment = AddEventFragment.newInstance(calendarData)
            fragment.setActionEventCallback(this)
            fragment.show(supportFragmentManager, AddEventFragment::class.java.name)
        }
    }

    /**
     * Every branch acts on the day in curDate or mCalendarSelect; ids without a branch are
     * ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBack -> {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }

            R.id.btnToday -> {
                curDate = Date()
                setDate(curDate)
            }

            R.id.monthText -> {
                val dialog = DatePickerDialogFragment()
                dialog.setOnDateChooseListener(this)
                // Calendar.MONTH is 0-based, so one is added before handing it to the picker. For
                // example, MONTH 11 is passed as 12.
                mCalendarSelect?.let {
                    dialog.setSelectedDate(
                        it.get(Calendar.YEAR),
                        it.get(Calendar.MONTH) + 1,
                        it.get(Calendar.DAY_OF_MONTH)
                    )
                }
                dialog.show(supportFragmentManager, DatePickerDialogFragment::class.simpleName)
            }

            // Builds the same CalendarData as controlShortCut, from curDate or the current time if
            // curDate is null, and opens the add-event dialog for it.
            R.id.imgBtnAddEvent -> {
                val calendar = Calendar.getInstance()
                calendar.time = curDate ?: Date()
                val lunarArr = solarToLunar(calendar)
                val calendarData = CalendarData(
                    calendar.get(Calendar.MILLISECOND),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar[Calendar.DAY_OF_MONTH],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.YEAR],
                    lunarArr[3]
                )
                val fragment = AddEventFragment.newInstance(calendarData)
                fragment.setActionEventCallback(this)
                fragment.show(supportFragmentManager, AddEventFragment::class.java.name)
            }
        }
    }

    /**
     * Returning true for every event keeps this listener receiving the whole gesture, which it
     * needs to see the move and up events after the down event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (view.id) {
            binding.dayView.containerDay.id -> {
                run {
                    // Only move events record points. A tap with no movement leaves the lists
                    // empty, so ACTION_UP yields action 0.
                    if (event.action.equals(MotionEvent.ACTION_MOVE)) {
                        xArray?.add(event.rawX)
                        yArray?.add(event.rawY)
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 0: no swipe, 1/2: horizontal swipe, 3/4: vertical swipe
                        var action = 0
                        if (xArray!!.isNotEmpty()) {
                            // Distances are last point minus first point. For example, a drag from
                            // x 300 to 180 and y 400 to 430 gives -120 and 30. Since 120 exceeds
                            // 70 and 120 is at least 30, the horizontal case wins; the negative
                            // distance picks action 1, the next day. Equal distances count as
                            // horizontal.
                            val distance = xArray!![xArray!!.size - 1] - xArray!![0]
                            val distanceY = yArray!![yArray!!.size - 1] - yArray!![0]
                            val absDistance = abs(distance)
                            val absDistanceY = abs(distanceY)
                            if (absDistance > swipeThreshold || absDistanceY > swipeThreshold) {
                                action =
                                    if (absDistance >= absDistanceY) if (distance > 0) 2 else 1
                                    else if (distanceY > 0) 3 else 4
                            }
                        }
                        flagActionMove = if (action >= 1 && action < 3) {
                            processAction(action)
                            true
                        } else if (action >= 3 && action < 5) {
                            processAction(action)
                            true
                        } else {
                            false
                        }
                        // Cleared on every ACTION_UP, swipe or not, so the next gesture starts
                        // from its own first point.
                        xArray?.clear()
                        yArray?.clear()
                    }
                }
            }
        }
        return true
    }

    /**
     * Fills the whole day view from date. If date is null, the calendar keeps the current time,
     * but the LunarCalendar calls below still receive the null date.
     */
    @SuppressLint("SetTextI18n")
    private fun setDate(date: Date?) {
        var resID = 0
        val dayViewImageList = App.instance.dayViewImageList
        // Picks a random drawable name from App's list and resolves it by name at runtime. The
        // list must not be empty, because random() throws on an empty list. A name with no
        // matching drawable gives resource id 0.
        dayViewImageList?.random()?.let {
            resID = resources.getIdentifier(it, "drawable", packageName)
            binding.dayView.imageDayView.setBackgroundResource(resID)
        }

        val calendar = Calendar.getInstance()
        // The reference is stored before the time is set. The same object ends up holding the new
        // date, which the month-text click later reads.
        mCalendarSelect = calendar
        date?.let {
            calendar.time = it
        }

        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val lunarMonthDay = LunarCalendar.convertSolar2LunarInVietnamese(date)
        val holiday = LunarCalendar.getHoliday(date)

        // The today button is hidden only when the shown day matches today's date, whatever the
        // time of day.
        if (DateUtils.isSameDay(calendar, Calendar.getInstance())) {
            binding.dayView.btnToday.visibility = View.GONE
        } else {
            binding.dayView.btnToday.visibility = View.VISIBLE
        }

        // Sunday is checked first, so a holiday on a Sunday gets weekendColor and its lunar texts
        // are not recolored. The lunar texts go back to white unless a lunar holiday recolors them.
        binding.dayView.vnmDayOfMonthText.setTextColor(android.graphics.Color.WHITE)
        binding.dayView.vnmYearText.setTextColor(android.graphics.Color.WHITE)
        if (dayOfWeek == Calendar.SUNDAY) {
            binding.dayView.dayOfMonthText.setTextColor(weekendColor)
            binding.dayView.dayOfWeekText.setTextColor(weekendColor)
            binding.dayView.noteText.setTextColor(weekendColor)
            binding.dayView.authorText.setTextColor(weekendColor)

        } else if (holiday != null && holiday.isOffDay) {
            binding.dayView.dayOfMonthText.setTextColor(holidayColor)
            binding.dayView.dayOfWeekText.setTextColor(holidayColor)
            binding.dayView.noteText.setTextColor(holidayColor)
            binding.dayView.authorText.setTextColor(holidayColor)
            if (!holiday.isSolar) {
                binding.dayView.vnmDayOfMonthText.setTextColor(holidayColor)
                binding.dayView.vnmYearText.setTextColor(holidayColor)
            }

        } else {
            binding.dayView.dayOfMonthText.setTextColor(dayOfWeekColor)
            binding.dayView.dayOfWeekText.setTextColor(dayOfWeekColor)
            binding.dayView.noteText.setTextColor(dayOfWeekColor)
            binding.dayView.authorText.setTextColor(dayOfWeekColor)
        }

        // Calendar.MONTH is 0-based. Both the header and the LunarCalendar calls below use the
        // 1-based value, so MONTH 0 becomes 1.
        val oneBasedMonth = month + 1
        binding.dayView.monthText.text =
            getString(R.string.menu_bottom_month2) + " " + oneBasedMonth + " " + getString(
                R.string.menu_bottom_year2
            ) + " " + year

        binding.dayView.dayOfMonthText.text = "" + dayOfMonth
        binding.dayView.dayOfWeekText.text = LunarCalendar.getDayOfWeekText(dayOfWeek)

        // A holiday's description replaces the quote and clears the author line. Without a
        // holiday, a random quote is shown. If quoteList is null, both texts keep the previous
        // day's values. A non-empty list is required, since random() throws on an empty index
        // range.
        holiday?.let {
            binding.dayView.noteText.text = it.description
            binding.dayView.authorText.text = ""
        } ?: let {
            quoteList?.let {
                val rand = it.indices.random()
                binding.dayView.noteText.text = it[rand].content
                binding.dayView.authorText.text = "“" + it[rand].author + "”"
            }
        }
        // Refresh the clock every second; the previous date's clock is stopped first
        clockHandler.removeCallbacksAndMessages(null)
        // The first tick comes after 10 ms. Each run then reposts itself 1000 ms later. The clock
        // always shows the current wall-clock time, not the time of the selected day.
        clockHandler.postDelayed(object : Runnable {
            override fun run() {
                binding.dayView.vnmHourText.text =
                    SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
                clockHandler.postDelayed(this, 1000L)
            }
        }, 10L)
        binding.dayView.vnmDayOfMonthText.text = lunarMonthDay.dayOfMonth.toString()
        binding.dayView.vnmYearText.text = getString(R.string.menu_bottom_month2) + " " + lunarMonthDay.month
        // The hour comes from the selected calendar. Days reached by swiping keep the original
        // time of day, while a date parsed in onDateChoose is at midnight, so its hour is 0.
        val hourChi = LunarCalendar.convertToCanChiHour(dayOfMonth, oneBasedMonth, year, calendar[Calendar.HOUR_OF_DAY])

        val canChiDay = LunarCalendar.convertToCanChiDay(dayOfMonth, oneBasedMonth, year)

        // The month and year can-chi use the lunar month and year. The day and hour can-chi use
        // the solar day, month and year.
        val canChiMonth = LunarCalendar.convertToCanChiMonth(lunarMonthDay.month, lunarMonthDay.year)

        val canChiYear = LunarCalendar.getCanChiYear(lunarMonthDay.year)

        binding.dayView.vnmHourInText.text = getString(R.string.menu_bottom_hour2) + " " + hourChi
        binding.dayView.vnmDayOfMonthInText.text = getString(R.string.menu_bottom_day2) + " " + canChiDay
        binding.dayView.vnmMonthInText.text = getString(R.string.menu_bottom_month2) + " " + canChiMonth
        binding.dayView.vnmYearInText.text = getString(R.string.menu_bottom_year2) + " " + canChiYear

        // The day number computed here feeds both the lucky-hour list and the tiet khi lookup.
        val absoluteDate = LunarCalendar.jdFromDate(dayOfMonth, oneBasedMonth, year)
        // The old rows are removed first; otherwise each setDate call would append another full
        // list of lucky hours.
        binding.dayView.blackLuckyValue.removeAllViews()
        LunarCalendar.getGioHoangDaoList(absoluteDate).forEach {
            val inflater = LayoutInflater.from(this)
            // Inflating with attachToRoot false takes the layout params from the container without
            // attaching. The explicit addView then attaches the row once.
            val itemView =
                inflater.inflate(R.layout.item_good, binding.dayView.blackLuckyValue, false)
            val icon = itemView.findViewById<ImageView>(R.id.imgIcon)
            val name = itemView.findViewById<TextView>(R.id.tvName)
            icon.setImageResource(convertIconLunar(it))
            name.text = nameDayGood(it)
            binding.dayView.blackLuckyValue.addView(itemView)
        }
        val tietKhi = LunarCalendar.getTietKhi(absoluteDate)
        binding.dayView.tvTietKhi.text = getString(R.string.tiet_khi, tietKhi)

        binding.dayView.dayOfMonthText.setShadowLayer(
            1.2f,
            1.0f,
            1.0f,
            ContextCompat.getColor(this, R.color.black)
        )
    }

    /**
     * The animation is configured before setDate and started after it, so the slide shows the new
     * day's content. Action 1 moves forward a day, 2 back a day, 3 forward a month, and any other
     * value back a month.
     */
    private fun processAction(action: Int) {
        var date = curDate
        when (action) {
            1 -> {
                mRender?.setDuration(300)
                mRender?.setAnimation(Slide().InRight(binding.dayView.containerDay))
                date = addDays(date, 1)
            }
            2 -> {
                mRender?.setDuration(300)
                mRender?.setAnimation(Slide().InLeft(binding.dayView.containerDay))
                date = addDays(date, -1)
            }

            3 -> {
                mRender?.setDuration(300)
                mRender?.setAnimation(Slide().InDown(binding.dayView.containerDay))
                date = addMonths(date, 1)
            }

            else -> {
                mRender?.setDuration(300)
                mRender?.setAnimation(Slide().InUp(binding.dayView.containerDay))
                date = addMonths(date, -1)
            }
        }

        curDate = date
        setDate(curDate)
        mRender?.start()
    }

    /**
     * Calendar.add rolls over month and year boundaries. For example, one day after the last day
     * of a month lands on the 1st of the next.
     */
    private fun addDays(date: Date?, dayCount: Int): Date {
        val calendar = Calendar.getInstance()
        date?.let {
            calendar.time = it
        }
        calendar.add(Calendar.DATE, dayCount)
        return calendar.time
    }

    /**
     * Calendar.add keeps the day within the target month. For example, adding one month to the
     * 31st lands on the 30th when the next month has 30 days. A null date shifts from now.
     */
    private fun addMonths(date: Date?, monthCount: Int): Date {
        val calendar = Calendar.getInstance()
        date?.let {
            calendar.time = it
        }
        calendar.add(Calendar.MONTH, monthCount)
        return calendar.time
    }

    /**
     * The string is parsed with dd/MM/yyyy, which also accepts single-digit day and month values,
     * and gives midnight local time. setDate does not read curDate, so assigning curDate
     * afterwards still leaves them in step.
     */
    override fun onDateChoose(year: Int, month: Int, day: Int) {
        val time = "$day/$month/$year"
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(time)
        setDate(date)
        curDate = date
    }

    /**
     * Sets only App's isRefreshed flag; this activity's view is not redrawn here.
     */
    override fun onActionSuccess(calendar: Calendar) {
        App.instance.isRefreshed = true
    }

    /**
     * Every item, handled or not, closes the drawer. Returning true marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.upgrade -> {
                startActivity(Intent(this, UpgradeProActivity::class.java))
            }

            R.id.feature1 -> {
                startActivity(Intent(this, ChooseBirthdayActivity::class.java))
            }

            R.id.feature2 -> {
                startActivity(Intent(this, VowsActivity::class.java))
            }

            R.id.feature3 -> {
                startActivity(Intent(this, ConvertLunarActivity::class.java))
            }

            R.id.feature4 -> {
                startActivity(Intent(this, CompassActivity::class.java))
            }

            R.id.feature5 -> {
                startActivity(Intent(this, ZodiacDetailActivity::class.java))
            }

            R.id.feature6 -> {
                startActivity(Intent(this, XongNhaActivity::class.java))
            }

            R.id.feature7 -> {
                startActivity(Intent(this, NumberActivity::class.java))
            }

            R.id.feature8 -> {
                // WebViewContentActivity receives a title under "event_message" and a bundled
                // asset page under "path".
                val intent = Intent(this, WebViewContentActivity::class.java)
                intent.putExtra("event_message", getString(R.string.more_feature_9))
                intent.putExtra("path", "file:///android_asset/xt.html")
                startActivity(intent)
            }

            R.id.feature9 -> {
                val intent = Intent(this, WebViewContentActivity::class.java)
                intent.putExtra("event_message", getString(R.string.more_feature_10))
                intent.putExtra("path", "file:///android_asset/cm.html")
                startActivity(intent)
            }

            R.id.feature10 -> {
                val intent = Intent(this, WebViewContentActivity::class.java)
                intent.putExtra("event_message", getString(R.string.more_feature_11))
                intent.putExtra("path", "file:///android_asset/xb.html")
                startActivity(intent)
            }

            R.id.feature11 -> {
                Utils.rateApp(this)
            }

            R.id.feature12 -> {
                Utils.shareLinkApp(this)
            }

            R.id.action_sync -> {
                startActivity(Intent(this, SyncEventActivity::class.java))
            }

            R.id.action_settings -> {
                startActivity(Intent(this, SettingActivity::class.java))
            }

            R.id.other_app -> {
                Utils.moreOtherApp(this)
            }

            R.id.action_feedback -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }

        }
        binding.drawerLayout.close()
        return true
    }

    /**
     * Called on every onResume. Each flag is reset to false after use, so a dialog opened from an
     * intent is not shown again when the activity resumes later.
     */
    private fun navigateScreen() {
        intent.getBooleanExtra("event_notify", false).let {
            if (it) {
                intent.putExtra("event_notify", false)
                // API 33 and above use the typed getSerializableExtra, and older versions use the
                // untyped one. Either way the cast needs an EventModel stored under "event_id"
                // whenever the flag is true.
                val model =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(
                            "event_id",
                            EventModel::class.java
                        ) as EventModel
                    } else {
                        intent.getSerializableExtra(
                            "event_id"
                        ) as EventModel
                    }
                model.let { eventModel ->
                    val fragment = EventDetailFragment.newInstance(eventModel)
                    fragment.setActionEventCallback(this)
                    fragment.show(supportFragmentManager, EventDetailFragment::class.java.name)
                }
            }
        }

        intent.getBooleanExtra("event_notify_calendar", false).let {
            if (it) {
                intent.putExtra("event_notify_calendar", false)
                // Unlike controlShortCut, this uses the current time rather than curDate, and
                // getLeapMonthLunar for the last argument instead of solarToLunar's fourth
                // element.
                val calendar = Calendar.getInstance()
                val calendarData = CalendarData(
                    calendar[Calendar.MILLISECOND],
                    calendar[Calendar.SECOND],
                    calendar[Calendar.MINUTE],
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.DAY_OF_MONTH],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.YEAR],
                    getLeapMonthLunar(calendar)
                )
                val fragment = AddEventFragment.newInstance(calendarData)
                fragment.setActionEventCallback(this)
                fragment.show(supportFragmentManager, AddEventFragment::class.java.name)
            }
        }
    }

    /**
     * The ad unit id comes from App's remote config key. The !! requires remoteConfig to be set
     * and the value to be non-null. The view is kept in admobView so the lifecycle methods can
     * pause, resume and destroy it.
     */
    private fun loadAdmobBanner() {
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        admobView = adView
        adView.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
        binding.dayView.adViewBanner.addView(adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }


    override fun onResume() {
        super.onResume()
        admobView?.resume()

        val view: View? = binding.navView.getHeaderView(0)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing email falls back to the empty string, which hides the header text.
        val email = prefs?.getString("email", "")
        val tvEmailHeader = view?.findViewById<TextView>(R.id.tvEmailHeader)
        val tvVersion = view?.findViewById<TextView>(R.id.tvVersion)
        if (email == "") {
            tvEmailHeader?.visibility = View.GONE
        } else {
            tvEmailHeader?.visibility = View.VISIBLE
            tvEmailHeader?.text = email
        }

        val version = Utils.getVersionName(this)
        if (version != null && tvVersion != null) {
            tvVersion.text = getString(R.string.version, version)
        }
        // This runs last, so the drawer header is refreshed before any intent-driven dialog
        // appears, including on the first resume after onCreate.
        navigateScreen()
    }

    override fun onPause() {
        // The ad is paused before super.onPause, mirroring onResume, where it resumes after super.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        admobView?.destroy()
        // Removing all callbacks stops the self-reposting clock runnable. Without this it would
        // keep posting and touching the binding after the activity is destroyed.
        clockHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
