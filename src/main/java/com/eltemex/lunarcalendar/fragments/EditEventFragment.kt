/*
 * Edits an existing calendar event in a dialog and saves it either for the whole event or as a
 * one-occurrence exception. The event comes serialized in the arguments. onViewCreated copies it
 * into the form and into two working calendars. initControl then wires each field to a picker
 * whose callback writes back into those calendars, into mEvent or into colorEvent. The solar/lunar
 * segment switches the working calendars between solar dates and calendars that hold lunar day,
 * month and year fields, keeping solar snapshots aside. Saving cancels the old notification,
 * normalizes the times, converts lunar fields back to solar and hands the write to a main-thread
 * coroutine.
 */
package com.eltemex.lunarcalendar.fragments

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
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
import com.eltemex.lunarcalendar.event.ActionChooseCallback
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
import com.eltemex.lunarcalendar.settings.cancelNotification
import com.eltemex.lunarcalendar.settings.disableClickTemporarily
import com.eltemex.lunarcalendar.settings.getNameWeekSolar
import com.eltemex.lunarcalendar.settings.getNameWeekSolarFromLunar
import com.eltemex.lunarcalendar.settings.hideKeyboard
import com.eltemex.lunarcalendar.settings.scheduleNotification
import com.eltemex.lunarcalendar.settings.setCalendar
import com.eltemex.lunarcalendar.settings.toDateSolar
import com.kaopiz.kprogresshud.KProgressHUD
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Serves as its own click listener and as the callback for the repeat list, the notification list,
 * the ad listener, the edit-scope chooser and the date picker; the last two both report through
 * overloads of onActionChooseSuccess.
 */
class EditEventFragment : DialogFragment(R.layout.fragment_add_event), View.OnClickListener,
    ActionRepeatCallback, ActionChooseCallback, ActionNotificationCallback, ActionDatePickerCallback, AdListener {

    private var admobView: AdView? = null
    private var mCallback: ActionEventCallback? = null
    /**
     * Bound in onViewCreated, so it may only be touched from that point on, which is true of every
     * listener installed in initControl.
     */
    lateinit var binding: FragmentAddEventBinding
    /**
     * True while calendarStart and calendarEnd hold lunar day, month and year fields rather than a
     * solar date; it decides how labels are built and whether saving converts back to solar.
     */
    private var isSelectLunar: Boolean = false
    /**
     * Shared by the repeat and notification dialogs; only one is open at a time, and each
     * item-click callback dismisses whichever was created last.
     */
    private var alert: AlertDialog? = null
    /**
     * Changed in place by the pickers and by saving, then passed to the app-level callback once
     * the ad is dismissed.
     */
    var mEvent: EventModel? = null
    /**
     * Filled once in onViewCreated with one entry per repeat_list string; each entry's check flag
     * marks the current choice for RepeatEventAdapter.
     */
    private var mRepeatList: ArrayList<Repeat> = ArrayList()
    private var mNotificationList: ArrayList<Repeat> = ArrayList()
    /**
     * Working start and end values; after a date pick they may be the very Calendar objects the
     * picker returned.
     */
    private var calendarStart = Calendar.getInstance()
    private var calendarEnd = Calendar.getInstance()
    /**
     * Solar snapshots taken when switching to lunar, restored by setTimeSolarLabel.
     */
    private var mTmpStartCalendar: Calendar = Calendar.getInstance()
    private var mTmpEndCalendar: Calendar = Calendar.getInstance()
    private var mAppDatabase: AppDatabase? = null
    /**
     * Hex string used as the picker default; replaced by the event's own color on load and by each
     * color pick, and written to the event on save.
     */
    var colorEvent = "#38A7FF"

    /**
     * Gives the dialog its look through R.style.DialogTheme instead of the default dialog theme.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    fun setActionEventCallback(callback: ActionEventCallback) {
        this.mCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAddEventBinding.bind(view)
        // Pans the window rather than resizing it when the keyboard opens, so the focused field
        // stays on screen.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Registers this fragment so onAdDismissedAds is called when the app's ad closes.
        App.instance.setAdListener(this)
        context?.let {
            // The ad banner is loaded only when the "premium" preference is false or absent.
            val premium = PreferenceManager.getDefaultSharedPreferences(it)
                .getBoolean("premium", false)
            if (!premium)
                loadAdmobBanner()
        }
        // On API 33 and above the typed getSerializable overload is used; older versions use the
        // untyped call plus a cast.
        mEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("event_id", EventModel::class.java)
        } else {
            arguments?.getSerializable("event_id") as EventModel
        }
        mAppDatabase = AppDatabase.getAppDatabase(context)
        binding.toolbar.tvTitle.text = getString(R.string.title_edit_event)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setImageResource(R.drawable.ic_close)
        binding.toolbar.tvActionRight.text = getString(R.string.btn_save)
        // Tints the toolbar with the accent color from Colorful.
        binding.toolbar.toolbar.setBackgroundColor(Colorful().accentColor.colorPack.normal().asInt())
        mEvent?.let {
            binding.edtTitleContent.setText(it.title)
            // Moves the cursor to the end of the restored title.
            binding.edtTitleContent.setSelection(it.title.length)
            binding.switchAllDay.isChecked = it.isAllDay
            isSelectLunar = it.isLunar
            calendarStart.time = it.startDate
            calendarEnd.time = it.endDate
            // Clones so later changes to calendarStart and calendarEnd do not alter the snapshots.
            mTmpStartCalendar = calendarStart.clone() as Calendar
            mTmpEndCalendar = calendarEnd.clone() as Calendar
            binding.cardViewColor.setCardBackgroundColor(Color.parseColor(it.color))
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            binding.tvEventStartTime.text = sdf.format(calendarStart.time)
            binding.tvEventEndTime.text = sdf.format(calendarEnd.time)
            // repeatType is used as an index into repeat_list, so it must lie within that array's
            // bounds; notificationType works the same way below.
            binding.tvEventRepeat.text = resources.getStringArray(R.array.repeat_list)[it.repeatType]
            colorEvent = it.color
            binding.edtDescriptionContent.setText(it.description)
            val sdf1 = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            binding.tvEventStartDate.text =
                "${mTmpStartCalendar.getNameWeekSolar(context)}, ${sdf1.format(calendarStart.time)}"
            binding.tvEventEndDate.text =
                "${mTmpEndCalendar.getNameWeekSolar(context)}, ${sdf1.format(calendarEnd.time)}"
            // Runs before initControl installs the checked-change listener, so this call does not
            // trigger setTimeLunarLabel; for lunar events that conversion is done once, right
            // after initControl.
            binding.segment.check(if (it.isLunar) R.id.radioLunar else R.id.radioSolar)
            // Builds radio-style entries; with repeatType 2 only the entry at index 2 starts
            // checked.
            resources.getStringArray(R.array.repeat_list).forEachIndexed { index, s ->
                mRepeatList.add(Repeat(index, s, index == it.repeatType))
            }
            binding.tvNotification.text =
                resources.getStringArray(R.array.notification_list)[it.notificationType]
            resources.getStringArray(R.array.notification_list).forEachIndexed { index, s ->
                mNotificationList.add(Repeat(index, s, index == it.notificationType))
            }
        }
        initControl()
        // A lunar event is edited in lunar fields, which saving converts back to solar.
        if (mEvent?.isLunar == true) setTimeLunarLabel()
    }

    /**
     * Every handler here first hides the keyboard from the title field, then opens a picker or
     * updates state.
     */
    private fun initControl() {
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.toolbar.tvActionRight.setOnClickListener(this)
        // Switching modes either restores the solar snapshots or converts the current dates to
        // lunar fields.
        binding.segment.setOnCheckedChangeListener { group, _ ->
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            when (group.checkedRadioButtonId) {
                R.id.radioSolar -> {
                    this.isSelectLunar = false
                    setTimeSolarLabel()
                }
                R.id.radioLunar -> {
                    this.isSelectLunar = true
                    setTimeLunarLabel()
                }
            }
        }
        binding.switchAllDay.setOnCheckedChangeListener { _, isChecked ->
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            // Written straight to mEvent, so the all-day flag is applied to the event even before
            // save.
            mEvent?.isAllDay = isChecked
            // INVISIBLE rather than GONE keeps the row layout from shifting when the time labels
            // are hidden.
            binding.tvEventStartTime.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
            binding.tvEventEndTime.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
        }
        binding.tvEventStartDate.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            // The true flag marks this as the start date; the picked Calendar returns through
            // onActionChooseSuccess(calendar, isStartDate).
            val datePickerBottomDialog = DatePickerBottomDialog.newInstance(calendarStart, true)
            datePickerBottomDialog.setActionChooseSuccess(this)
            datePickerBottomDialog.show(childFragmentManager, DatePickerBottomDialog::class.java.name)
        }
        binding.tvEventStartTime.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            // A 24-hour picker seeded with the current start time; only hour and minute change,
            // the date and the end time are left as they are.
            context?.let { contextLet ->
                TimePickerDialog(contextLet, { _, hourOfDay, minute ->
                    calendarStart.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendarStart.set(Calendar.MINUTE, minute)
                    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                    binding.tvEventStartTime.text = sdf.format(calendarStart.time)
                }, calendarStart.get(Calendar.HOUR_OF_DAY), calendarStart.get(Calendar.MINUTE), true).show()
            }
        }
        binding.tvEventEndDate.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            // The false flag marks the end date, so the result lands in the else branch of
            // onActionChooseSuccess.
            val datePickerBottomDialog = DatePickerBottomDialog.newInstance(calendarEnd, false)
            datePickerBottomDialog.setActionChooseSuccess(this)
            datePickerBottomDialog.show(childFragmentManager, DatePickerBottomDialog::class.java.name)
        }
        binding.tvEventEndTime.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            context?.let { contextLet ->
                TimePickerDialog(contextLet, { _, hourOfDay, minute ->
                    calendarEnd.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendarEnd.set(Calendar.MINUTE, minute)
                    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                    binding.tvEventEndTime.text = sdf.format(calendarEnd.time)
                }, calendarEnd.get(Calendar.HOUR_OF_DAY), calendarEnd.get(Calendar.MINUTE), true).show()
            }
        }
        binding.tvEventRepeat.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            selectRepeatType()
        }
        binding.containerColor.setOnClickListener {
            context?.let { contextLet ->
                hideKeyboard(contextLet, binding.edtTitleContent)
                // it is the clicked container view passed to disableClickTemporarily.
                it.disableClickTemporarily()
                ColorPickerDialog.Builder(contextLet)
                    .setTitle(getString(R.string.event_color_title))
                    .setColorShape(ColorShape.CIRCLE)
                    .setDefaultColor(colorEvent)
                    .setColorListener { _, colorHex ->
                        colorEvent = colorHex
                        // colorHex comes from the picker as a string Color.parseColor accepts.
                        binding.cardViewColor.setCardBackgroundColor(Color.parseColor(colorHex))
                    }
                    .show()
            }
        }
        binding.tvNotification.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtTitleContent) }
            selectNotificationType()
        }
    }

    /**
     * Restores both working calendars from the solar snapshots and shows them as solar dates with
     * weekday names.
     */
    private fun setTimeSolarLabel() {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        calendarStart = mTmpStartCalendar.clone() as Calendar
        calendarEnd = mTmpEndCalendar.clone() as Calendar
        binding.tvEventStartDate.text = "${calendarStart.getNameWeekSolar(context)}, ${sdf.format(calendarStart.time)}"
        binding.tvEventEndDate.text = "${calendarEnd.getNameWeekSolar(context)}, ${sdf.format(calendarEnd.time)}"
    }

    /**
     * Snapshots the current solar values, then rebuilds each working calendar with the solar time
     * of day but the lunar day, month and year, reusing the event's leap-month value or 0.
     */
    private fun setTimeLunarLabel() {
        mTmpStartCalendar = calendarStart.clone() as Calendar
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // The weekday shown stays the solar one, taken from the snapshot, since the lunar-field
        // calendar would not give the real weekday.
        val lunarDate = LunarCalendar.convertSolar2LunarInVietnamese(calendarStart.time)
        // CalendarData takes a zero-based month like Calendar.MONTH, so lunar month 8 is passed as
        // 7.
        calendarStart = setCalendar(
            CalendarData(
                mTmpStartCalendar[Calendar.MILLISECOND], mTmpStartCalendar[Calendar.SECOND],
                mTmpStartCalendar[Calendar.MINUTE], mTmpStartCalendar[Calendar.HOUR_OF_DAY],
                lunarDate.dayOfMonth, lunarDate.month - 1, lunarDate.year, mEvent?.leapMonthInLunar ?: 0
            )
        )
        // Days after the 28th are printed from the lunar date directly
        binding.tvEventStartDate.text = if (lunarDate.dayOfMonth > 28) {
            // Zero-pads the month to two digits: month 3 becomes "03", while 11 stays "11".
            var month = "${lunarDate.month}"
            if (lunarDate.month < 10)
                month = "0" + month
            "${mTmpStartCalendar.getNameWeekSolar(context)}, ${lunarDate.dayOfMonth}/${month}/${lunarDate.year}"
        } else {
            "${mTmpStartCalendar.getNameWeekSolar(context)}, ${sdf.format(calendarStart.time)}"
        }
        // The end date goes through the same steps as the start date above.
        mTmpEndCalendar = calendarEnd.clone() as Calendar
        val lunarDateEnd = LunarCalendar.convertSolar2LunarInVietnamese(calendarEnd.time)
        calendarEnd = setCalendar(
            CalendarData(
                mTmpEndCalendar[Calendar.MILLISECOND], mTmpEndCalendar[Calendar.SECOND],
                mTmpEndCalendar[Calendar.MINUTE], mTmpEndCalendar[Calendar.HOUR_OF_DAY],
                lunarDateEnd.dayOfMonth, lunarDateEnd.month - 1, lunarDateEnd.year, mEvent?.leapMonthInLunar ?: 0
            )
        )
        binding.tvEventEndDate.text = if (lunarDateEnd.dayOfMonth > 28) {
            var month = "${lunarDateEnd.month}"
            if (lunarDateEnd.month < 10)
                month = "0" + month
            "${mTmpEndCalendar.getNameWeekSolar(context)}, ${lunarDateEnd.dayOfMonth}/${month}/${lunarDateEnd.year}"
        } else {
            "${mTmpEndCalendar.getNameWeekSolar(context)}, ${sdf.format(calendarEnd.time)}"
        }
    }

    /**
     * Takes the picked date as the new start or end. If the new start falls after the end, the end
     * is moved to the start's day, month and year while keeping its own time, and the reverse
     * holds when a new end falls before the start. For example, picking a start on the 15th when
     * the end is on the 10th moves the end to the 15th at its previous hour. In lunar mode the
     * weekday comes from getNameWeekSolarFromLunar because the calendar holds lunar fields.
     */
    override fun onActionChooseSuccess(
        calendar: Calendar,
        isStartDate: Boolean
    ) {
        //Return date picker
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        if (isStartDate) {
            calendarStart = calendar
            // after() compares full instants, so a start on the same day but at a later hour also
            // triggers the move.
            if (calendar.after(calendarEnd)) {
                calendarEnd.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH))
                calendarEnd.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                calendarEnd.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
                binding.tvEventEndDate.text = if (this.isSelectLunar)
                    "${calendarEnd.getNameWeekSolarFromLunar(context)}, ${sdf.format(calendarEnd.time)}"
                else
                    "${calendarEnd.getNameWeekSolar(context)}, ${sdf.format(calendarEnd.time)}"
            }
            binding.tvEventStartDate.text =
                if (this.isSelectLunar)
                    "${calendarStart.getNameWeekSolarFromLunar(context)}, ${sdf.format(calendarStart.time)}"
                else
                    "${calendarStart.getNameWeekSolar(context)}, ${sdf.format(calendarStart.time)}"
        } else {
            calendarEnd = calendar
            if (calendar.before(calendarStart)) {
                calendarStart.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH))
                calendarStart.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                calendarStart.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
                binding.tvEventStartDate.text =
                    if (this.isSelectLunar)
                        "${calendarStart.getNameWeekSolarFromLunar(context)}, ${sdf.format(calendarStart.time)}"
                    else
                        "${calendarStart.getNameWeekSolar(context)}, ${sdf.format(calendarStart.time)}"
            }
            binding.tvEventEndDate.text =
                if (this.isSelectLunar)
                    "${calendarEnd.getNameWeekSolarFromLunar(context)}, ${sdf.format(calendarEnd.time)}"
                else
                    "${calendarEnd.getNameWeekSolar(context)}, ${sdf.format(calendarEnd.time)}"
        }
    }

    /**
     * Hides the keyboard, then handles the two toolbar buttons: close dismisses without saving,
     * and save decides which edit path runs.
     */
    override fun onClick(view: View) {
        context?.let { hideKeyboard(it, binding.edtTitleContent) }
        when (view.id) {
            R.id.imgIconLeft -> {
                dismiss()
            }
            R.id.tvActionRight -> {
                mEvent?.let { event ->
                    if (event.repeatType == Utility.REPEAT_NO_TYPE) {
                        editAllEvent()
                    } else {
                        val chooseEditEventFragment = ChooseEditEventFragment.newInstance(2)
                        chooseEditEventFragment.setActionChooseCallback(this)
                        chooseEditEventFragment.show(
                            childFragmentManager,
                            ChooseEditEventFragment::class.java.name
                        )
                    }
                }
            }
        }
    }

    /**
     * The chooser's answer: 1 saves this occurrence as a separate exception and 2 saves the whole
     * event; any other value does nothing.
     */
    override fun onActionChooseSuccess(type: Int) {
        when (type) {
            1 -> editExceptionEvent()
            2 -> editAllEvent()
        }
    }

    /**
     * Shows the repeat list in a dialog built from dialog_repeat_layout; choosing an item calls
     * back into onItemRepeatClick.
     */
    private fun selectRepeatType() {
        context?.let { con ->
            val builder = AlertDialog.Builder(
                con, com.github.dhaval2404.colorpicker.R.style.question_dialog
            )
            // Inflated with a null parent because the view is handed to the dialog through
            // setView.
            val root = layoutInflater.inflate(R.layout.dialog_repeat_layout, null)
            val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            recyclerView?.adapter = RepeatEventAdapter(mRepeatList, this)
            builder.setView(root)
            alert = builder.create()
            alert?.show()
        }
    }

    /**
     * Applies the chosen repeat to mEvent at once: any type above 0 counts as repeating, the
     * repeat value is reset to 1, and the check marks move so only the chosen index stays checked.
     */
    override fun onItemRepeatClick(repeat: Repeat) {
        alert?.dismiss()
        mEvent?.isRepeat = repeat.type > 0
        mEvent?.repeatValue = 1
        mEvent?.repeatType = repeat.type
        mEvent?.setEventRepeatPeriod(repeat.type)
        mRepeatList.forEachIndexed { index, it ->
            it.isCheck = (repeat.type == index)
        }
        binding.tvEventRepeat.text = repeat.repeatName
    }

    /**
     * Same dialog layout as the repeat list, but filled with NotificationEventAdapter, which
     * reports to onItemNotificationClick.
     */
    private fun selectNotificationType() {
        context?.let { con ->
            val builder = AlertDialog.Builder(
                con, com.github.dhaval2404.colorpicker.R.style.question_dialog
            )
            val root = layoutInflater.inflate(R.layout.dialog_repeat_layout, null)
            val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            recyclerView?.adapter = NotificationEventAdapter(mNotificationList, this)
            builder.setView(root)
            alert = builder.create()
            alert?.show()
        }
    }

    override fun onItemNotificationClick(notify: Repeat) {
        alert?.dismiss()
        mEvent?.notificationType = notify.type
        // Converts the chosen notification index to minutes through AddEventFragment.
        mEvent?.notificationValue = AddEventFragment.notificationMinutes(notify.type)
        mNotificationList.forEachIndexed { index, it ->
            it.isCheck = (notify.type == index)
        }
        binding.tvNotification.text = notify.repeatName
    }

    /**
     * Saves the edited form as a new non-repeating event tied to one occurrence of the series,
     * leaving the original series data in eventClone.
     */
    private fun editExceptionEvent() {
        val title = binding.edtTitleContent.text.toString().trim()
        // An empty or blank title shows an error on the title field and stops the save before
        // anything is changed.
        if (title.isEmpty()) {
            binding.edtTitle.error = getString(R.string.error_text_event)
            return
        }
        // The event's current notification is cancelled up front; any new one is not set in this
        // method.
        mEvent?.let {
            context?.let { con ->
                con.cancelNotification(it.id)
            }
        }
        // Seconds and milliseconds are cleared so stored times are whole minutes.
        calendarStart.set(Calendar.SECOND, 0)
        calendarStart.set(Calendar.MILLISECOND, 0)
        calendarEnd.set(Calendar.SECOND, 0)
        calendarEnd.set(Calendar.MILLISECOND, 0)
        // All-day events are moved to midnight through DateUtils after the seconds are cleared.
        if (mEvent?.isAllDay == true) {
            calendarStart = DateUtils.setTimeToMidnight(calendarStart)
            calendarEnd = DateUtils.setTimeToMidnight(calendarEnd)
        }
        // In lunar mode the lunar-field start time is kept in lunarDate before both calendars are
        // turned back into solar dates.
        if (isSelectLunar) {
            mEvent?.lunarDate = calendarStart.time
            calendarStart = calendarStart.toDateSolar()
            calendarEnd = calendarEnd.toDateSolar()
        }
        val roomDAO = mAppDatabase?.roomDAO
        // Cloned before any field changes, so the clone still carries the original id, start date
        // and repeat settings.
        val eventClone = mEvent?.clone()
        // Id 0 marks the edited copy as a new record separate from the series.
        mEvent?.id = 0
        mEvent?.typeEvent = Utility.EVENT_TYPE
        mEvent?.setEventTitle(title)
        mEvent?.isLunar = isSelectLunar
        mEvent?.startDate = calendarStart.time
        mEvent?.endDate = calendarEnd.time
        // The start of the series occurrence it replaces is recorded as its original start.
        mEvent?.originalStartDate = eventClone?.startDate
        mEvent?.color = colorEvent
        // The exception is a single event, so its repeat type and repeat period are cleared.
        mEvent?.repeatType = Utility.REPEAT_NO_TYPE
        mEvent?.description = binding.edtDescriptionContent.text.toString().trim()
        mEvent?.setEventRepeatPeriod(0)
        // A spinning, cancellable progress overlay with a dimmed background stays up while the
        // save runs.
        val hud: KProgressHUD = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading_wait))
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        // Runs on the main dispatcher and passes the scope, the overlay, the DAO and the original
        // clone to saveExceptionEvent.
        GlobalScope.launch(Dispatchers.Main) {
            saveExceptionEvent(this, hud, roomDAO, eventClone)
        }
    }

    /**
     * Same checks and date preparation as editExceptionEvent, but mEvent keeps its id and repeat
     * settings, so the change applies to the whole event.
     */
    private fun editAllEvent() {
        val title = binding.edtTitleContent.text.toString().trim()
        if (title.isEmpty()) {
            binding.edtTitle.error = getString(R.string.error_text_event)
            return
        }
        mEvent?.let {
            context?.let { con ->
                con.cancelNotification(it.id)
            }
        }
        calendarStart.set(Calendar.SECOND, 0)
        calendarStart.set(Calendar.MILLISECOND, 0)
        calendarEnd.set(Calendar.SECOND, 0)
        calendarEnd.set(Calendar.MILLISECOND, 0)
        if (mEvent?.isAllDay == true) {
            calendarStart = DateUtils.setTimeToMidnight(calendarStart)
            calendarEnd = DateUtils.setTimeToMidnight(calendarEnd)
        }
        if (isSelectLunar) {
            mEvent?.lunarDate = calendarStart.time
            calendarStart = calendarStart.toDateSolar()
            calendarEnd = calendarEnd.toDateSolar()
        }
        val roomDAO = mAppDatabase?.roomDAO
        // Keeps the existing id so updateEvents targets the same row.
        mEvent?.id = mEvent?.id ?: 0
        mEvent?.typeEvent = Utility.EVENT_TYPE
        mEvent?.setEventTitle(title)
        mEvent?.isLunar = isSelectLunar
        mEvent?.startDate = calendarStart.time
        mEvent?.endDate = calendarEnd.time
        mEvent?.originalStartDate = mEvent?.originalStartDate
        mEvent?.lunarDate = mEvent?.lunarDate
        mEvent?.color = colorEvent
        // Keeps the current repeat type, falling back to 0; leapMonthInLunar below follows the
        // same rule.
        mEvent?.repeatType = mEvent?.repeatType ?: 0
        mEvent?.leapMonthInLunar = mEvent?.leapMonthInLunar ?: 0
        mEvent?.description = binding.edtDescriptionContent.text.toString().trim()
        val hud: KProgressHUD = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading_wait))
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        // Hands the scope, the overlay and the DAO to saveAllEvents on the main dispatcher.
        GlobalScope.launch(Dispatchers.Main) {
            saveAllEvents(this, hud, roomDAO)
        }
    }

    /**
     * Maps the event's repeat type to a repeat interval and schedules its notification through the
     * app; a null event does nothing.
     */
    fun notifyEvent(eventModel: EventModel?) {
        eventModel?.let {
            // Repeat interval in milliseconds per repeat type
            val intervalTime: Long? = when (it.repeatType) {
                // Type 0 gives 0L, 1 gives AlarmManager.INTERVAL_DAY, 3 and 4 use the Utils
                // constants, and any type outside 0 to 4 gives null.
                0 -> 0L
                1 -> AlarmManager.INTERVAL_DAY
                2 -> 604800000L
                3 -> Utils.MONTH_IN_MILLISECONDS
                4 -> Utils.YEAR_IN_MILLISECONDS
                else -> null
            }
            App.instance.scheduleNotification(it, intervalTime)
        }
    }

    /**
     * Called when the app's ad closes; it dismisses this dialog, then sends the edited event to
     * the app-level callback.
     */
    override fun onAdDismissedAds() {
        dismiss()
        App.instance.mCallback?.onActionUpdateEvent(mEvent)
    }

    companion object {
        /**
         * Stores the event under "event_id", the same key onViewCreated reads it back with.
         */
        fun newInstance(event: EventModel): EditEventFragment {
            val fragment = EditEventFragment()
            val bundle = Bundle()
            bundle.putSerializable("event_id", event)
            fragment.arguments = bundle
            return fragment
        }
    }

    //Load Admob
    private fun loadAdmobBanner() {
        // Creates a banner AdView, adds it to the adViewBanner container and requests an ad;
        // nothing happens once the fragment has no context.
        context?.let {
            admobView = AdView(it).apply {
                this.setAdSize(AdSize.BANNER)
                // The ad unit id comes from the remote config key "calendar_admob_banner".
                this.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
            }
            binding.adViewBanner.addView(admobView)
            val adRequestBanner = AdRequest.Builder().build()
            admobView?.loadAd(adRequestBanner)
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the banner so it resumes with the fragment.
        admobView?.resume()
    }

    override fun onPause() {
        // Pauses the banner before the fragment's own pause runs.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Destroys the banner before the fragment is torn down.
        admobView?.destroy()
        super.onDestroy()
    }
}
