/*
 * A dialog for creating one calendar event. It collects a title, start and end date and time, an
 * all-day flag, solar or lunar dating, a repeat rule, a reminder offset and a color, then stores
 * the event and schedules its reminder. onViewCreated reads the CalendarData argument, seeds
 * calendarStart and calendarEnd from it and wires the listeners. Date pickers, list dialogs and
 * the ad host report back through the callback interfaces the class implements, and each of these
 * updates the two calendars and the shared eventModel. saveEvent completes eventModel and inserts
 * it on an IO coroutine, then schedules the notification, refreshes the widget and requests an
 * interstitial ad. After a save, the dialog is closed from onAdDismissedAds rather than from
 * saveEvent itself.
 */
package com.eltemex.lunarcalendar.fragments

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.colorpicker.ColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.adapter.NotificationEventAdapter
import com.eltemex.lunarcalendar.adapter.RepeatEventAdapter
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.databinding.FragmentAddEventBinding
import com.eltemex.lunarcalendar.event.ActionDatePickerCallback
import com.eltemex.lunarcalendar.event.ActionEventCallback
import com.eltemex.lunarcalendar.event.ActionNotificationCallback
import com.eltemex.lunarcalendar.event.ActionRepeatCallback
import com.eltemex.lunarcalendar.event.AdListener
import com.eltemex.lunarcalendar.internal.utils.DateUtils
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.models.Repeat
import com.eltemex.lunarcalendar.settings.Utils
import com.eltemex.lunarcalendar.settings.Utility
import com.eltemex.lunarcalendar.settings.disableClickTemporarily
import com.eltemex.lunarcalendar.settings.getNameWeekSolar
import com.eltemex.lunarcalendar.settings.getNameWeekSolarFromLunar
import com.eltemex.lunarcalendar.settings.hideKeyboard
import com.eltemex.lunarcalendar.settings.scheduleNotification
import com.eltemex.lunarcalendar.settings.setCalendar
import com.eltemex.lunarcalendar.settings.toDateSolar
import com.eltemex.lunarcalendar.widget.WidgetListEvent
import com.kaopiz.kprogresshud.KProgressHUD
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener and as the receiver for repeat, notification, date-picker and ad
 * callbacks, so every result lands in the fields below.
 */
class AddEventFragment : DialogFragment(R.layout.fragment_add_event),
    View.OnClickListener,
    ActionRepeatCallback, ActionNotificationCallback, ActionDatePickerCallback, AdListener {
    /**
     * Bound in onViewCreated, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentAddEventBinding
    /**
     * Host listener that onAdDismissedAds tells the start calendar. When it is null, a save still
     * happens but no host is told.
     */
    private var mCallback: ActionEventCallback? = null
    private var mAppDatabase: AppDatabase? = null
    /**
     * Argument read in onViewCreated. Its leapMonthInLunar is copied into the model at save.
     */
    private lateinit var calendarData: CalendarData
    /**
     * True while the lunar segment is checked. It chooses how date labels are built and whether
     * saveEvent converts the calendars with toDateSolar.
     */
    private var isSelectLunar = false
    /**
     * Shared by the repeat and notification dialogs. The item click handlers dismiss whichever of
     * the two was opened last.
     */
    private var alert: AlertDialog? = null
    /**
     * Built once in onViewCreated from repeat_list, so each row's type equals its array index, and
     * isCheck marks the selected row.
     */
    private val mRepeatList = ArrayList<Repeat>()
    /**
     * Same layout as mRepeatList, built from notification_list. The row type is the index that
     * notificationMinutes maps to minutes.
     */
    private val mNotificationList = ArrayList<Repeat>()

    /**
     * The editable event bounds. In lunar mode their day, month and year fields hold lunar values
     * while the time of day is kept.
     */
    private var calendarStart = Calendar.getInstance()
    private var calendarEnd = Calendar.getInstance()

    /**
     * Solar snapshots taken when switching to lunar and restored when switching back to solar.
     */
    private var mTmpStartCalendar = Calendar.getInstance()
    private var mTmpEndCalendar = Calendar.getInstance()

    /**
     * Filled in step by step by the all-day, repeat and notification handlers, then completed and
     * inserted by saveEvent.
     */
    internal val eventModel = EventModel()
    /**
     * Hex color string that the color picker replaces. It is stored on the event as is.
     */
    internal var colorEvent = "#38A7FF"
    private var admobView: AdView? = null
    /**
     * Set by saveEvent. onAdDismissedAds closes the dialog only while this is true and then clears
     * it, so an ad dismissal with no save before it leaves the dialog open.
     */
    internal var isDetectShortCut = false


    /**
     * Makes the dialog window use DialogTheme instead of the default dialog style.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    /**
     * Registers the host listener that is told after an ad is dismissed.
     */
    fun setActionEventCallback(callback: ActionEventCallback) {
        this.mCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAddEventBinding.bind(view)
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing it, so the form
        // layout stays fixed.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Routes App's ad events to this fragment, which is how onAdDismissedAds gets called.
        App.instance.setAdListener(this)

        context?.let {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(it)
            // The banner is loaded only when the "premium" preference is false or absent.
            if (!sharedPreferences.getBoolean("premium", false)) {
                loadAdmobBanner()
            }
        }
        mAppDatabase = AppDatabase.getAppDatabase(context)
        binding.toolbar.tvTitle.text = getString(R.string.title_add_event)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setImageResource(R.drawable.ic_close)
        binding.toolbar.tvActionRight.text = getString(R.string.btn_save)


        // Tints the toolbar with the current accent color from Colorful.
        binding.toolbar.toolbar.setBackgroundColor(Colorful().accentColor.colorPack.normal().asInt())
        // The listeners read calendarStart and calendarEnd only when they fire, so they see the
        // values assigned below.
        initControl()

        // API 33 and later use the typed getSerializable, and older versions use the deprecated
        // untyped call with a cast. In both branches a missing "calendar" argument throws, so the
        // fragment must be built through newInstance.
        calendarData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("calendar", CalendarData::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("calendar") as CalendarData
        }

        // Both bounds start one hour after the passed time, and setTime then rounds them. Example:
        // 09:07 becomes 10:07 here, then 10:10 as the start and 11:10 as the end.
        calendarStart = setCalendar(calendarData)
        calendarStart.add(Calendar.HOUR_OF_DAY, 1)

        calendarEnd = setCalendar(calendarData)
        calendarEnd.add(Calendar.HOUR_OF_DAY, 1)

        // The end call passes true, so setTime moves the end one extra hour after writing its date
        // label.
        setTime(binding.tvEventStartDate, binding.tvEventStartTime, calendarStart, false)
        setTime(binding.tvEventEndDate, binding.tvEventEndTime, calendarEnd, true)

        binding.cardViewColor.setCardBackgroundColor(Color.parseColor(colorEvent))
        // The first entry of each array is shown as the default, matching row 0 being marked
        // checked below.
        binding.tvEventRepeat.text = resources.getStringArray(R.array.repeat_list)[0]
        binding.tvNotification.text = resources.getStringArray(R.array.notification_list)[0]

        // One Repeat row per array entry, with only index 0 checked.
        resources.getStringArray(R.array.repeat_list).forEachIndexed { index: Int, item: String ->
            if (index == 0) {
                mRepeatList.add(Repeat(index, item, true))
            } else {
                mRepeatList.add(Repeat(index, item, false))
            }
        }

        resources.getStringArray(R.array.notification_list).forEachIndexed { index: Int, item: String ->
            if (index == 0) {
                mNotificationList.add(Repeat(index, item, true))
            } else {
                mNotificationList.add(Repeat(index, item, false))
            }
        }

    }

    /**
     * Rounds the calendar's minute up, in place, to the next multiple of five and writes the
     * "weekday, dd/MM/yyyy" and "HH:mm" labels. For the end date, an hour is added after the date
     * label is written. Example: 23:18 rounds to 23:20 and the date label shows today; the hour
     * added then moves the calendar to 00:20 on the next day, and that is the time shown.
     */
    private fun setTime(
        viewDate: TextView?,
        viewTime: TextView?,
        calendar: Calendar,
        isEndDate: Boolean
    ) {
        var minute = calendar.get(Calendar.MINUTE)
        // Integer division always moves the minute forward: 12/5=2, (2+1)*5=15, and an exact 10
        // also becomes 15. At 55 or later the result is 60, so the hour advances and the minute
        // becomes 0.
        var nearestFive = (minute / 5 + 1) * 5
        if (nearestFive >= 60) {
            calendar.add(Calendar.HOUR_OF_DAY, 1)
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.set(Calendar.MINUTE, nearestFive)
        }

        var simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        viewDate?.text = getNameWeekSolar(calendar, context)
            .plus(", ")
            .plus(simpleDateFormat.format(calendar.time))
        // Runs after the date label is written, so that label keeps the date from before this hour
        // is added.
        if (isEndDate) {
            calendar.add(Calendar.HOUR_OF_DAY, 1)
        }
        simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        viewTime?.text = simpleDateFormat.format(calendar.time)
    }

    private fun initControl() {
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.toolbar.tvActionRight.setOnClickListener(this)

        // Solar restores the saved solar snapshots, and lunar converts both bounds to lunar
        // fields, keeping the time of day.
        binding.segment.setOnCheckedChangeListener { group, _ ->
            context?.hideKeyboard(binding.edtTitleContent)
            when (group.checkedRadioButtonId) {
                R.id.radioSolar -> {
                    isSelectLunar = false

                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // Clones are used so that later edits to the bounds do not change the
                    // snapshots.
                    calendarStart = mTmpStartCalendar.clone() as Calendar
                    calendarEnd = mTmpEndCalendar.clone() as Calendar

                    binding.tvEventStartDate.text =
                        getNameWeekSolar(calendarStart, context).plus(", ")
                            .plus(simpleDateFormat.format(calendarStart.time))

                    binding.tvEventEndDate.text =
                        getNameWeekSolar(calendarEnd, context).plus(", ")
                            .plus(simpleDateFormat.format(calendarEnd.time))


                }
                R.id.radioLunar -> {
                    isSelectLunar = true

                    // Takes the solar snapshot before calendarStart is overwritten with lunar
                    // fields.
                    mTmpStartCalendar = calendarStart.clone() as Calendar
                    val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    // The lunar month is passed as month - 1, the zero-based form that Calendar
                    // months use. The time fields come from the solar snapshot.
                    val lunarCalendar =
                        LunarCalendar.convertSolar2LunarInVietnamese(calendarStart.time)
                    val data = CalendarData(
                        mTmpStartCalendar.get(Calendar.MILLISECOND),
                        mTmpStartCalendar.get(Calendar.SECOND),
                        mTmpStartCalendar.get(Calendar.MINUTE),
                        mTmpStartCalendar.get(Calendar.HOUR_OF_DAY),
                        lunarCalendar.dayOfMonth,
                        lunarCalendar.month - 1,
                        lunarCalendar.year,
                        calendarData.leapMonthInLunar
                    )
                    calendarStart = setCalendar(data)

                    var textDate = ""
                    // For lunar days 29 and 30, the text is built from the lunar fields directly,
                    // zero-padding the month (3 becomes "03"), rather than by formatting
                    // calendarStart. This way the label shows the lunar day as given even where a
                    // Calendar would not hold it, such as 30/02.
                    if (lunarCalendar.dayOfMonth > 28) {
                        val monthLunar =
                            if (lunarCalendar.month < 10) "0" + lunarCalendar.month.toString() else lunarCalendar.month.toString()
                        // The weekday comes from the solar snapshot, because the weekday belongs
                        // to the real day.
                        textDate = getNameWeekSolar(mTmpStartCalendar, context)
                            .plus(", ").plus(lunarCalendar.dayOfMonth)
                            .plus("/").plus(monthLunar).plus("/")
                            .plus(lunarCalendar.year.toString())
                    } else {
                        textDate = getNameWeekSolar(mTmpStartCalendar, context).plus(", ")
                            .plus(simpleDateFormat.format(calendarStart.time))
                    }

                    binding.tvEventStartDate.text = textDate
                    eventModel.leapMonthInLunar = 0


                    // The end bound goes through the same snapshot, convert and label steps as the
                    // start.
                    mTmpEndCalendar = calendarEnd.clone() as Calendar
                    val lunarCalendarEnd =
                        LunarCalendar.convertSolar2LunarInVietnamese(calendarEnd.time)
                    val dataEnd = CalendarData(
                        mTmpEndCalendar.get(Calendar.MILLISECOND),
                        mTmpEndCalendar.get(Calendar.SECOND),
                        mTmpEndCalendar.get(Calendar.MINUTE),
                        mTmpEndCalendar.get(Calendar.HOUR_OF_DAY),
                        lunarCalendarEnd.dayOfMonth,
                        lunarCalendarEnd.month - 1,
                        lunarCalendarEnd.year,
                        data.leapMonthInLunar
                    )
                    calendarEnd = setCalendar(dataEnd)

                    var textDateEnd = ""
                    if (lunarCalendarEnd.dayOfMonth > 28) {
                        val monthLunar =
                            if (lunarCalendarEnd.month < 10) "0" + lunarCalendarEnd.month.toString() else lunarCalendarEnd.month.toString()
                        textDateEnd = getNameWeekSolar(mTmpEndCalendar, context)
                            .plus(", ").plus(lunarCalendarEnd.dayOfMonth)
                            .plus("/").plus(monthLunar).plus("/")
                            .plus(lunarCalendarEnd.year.toString())
                    } else {
                        textDateEnd = getNameWeekSolar(mTmpEndCalendar, context).plus(", ")
                            .plus(simpleDateFormat.format(calendarEnd.time))
                    }

                    binding.tvEventEndDate.text = textDateEnd


                }
            }
        }


        // INVISIBLE rather than GONE keeps the space of the time views, so the layout does not
        // shift.
        binding.switchAllDay.setOnCheckedChangeListener { buttonView, isChecked ->
            context?.hideKeyboard(binding.edtTitleContent)
            eventModel.isAllDay = isChecked
            binding.tvEventStartTime.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
            binding.tvEventEndTime.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
        }

        binding.tvEventStartDate.setOnClickListener {
            context?.hideKeyboard(binding.edtTitleContent)

            // The true flag tells onActionChooseSuccess that the picked date is the start.
            val datePickerBottomDialog = DatePickerBottomDialog.newInstance(calendarStart, true)
            datePickerBottomDialog.setActionChooseSuccess(this)
            datePickerBottomDialog.show(
                childFragmentManager, DatePickerBottomDialog::class.java.name
            )
        }

        // A 24-hour picker that sets the hour and minute on calendarStart in place. Unlike the
        // date path, it does not compare the result with the end.
        binding.tvEventStartTime.setOnClickListener {
            context?.hideKeyboard(binding.edtTitleContent)
            context?.let {
                TimePickerDialog(it,
                    { view, hourOfDay, minute ->
                        calendarStart.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendarStart.set(Calendar.MINUTE, minute)

                        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        binding.tvEventStartTime.text = simpleDateFormat.format(calendarStart.time)

                    },
                    calendarStart.get(Calendar.HOUR_OF_DAY),
                    calendarStart.get(Calendar.MINUTE),
                    true
                ).show()
            }

        }

        binding.tvEventEndDate.setOnClickListener {
            context?.hideKeyboard(binding.edtTitleContent)

            // The false flag routes the result to the end-date branch of onActionChooseSuccess.
            val datePickerBottomDialog = DatePickerBottomDialog.newInstance(calendarEnd, false)
            datePickerBottomDialog.setActionChooseSuccess(this)
            datePickerBottomDialog.show(
                childFragmentManager, DatePickerBottomDialog::class.java.name
            )
        }

        // Same as the start-time picker, but it edits calendarEnd.
        binding.tvEventEndTime.setOnClickListener {
            context?.hideKeyboard(binding.edtTitleContent)
            context?.let {
                TimePickerDialog(it,
                    { view, hourOfDay, minute ->
                        calendarEnd.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendarEnd.set(Calendar.MINUTE, minute)

                        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        binding.tvEventEndTime.text = simpleDateFormat.format(calendarEnd.time)

                    },
                    calendarEnd.get(Calendar.HOUR_OF_DAY),
                    calendarEnd.get(Calendar.MINUTE),
                    true
                ).show()
            }
        }

        binding.tvEventRepeat.setOnClickListener {
            context?.hideKeyboard(binding.edtTitleContent)

            selectRepeatType()
        }

        binding.containerColor.setOnClickListener {
            context?.hideKeyboard(binding.edtTitleContent)
            // Here it is the clicked view and ctx is the context.
            context?.let { ctx ->
                disableClickTemporarily(it)
                // The picker preselects the current color. The hex string is kept for saving, and
                // the int tints the preview card.
                ColorPickerDialog
                    .Builder(ctx)
                    .setTitle(getString(R.string.event_color_title))
                    .setColorShape(ColorShape.CIRCLE)
                    .setDefaultColor(colorEvent)
                    .setColorListener { color, colorHex ->
                        colorEvent = colorHex
                        binding.cardViewColor.setCardBackgroundColor(color)
                    }
                    .show()
            }
        }


        binding.tvNotification.setOnClickListener {
            context?.hideKeyboard(binding.edtTitleContent)
            selectNotificationType()
        }

    }

    /**
     * Handles only the toolbar's close and save views, which initControl registers.
     */
    override fun onClick(view: View) {
        context?.hideKeyboard(binding.edtTitleContent)

        when (view.id) {
            R.id.imgIconLeft -> {
                this@AddEventFragment.dismiss()
            }
            R.id.tvActionRight -> {
                saveEvent()
            }
        }
    }

    companion object {
        /**
         * Stores the CalendarData under "calendar", the key that onViewCreated reads.
         */
        fun newInstance(calendar: CalendarData): AddEventFragment {
            val args = Bundle()
            val fragment = AddEventFragment()
            args.putSerializable("calendar", calendar)
            fragment.arguments = args
            return fragment
        }

        /**
         * Maps a notification row index to minutes before the event. Type 6 gives 60*24 = 1440
         * (one day) and type 8 gives 10080 (one week). Type 0 and any unknown index give 0.
         */
        fun notificationMinutes(type: Int): Int = when (type) {
            1 -> {
                5
            }
            2 -> {
                15
            }
            3 -> {
                30
            }
            4 -> {
                60
            }
            5 -> {
                60 * 2
            }
            6 -> {
                60 * 24
            }
            7 -> {
                60 * 24 * 2
            }
            8 -> {
                60 * 24 * 7
            }
            else -> {
                0
            }
        }
    }

    /**
     * Takes the picked calendar for one bound. If that leaves start after end, only the other
     * bound's date fields are copied, so its time of day is kept. Example: start picked as 12/05
     * 10:00 with end at 10/05 11:00 makes the end 12/05 11:00.
     */
    override fun onActionChooseSuccess(calendar: Calendar, isStartDate: Boolean) {
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        if (isStartDate) {
            calendarStart = calendar
            if (calendarStart.after(calendarEnd)) {
                calendarEnd.set(Calendar.DATE, calendarStart.get(Calendar.DATE))
                calendarEnd.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH))
                calendarEnd.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR))
                // In lunar mode the calendar holds lunar fields, so the weekday comes from
                // getNameWeekSolarFromLunar instead of getNameWeekSolar.
                binding.tvEventEndDate.text = if (isSelectLunar) {
                    getNameWeekSolarFromLunar(calendarEnd, context).plus(", ")
                        .plus(simpleDateFormat.format(calendarEnd.time))
                } else {
                    getNameWeekSolar(calendarEnd, context).plus(", ")
                        .plus(simpleDateFormat.format(calendarEnd.time))
                }
            }
            binding.tvEventStartDate.text = if (isSelectLunar) {
                getNameWeekSolarFromLunar(calendarStart, context).plus(", ")
                    .plus(simpleDateFormat.format(calendarStart.time))
            } else {
                getNameWeekSolar(calendarStart, context).plus(", ")
                    .plus(simpleDateFormat.format(calendarStart.time))
            }

        } else {
            // Mirror of the start branch: an end before the start pulls the start's date back to
            // the end's date.
            calendarEnd = calendar
            if (calendarEnd.before(calendarStart)) {
                calendarStart.set(Calendar.DATE, calendarEnd.get(Calendar.DATE))
                calendarStart.set(Calendar.MONTH, calendarEnd.get(Calendar.MONTH))
                calendarStart.set(Calendar.YEAR, calendarEnd.get(Calendar.YEAR))
                binding.tvEventStartDate.text = if (isSelectLunar) {
                    getNameWeekSolarFromLunar(calendarStart, context).plus(", ")
                        .plus(simpleDateFormat.format(calendarStart.time))
                } else {
                    getNameWeekSolar(calendarStart, context).plus(", ")
                        .plus(simpleDateFormat.format(calendarStart.time))
                }
            }
            binding.tvEventEndDate.text = if (isSelectLunar) {
                getNameWeekSolarFromLunar(calendarEnd, context).plus(", ")
                    .plus(simpleDateFormat.format(calendarEnd.time))
            } else {
                getNameWeekSolar(calendarEnd, context).plus(", ")
                    .plus(simpleDateFormat.format(calendarEnd.time))
            }
        }
    }

    /**
     * Shows repeat_list in a list dialog whose adapter calls back onItemRepeatClick. The dialog is
     * stored in alert so that the callback can close it.
     */
    private fun selectRepeatType() {

        context?.let {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(it, com.github.dhaval2404.colorpicker.R.style.question_dialog)

            // Inflated with no parent, because the view is handed to the AlertDialog.
            val view = layoutInflater.inflate(R.layout.dialog_repeat_layout, null)
            val recyclerRepeat: RecyclerView? = view.findViewById(R.id.recyclerView)
            recyclerRepeat?.apply {
                layoutManager = LinearLayoutManager(activity)
            }
            recyclerRepeat?.adapter = RepeatEventAdapter(mRepeatList, this)
            builder.setView(view)

            // Create the AlertDialog
            alert = builder.create()

            alert?.show()

        }
    }

    /**
     * Type 0 means no repeat. repeatValue is fixed at 1, and the type drives both repeatType and
     * setEventRepeatPeriod. The isCheck flags are rewritten so that reopening the dialog shows the
     * new choice.
     */
    override fun onItemRepeatClick(repeat: Repeat) {
        alert?.dismiss()
        eventModel.isRepeat = repeat.type > 0
        eventModel.repeatValue = 1
        eventModel.repeatType = repeat.type
        eventModel.setEventRepeatPeriod(repeat.type)
        mRepeatList.forEachIndexed { index, item ->
            item.isCheck = repeat.type == index
        }
        binding.tvEventRepeat.text = repeat.repeatName

    }

    /**
     * Same dialog layout as selectRepeatType, but over mNotificationList with
     * NotificationEventAdapter.
     */
    private fun selectNotificationType() {

        context?.let {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(it, com.github.dhaval2404.colorpicker.R.style.question_dialog)

            val view = layoutInflater.inflate(R.layout.dialog_repeat_layout, null)
            val recyclerRepeat: RecyclerView? = view.findViewById(R.id.recyclerView)
            recyclerRepeat?.apply {
                layoutManager = LinearLayoutManager(activity)
            }
            recyclerRepeat?.adapter = NotificationEventAdapter(mNotificationList, this)
            builder.setView(view)

            // Create the AlertDialog
            alert = builder.create()

            alert?.show()

        }

    }

    /**
     * Stores the row index as notificationType and its minute offset as notificationValue, then
     * moves the check mark to that row.
     */
    override fun onItemNotificationClick(notify: Repeat) {
        alert?.dismiss()
        eventModel.notificationType = notify.type
        saveNotificationValue(notify.type)
        mNotificationList.forEachIndexed { index, item ->
            item.isCheck = notify.type == index
        }
        binding.tvNotification.text = notify.repeatName

    }

    /**
     * Converts the chosen index to minutes, for example type 3 becomes 30.
     */
    private fun saveNotificationValue(type: Int) {
        eventModel.notificationValue = notificationMinutes(type)
    }

    /**
     * A title that is empty or only whitespace shows an error on the field and returns before any
     * state changes.
     */
    private fun saveEvent() {
        val title = binding.edtTitleContent.text.toString().trim()
        if (title.isEmpty()) {
            binding.edtTitle.error = getString(R.string.error_text_event)
            return
        }
        // Zeroing seconds and milliseconds makes the stored times whole minutes.
        calendarStart.set(Calendar.SECOND, 0)
        calendarStart.set(Calendar.MILLISECOND, 0)
        calendarEnd.set(Calendar.SECOND, 0)
        calendarEnd.set(Calendar.MILLISECOND, 0)

        // An all-day event spans from the start day's midnight to the end day's midnight as
        // computed by DateUtils.setTimeToMidnight.
        if (eventModel.isAllDay) {
            calendarStart = DateUtils.setTimeToMidnight(calendarStart)
            calendarEnd = DateUtils.setTimeToMidnight(calendarEnd)
        }


        // lunarDate must be read before toDateSolar replaces calendarStart, because afterwards
        // both bounds hold solar dates, which is what startDate and endDate store.
        if (isSelectLunar) {
            eventModel.lunarDate = calendarStart.time
            calendarStart = calendarStart.toDateSolar()
            calendarEnd = calendarEnd.toDateSolar()
        }


        val roomDAO = mAppDatabase?.roomDAO
        eventModel.eventId = 0
        eventModel.typeEvent = Utility.EVENT_TYPE
        eventModel.eventTitle = title
        eventModel.isLunar = isSelectLunar
        eventModel.startDate = calendarStart.time
        eventModel.endDate = calendarEnd.time
        // At creation, originalStartDate equals startDate.
        eventModel.originalStartDate = calendarStart.time
        eventModel.color = colorEvent
        eventModel.description = binding.edtDescriptionContent.text.toString().trim()
        eventModel.leapMonthInLunar = calendarData.leapMonthInLunar

        // A cancellable spinner stays on screen until the insert finishes.
        val hud = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading_wait))
            .setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f).show()

        // Set before the coroutine starts, so an ad dismissal after this save closes the dialog.
        isDetectShortCut = true

        // The insert runs on IO while the toast, notification and widget refresh wait for it on
        // Main. The notification is therefore scheduled only after the row is written. They use
        // the application, since the dialog may be closed by then.
        GlobalScope.launch(Dispatchers.Main) {
            val asyncTask = async(Dispatchers.IO) {
                roomDAO?.insertEvents(eventModel)
            }
            // Waits for the insert, so everything below runs after the row is written.
            asyncTask.await()

            hud.dismiss()

            Toast.makeText(
                App.instance,
                App.instance.getString(R.string.msg_saved),
                Toast.LENGTH_SHORT
            ).show()
            App.instance.isRefreshed = true
            notifyEvent(eventModel)
            WidgetListEvent.refreshWidget(App.instance)


            // context may be null by then if the fragment was detached, and the call is then
            // skipped.
            context?.hideKeyboard(binding.edtTitleContent)

            isDetectShortCut = true
            // The interstitial is requested only while the fragment is still attached to an
            // activity. Its dismissal arrives in onAdDismissedAds.
            activity?.let { App.instance.showInterstitialAd(it) }
            asyncTask.cancel()
            this.cancel()


        }
    }

    /**
     * Turns repeatType into a repeat interval. Type 2 is 7 × 24 × 3600 × 1000 = 604800000 ms. Any
     * type outside 0 to 4 gives null, and the result is passed with the event to
     * scheduleNotification.
     */
    internal fun notifyEvent(event: EventModel) {
        // Repeat interval in milliseconds: none, day, week, mean month, mean year
        val time = when (event.repeatType) {
            0 -> {
                0L
            }
            1 -> {
                AlarmManager.INTERVAL_DAY
            }
            2 -> {
                604800000L
            }
            3 -> {
                Utils.MONTH_IN_MILLISECONDS
            }
            4 -> {
                Utils.YEAR_IN_MILLISECONDS
            }
            else -> {
                null
            }


        }


        App.instance.scheduleNotification(
            event, time
        )

    }

    /**
     * The dialog closes only after a save, while the host callback gets calendarStart on every ad
     * dismissal.
     */
    override fun onAdDismissedAds() {
        if (isDetectShortCut) {
            this.dismiss()
            isDetectShortCut = false
        }

        mCallback?.onActionSuccess(calendarStart)
    }


    /**
     * The banner's ad unit id is read from remote config under "calendar_admob_banner". The !!
     * throws if App.instance.remoteConfig is null.
     */
    private fun loadAdmobBanner() {
        context?.let {
            admobView = AdView(it)
            admobView?.setAdSize(AdSize.BANNER)
            admobView?.adUnitId =
                App.instance.remoteConfig?.getString(
                    "calendar_admob_banner"
                )!!

            // The AdView is added to the layout's banner container before the ad request starts.
            binding.adViewBanner.addView(admobView)

            // Create an ad request.
            val adRequest: AdRequest = AdRequest.Builder().build()

            // Start loading the ad in the background.
            admobView?.loadAd(adRequest)
        }
    }

    /**
     * Resumes the banner's AdView when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    /**
     * Pauses the banner before the fragment pauses.
     */
    override fun onPause() {
        admobView?.pause()
        super.onPause()
    }

    /**
     * Releases the AdView before the fragment is destroyed.
     */
    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }


}
