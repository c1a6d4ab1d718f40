/*
 * Shows one day of a calendar with its solar date, lunar date, can-chi names, lucky hours, solar
 * term, a holiday text or random quote, and a live clock. The starting day arrives as a Calendar
 * extra. The today button, swipes and the date picker all redraw through setDate, which rebuilds
 * every view from a single Date. curDate holds the selected day, and both swipe navigation and the
 * add-event dialog read it. onTouch turns each drag into a direction code, and processAction maps
 * that code to plus or minus one day or month with a slide animation. A banner ad loads unless the
 * premium preference is set, and it follows the activity's resume, pause and destroy.
 */
package com.eltemex.lunarcalendar.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.anim.Render
import com.eltemex.lunarcalendar.anim.Slide
import com.eltemex.lunarcalendar.databinding.ActivityDayViewBinding
import com.eltemex.lunarcalendar.event.ActionEventCallback
import com.eltemex.lunarcalendar.fragments.AddEventFragment
import com.eltemex.lunarcalendar.fragments.DatePickerDialogFragment
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.models.Quote
import com.eltemex.lunarcalendar.settings.convertIconLunar
import com.eltemex.lunarcalendar.settings.nameDayGood
import com.eltemex.lunarcalendar.settings.solarToLunar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The activity is its own touch, click, date-picker and add-event listener, so every callback
 * shares the same curDate and binding.
 */
class DayViewActivity : CAppCompatActivity(R.layout.activity_day_view), View.OnTouchListener, View.OnClickListener, DatePickerDialogFragment.OnDateChooseListener, ActionEventCallback {
    private lateinit var binding: ActivityDayViewBinding
    /**
     * This is the selected day and the base for swipe navigation. It stays null only when the
     * intent had no Calendar and no action has run yet, and the date helpers then count from the
     * current time.
     */
    private var curDate: Date? = null
    /**
     * Each setDate call replaces this. The date picker reads its year, month and day to preselect
     * a date.
     */
    private var mCalendarSelect: Calendar? = null

    private var quoteList: List<Quote>? = null

    /**
     * These hold raw screen coordinates from the ACTION_MOVE events of the current drag. Both
     * lists grow together and are cleared on ACTION_UP.
     */
    private var xArray: ArrayList<Float>? = null
    private var yArray: ArrayList<Float>? = null
    private var flagActionMove = false
    /**
     * A swipe counts only when the first and last samples lie more than this many pixels apart on
     * either axis.
     */
    private val swipeThreshold = 70
    private var mRender: Render? = null

    private var dayOfWeekColor = 0
    private var weekendColor = 0
    private var holidayColor = 0
    private var eventColor = 0

    private var admobView: AdView? = null
    /**
     * The clock runnable runs on this main-thread handler. Its queue is emptied before each new
     * clock and on destroy, so only one clock ticks at a time.
     */
    private val clockHandler = Handler(Looper.getMainLooper())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDayViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The banner loads when the premium flag is false or missing.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("premium", false)) {
            loadAdmobBanner()
        }

        quoteList = App.instance.quoteList
        mRender = Render(this)
        dayOfWeekColor = ContextCompat.getColor(this, R.color.color_day_month)
        weekendColor = ContextCompat.getColor(this, R.color.color_weekend)
        holidayColor = ContextCompat.getColor(this, R.color.color_weekend)
        eventColor = ContextCompat.getColor(this, R.color.eventColor)

        // The starting day is a serialized Calendar under the key "/". API 33 and later use the
        // typed overload, and older versions cast the untyped result. Without the extra, curDate
        // is null and the solar fields show the current time.
        val calendar: Calendar? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "/", Calendar::class.java
            )
        } else {
            intent.getSerializableExtra("/") as Calendar?
        }
        curDate = calendar?.time
        setDate(curDate)
        xArray = ArrayList()
        yArray = ArrayList()

        binding.containerDay.setOnTouchListener(this)
        binding.btnToday.setOnClickListener(this)
        binding.monthText.setOnClickListener(this)
        binding.imgBtnAddEvent.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            R.id.imgBack -> {
                finish()
            }

            R.id.btnToday -> {
                // This keeps the current time of day, so the can-chi hour shown matches the
                // present hour.
                curDate = Date()
                curDate?.let { setDate(it) }
            }

            R.id.monthText -> {
                val datePickerDialogFragment = DatePickerDialogFragment()
                datePickerDialogFragment.setOnDateChooseListener(this)
                // Calendar's zero-based month is converted to 1–12 for the picker, so MONTH 2
                // becomes 3 for March.
                mCalendarSelect?.let {
                    datePickerDialogFragment.setSelectedDate(
                        it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH]
                    )
                }
                datePickerDialogFragment.show(
                    supportFragmentManager, DatePickerDialogFragment::class.java.simpleName
                )
            }

            R.id.imgBtnAddEvent -> {
                // This falls back to now when curDate is null. The month goes in zero-based, as
                // Calendar stores it, unlike the 1–12 months passed to the lunar calls.
                val calendarCurr = Calendar.getInstance()
                calendarCurr.time = curDate ?: Date()
                val lunarNow = solarToLunar(calendarCurr)
                val calendarData = CalendarData(
                    calendarCurr[Calendar.MILLISECOND],
                    calendarCurr[Calendar.SECOND],
                    calendarCurr[Calendar.MINUTE],
                    calendarCurr[Calendar.HOUR_OF_DAY],
                    calendarCurr[Calendar.DAY_OF_MONTH], calendarCurr[Calendar.MONTH], calendarCurr[Calendar.YEAR],
                    lunarNow[3]
                ) //isLeapMonth
                val addEventFragment =
                    AddEventFragment.newInstance(calendarData)
                // A saved event comes back through onActionSuccess.
                addEventFragment.setActionEventCallback(this)
                addEventFragment.show(
                    supportFragmentManager, AddEventFragment::class.java.name
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val id = view.id
        if (id == binding.containerDay.id) {
            // ACTION_DOWN is not sampled. A tap without movement therefore leaves the lists empty
            // and yields direction 0.
            if (event.action == MotionEvent.ACTION_MOVE) {

                xArray?.add(event.rawX)
                yArray?.add(event.rawY)
            } else if (event.action == MotionEvent.ACTION_UP) {

                // Swipe codes as handled by processAction: 1 and 2 horizontal, 3 and 4 vertical, 0 none
                var direction = 0
                // Only the first and last samples count. If x goes from 300 to 200, offX is -100,
                // which is beyond 70. When |offY| is at most 100 the drag is horizontal and
                // leftward, so the code is 1 (next day). Equal distances count as horizontal.
                if (xArray!!.size > 0) {
                    val offX = xArray!![xArray!!.size - 1] - xArray!![0]
                    val offY = yArray!![yArray!!.size - 1] - yArray!![0]
                    val absX = Math.abs(offX)
                    val absY = Math.abs(offY)
                    if (absX > swipeThreshold || absY > swipeThreshold) {
                        direction =
                            if (absX >= absY) {
                                if (offX > 0) {
                                    2
                                } else {
                                    1
                                }
                            } else {
                                if (offY > 0) {
                                    3
                                } else {
                                    4
                                }
                            }
                    }
                }
                // Codes 1–2 and 3–4 both go to processAction, and 0 leaves the day unchanged.
                flagActionMove =
                    if (1 <= direction && direction < 3) {
                        processAction(direction)
                        true
                    } else if (3 <= direction && direction < 5) {
                        processAction(direction)
                        true
                    } else {
                        false
                    }

                // Clearing here keeps one gesture's samples out of the next gesture.
                xArray?.clear()
                yArray?.clear()
            }
        }
        // Returning true consumes every event, including ACTION_DOWN. Android needs that for the
        // view to keep receiving the MOVE and UP events of the gesture.
        return true
    }

    @SuppressLint("DefaultLocale")
    private fun setDate(date: Date?) {
        var idRes = 0
        // A random drawable name from the app's list is resolved by name at runtime. If the list
        // is null, the background stays as it was.
        val dayViewImageList = App.instance.dayViewImageList
        dayViewImageList?.let { list ->
            val stringId = list.random()
            idRes = resources.getIdentifier(stringId, "drawable", packageName)
            binding.imageDayView.setBackgroundResource(idRes)
        }
        val calendar = Calendar.getInstance()
        if (date != null){
            calendar.time = date
        }
        mCalendarSelect = calendar
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]

        val lunarDate =
            LunarCalendar.convertSolar2LunarInVietnamese(date)

        // The holiday sets the text colors below. It also decides whether noteText shows its
        // description instead of a quote.
        val holiday = LunarCalendar.getHoliday(date)

        if (DateUtils.isSameDay(calendar, Calendar.getInstance())) {
            binding.btnToday.visibility = View.GONE
        } else {
            binding.btnToday.visibility = View.VISIBLE
        }

        // Sunday is checked first, so a Sunday that is also an off-day holiday takes the weekend
        // color. The lunar texts go back to white unless a lunar holiday recolors them below.
        binding.vnmDayOfMonthText.setTextColor(Color.WHITE)
        binding.vnmYearText.setTextColor(Color.WHITE)
        if (dayOfWeek == Calendar.SUNDAY) {
            binding.dayOfMonthText.setTextColor(weekendColor)
            binding.dayOfWeekText.setTextColor(weekendColor)
            binding.noteText.setTextColor(weekendColor)
            binding.authorText.setTextColor(weekendColor)
        } else if (holiday != null && holiday.isOffDay) {
            binding.dayOfMonthText.setTextColor(holidayColor)
            binding.dayOfWeekText.setTextColor(holidayColor)
            binding.noteText.setTextColor(holidayColor)
            binding.authorText.setTextColor(holidayColor)
            if (!holiday.isSolar) {
                binding.vnmDayOfMonthText.setTextColor(holidayColor)
                binding.vnmYearText.setTextColor(holidayColor)
            }
        } else {
            binding.dayOfMonthText.setTextColor(dayOfWeekColor)
            binding.dayOfWeekText.setTextColor(dayOfWeekColor)
            binding.noteText.setTextColor(dayOfWeekColor)
            binding.authorText.setTextColor(dayOfWeekColor)
        }

        // Calendar months are zero-based, hence month + 1 here and in the lunar calls below.
        binding.monthText.text =
            getString(R.string.menu_bottom_month2) + " " + (month + 1) + " " + getString(R.string.menu_bottom_year2) + " " + year
        binding.dayOfMonthText.text = "" + dayOfMonth
        binding.dayOfWeekText.text =
            LunarCalendar.getDayOfWeekText(dayOfWeek)

        if (holiday != null) {
            binding.noteText.text = holiday.description
            binding.authorText.text = ""
        } else {
            quoteList?.let { quoteList ->
                val size = quoteList.size
                // Each redraw picks a new random quote, so swiping back to a day can show a
                // different one.
                val position = (0 until size).random()

                binding.noteText.text = quoteList[position].content
                binding.authorText.text = "“" + quoteList[position].author + "”"
            }
        }

        // The clock shows the wall time, not the selected day. The first update runs after 10 ms,
        // then every 1000 ms. The previous date's clock is stopped first.
        clockHandler.removeCallbacksAndMessages(null)
        clockHandler.postDelayed(object : Runnable {
            override fun run() {
                binding.vnmHourText.text =
                    SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
                clockHandler.postDelayed(this, 1000)
            }
        }, 10)

        binding.vnmDayOfMonthText.text = lunarDate.dayOfMonth.toString()
        binding.vnmYearText.text = getString(R.string.menu_bottom_month2) + " " + lunarDate.month

        // The hour comes from the selected Calendar. Picker dates are parsed at midnight and show
        // hour 0, while swipes keep the time of day carried in curDate.
        val vnmHourInText = LunarCalendar.convertToCanChiHour(dayOfMonth, month + 1, year, calendar[Calendar.HOUR_OF_DAY])
        val vnmDayOfMonthInText = LunarCalendar.convertToCanChiDay(dayOfMonth, month + 1, year)
        val vnmMonthInText = LunarCalendar.convertToCanChiMonth(
            lunarDate.month,
            lunarDate.year
        )
        val vnmYearInText = LunarCalendar.getCanChiYear(lunarDate.year)
        binding.vnmHourInText.text = getString(R.string.menu_bottom_hour2) + " " + vnmHourInText
        binding.vnmDayOfMonthInText.text = getString(R.string.menu_bottom_day2) + " " + vnmDayOfMonthInText
        binding.vnmMonthInText.text = getString(R.string.menu_bottom_month2) + " " + vnmMonthInText
        binding.vnmYearInText.text = getString(R.string.menu_bottom_year2) + " " + vnmYearInText

        // jd comes from the 1-based solar date and feeds both the lucky-hour list and the solar
        // term.
        val jd = LunarCalendar.jdFromDate(dayOfMonth, month + 1, year)
        // The container is emptied first so that repeated setDate calls do not stack rows.
        binding.blackLuckyValue.removeAllViews()
        val hours = LunarCalendar.getGioHoangDaoList(jd)
        for (index in hours.indices) {
            val hourItem = hours[index]
            val iconId = convertIconLunar(hourItem)

            // attachToRoot is false, so the row gets the container's layout params and is added
            // explicitly further down.
            val view = LayoutInflater.from(this).inflate(R.layout.item_good, binding.blackLuckyValue, false)
            val imgIcon = view.findViewById<ImageView>(R.id.imgIcon)
            val tvName = view.findViewById<TextView>(R.id.tvName)

            imgIcon.setImageResource(iconId)
            tvName.text = nameDayGood(hourItem)
            tvName.setTextColor(Color.BLACK)

            binding.blackLuckyValue.addView(view)
        }
        val tietKhi = LunarCalendar.getTietKhi(jd)
        val tietKhiText = getString(R.string.tiet_khi, tietKhi)

        binding.tvTietKhi.text = tietKhiText

        binding.dayOfMonthText.setShadowLayer(1.2f, 1.0f, 1.0f, ContextCompat.getColor(this, R.color.black))
    }

    /**
     * The direction codes mean 1 next day, 2 previous day, 3 next month, and 4 or any other value
     * previous month. The duration and animation are set before setDate redraws, and start runs
     * once the views hold the new day.
     */
    private fun processAction(direction: Int) {
        mRender?.setDuration(300)
        when (direction) {
            1 -> {
                mRender?.setAnimation(Slide().InRight(binding.containerDay))
                curDate = addDays(curDate, 1)
                setDate(curDate)
            }

            2 -> {
                mRender?.setAnimation(Slide().InLeft(binding.containerDay))
                curDate = addDays(curDate, -1)
                setDate(curDate)
            }

            3 -> {
                mRender?.setAnimation(Slide().InDown(binding.containerDay))
                // Calendar.add clamps the day, so 31 January plus one month gives the last day of
                // February.
                curDate = addMonths(curDate, 1)
                setDate(curDate)
            }

            else -> {
                mRender?.setAnimation(Slide().InUp(binding.containerDay))
                curDate = addMonths(curDate, -1)
                setDate(curDate)
            }
        }
        mRender?.start()
    }

    /**
     * With a null date the offset counts from now. Calendar.add rolls over months and years, so 31
     * December plus 1 gives 1 January.
     */
    private fun addDays(date: Date?, days: Int): Date {
        val cal = Calendar.getInstance()
        if (date != null){
            cal.time = date
        }
        cal.add(Calendar.DATE, days)
        return cal.time
    }

    private fun addMonths(date: Date?, months: Int): Date {
        val cal = Calendar.getInstance()
        if (date != null){
            cal.time = date
        }
        cal.add(Calendar.MONTH, months)
        return cal.time
    }

    override fun onDateChoose(year: Int, month: Int, day: Int) {
        // The picker's month is 1-based to match MM. For example, 5, 3, 2024 builds "5/3/2024",
        // which parses as 5 March 2024 at midnight. curDate is updated after the redraw.
        val sDate = "$day/$month/$year"
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date: Date? = simpleDateFormat.parse(sDate)
        setDate(date)
        curDate = date
    }

    override fun onActionSuccess(calendar: Calendar) {
        // This only raises the app-wide refresh flag. This screen does not redraw itself after an
        // event is added.
        App.instance.isRefreshed = true
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        val remoteConfig = App.instance.remoteConfig
        // remoteConfig must be available, because the !! turns a null config into an exception.
        admobView?.adUnitId = remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    override fun onResume() {
        super.onResume()
        if (admobView != null) admobView!!.resume()
    }

    override fun onPause() {
        // The ad view pauses before super.onPause, mirroring onResume, which resumes it after
        // super.
        if (admobView != null) admobView!!.pause()
        super.onPause()
    }

    override fun onDestroy() {
        if (admobView != null) admobView!!.destroy()
        // Clearing the queue here ends the self-reposting clock runnable, which would otherwise
        // keep writing to binding after the activity is gone.
        clockHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
