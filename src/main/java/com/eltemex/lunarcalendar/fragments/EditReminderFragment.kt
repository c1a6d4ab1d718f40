/*
 * Presents a dialog for editing an existing reminder event passed in the fragment arguments, and
 * writes the result to the Room database. The form's date lives in calendar, which holds either a
 * solar date or lunar day/month/year fields depending on the segment, while mTmpCalendar keeps the
 * matching solar date; switching segments converts between the two, and any lunar value is
 * converted to solar before saving. Saving a non-repeating event updates its row; for a repeating
 * one a chooser picks between updating the whole series and splitting this occurrence off as a new
 * single event, with its date recorded as an exception on the series. After saving, notifications
 * are rescheduled, the app is flagged to reload, the list widget is refreshed and an interstitial
 * ad is requested.
 */
package com.eltemex.lunarcalendar.fragments

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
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
import com.eltemex.lunarcalendar.adapter.RepeatEventAdapter
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.databinding.FragmentAddReminderBinding
import com.eltemex.lunarcalendar.event.ActionChooseCallback
import com.eltemex.lunarcalendar.event.ActionDatePickerCallback
import com.eltemex.lunarcalendar.event.ActionEventCallback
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
import kotlinx.coroutines.withContext

/**
 * Besides its own clicks, it receives results from the date picker, the edit-scope chooser and the
 * repeat list adapter, and is registered with App as the ad listener so it learns when an
 * interstitial is closed.
 */
class EditReminderFragment : DialogFragment(R.layout.fragment_add_reminder), View.OnClickListener,
    ActionRepeatCallback, ActionChooseCallback,
    ActionDatePickerCallback, AdListener {

    /**
     * Repeat-type dialog opened by selectRepeatType, kept so onItemRepeatClick can dismiss it once
     * an option is tapped.
     */
    private var alert: AlertDialog? = null
    private var mCallback: ActionEventCallback? = null
    private var mAppDatabase: AppDatabase? = null
    /**
     * Mirrors the Solar/Lunar segment and decides how calendar is read, labelled and converted
     * when saving.
     */
    private var isLunar = false
    /**
     * Working date and time of the form: a real solar instant in solar mode, but lunar day, month
     * and year fields combined with the clock time in lunar mode.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Solar counterpart of calendar, saved before switching to lunar and restored when switching
     * back, so the solar date survives the round trip.
     */
    private var mTmpCalendar = Calendar.getInstance()
    /**
     * Event being edited; the repeat and all-day listeners write into it directly, so it already
     * carries those choices when saving starts.
     */
    var mEvent: EventModel? = null
    /**
     * Hex color string passed to the color picker and stored on save; replaced by the event's own
     * color when the form is filled.
     */
    var colorReminder = "#db7245"
    /**
     * One entry per string in R.array.repeat_list, where the index is the repeat type; its check
     * flags are what the repeat dialog shows as selected.
     */
    private val mRepeatList = ArrayList<Repeat>()

    private var admobView: AdView? = null

    /**
     * Returns R.style.DialogTheme, used for the dialog that hosts this fragment.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    fun setActionEventCallback(callback: ActionEventCallback) {
        mCallback = callback
    }

    private lateinit var binding: FragmentAddReminderBinding

    /**
     * Order matters here: the segment and all-day switch are set from the event before initControl
     * attaches their listeners, so filling the form fires no conversion or visibility change.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAddReminderBinding.bind(view)
        val window = dialog?.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        // Registers for onAdDismissedAds, which closes this dialog once an interstitial ad is
        // dismissed.
        App.getInstance().setAdListener(this)
        if (context != null) {
            val prefs =
                PreferenceManager.getDefaultSharedPreferences(requireContext())
            // The banner is added only when the "premium" preference is false or missing.
            val isPremium = prefs.getBoolean("premium", false)
            if (!isPremium) {
                loadAdmobBanner()
            }
        }

        // init data
        mEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the typed getSerializable overload is used; older versions use
            // the untyped one with a cast.
            arguments?.getSerializable(
                "event_id",
                EventModel::class.java
            )
        } else {
            arguments?.getSerializable("event_id") as EventModel
        }

        // Obtained once here; both save paths take their DAO from it.
        mAppDatabase = AppDatabase.getAppDatabase(context)

        //init UI
        binding.toolbar.tvTitle.text = getString(R.string.title_edit_reminder)

        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setImageResource(R.drawable.ic_close)

        binding.toolbar.tvActionRight.text = getString(R.string.btn_save)

        // Colors the toolbar with the accent color taken from Colorful.
        binding.toolbar.toolbar.setBackgroundColor(Colorful().getAccentColor().getColorPack().normal().asInt())

        // Nothing below runs, and mRepeatList stays empty, when no event was passed.
        mEvent?.let {
            binding.edtRemindContent.setText(it.title)
            binding.edtRemindContent.setSelection(it.title.length)

            binding.switchAllDay.isChecked = it.isAllDay

            isLunar = it.isLunar
            // calendar starts as the solar start date, and mTmpCalendar is a separate copy of it,
            // not a shared reference.
            calendar.time = it.startDate!!
            mTmpCalendar = calendar.clone() as Calendar
            val sdf = SimpleDateFormat(
                "HH:mm", Locale.getDefault()
            )

            binding.tvRemindTime.text = sdf.format(calendar.time)
            // repeatType is used directly as an index into repeat_list, so it must lie within that
            // array's bounds.
            binding.tvRemindRepeat.text = resources.getStringArray(R.array.repeat_list)[it.repeatType]

            binding.cardViewColor.setCardBackgroundColor(Color.parseColor(it.color))
            colorReminder = it.color!!

            // For a lunar event, setTimeLunarLabel turns the solar start date into lunar fields in
            // calendar and keeps the solar date in mTmpCalendar.
            if (it.isLunar) {
                setTimeLunarLabel()
            } else {
                setTimeSolarLabel()
            }

            binding.segment.check(if (it.isLunar) R.id.radioLunar else R.id.radioSolar)

            // Example: with repeatType 1, only the entry at index 1 is created checked.
            resources.getStringArray(R.array.repeat_list).forEachIndexed { index, s ->
                val checked = index == it.repeatType
                mRepeatList.add(Repeat(index, s, checked))
            }
        }

        initControl()
    }

    /**
     * Wires the toolbar buttons and every form control; each handler first hides the keyboard of
     * the title field.
     */
    private fun initControl() {
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.toolbar.tvActionRight.setOnClickListener(this)

        // Fires only when the checked button changes, so each branch converts away from the mode
        // that was active before.
        binding.segment.setOnCheckedChangeListener { radioGroup, _ ->
            context?.let { ctx -> hideKeyboard(ctx, binding.edtRemindContent) }
            when (radioGroup.checkedRadioButtonId) {
                R.id.radioSolar -> {
                    isLunar = false
                    // The lunar date and time, as converted or picked, become the solar date.
                    mTmpCalendar = toDateSolar(calendar)
                    // toDateSolar takes calendar's lunar fields, including any date picked while
                    // in lunar mode, and stores the solar result in mTmpCalendar;
                    // setTimeSolarLabel then copies it back into calendar.
                    setTimeSolarLabel()
                }
                R.id.radioLunar -> {
                    isLunar = true
                    // setTimeLunarLabel saves the current solar calendar into mTmpCalendar before
                    // overwriting calendar with lunar fields.
                    setTimeLunarLabel()
                }
            }
        }

        // Hiding the time with INVISIBLE rather than GONE keeps the row's layout space.
        binding.switchAllDay.setOnCheckedChangeListener { _, isChecked ->
            context?.let { ctx ->
                hideKeyboard(
                    ctx,
                    binding.edtRemindContent
                )
            }
            // Written straight into the event; the save paths read isAllDay to move the time to
            // midnight.
            mEvent?.isAllDay = isChecked
            binding.tvRemindTime.visibility =
                when {
                    isChecked -> View.INVISIBLE
                    else -> View.VISIBLE
                }
        }

        binding.tvRemindDate.setOnClickListener {
            context?.let { ctx -> hideKeyboard(ctx, binding.edtRemindContent) }
            // The picker gets the current calendar, which holds lunar fields in lunar mode; its
            // result comes back through onActionChooseSuccess(Calendar, Boolean).
            val bottomSheetDialog =
                DatePickerBottomDialog.newInstance(calendar, false)
            bottomSheetDialog.setActionChooseSuccess(this)
            bottomSheetDialog.show(
                childFragmentManager,
                DatePickerBottomDialog::class.java.name
            )
        }

        binding.tvRemindTime.setOnClickListener {
            context?.let { ctx -> hideKeyboard(ctx, binding.edtRemindContent) }
            // Only the hour and minute of calendar change, shown in a 24-hour picker that opens at
            // the current time; in lunar mode this edits the lunar calendar's time fields, which
            // toDateSolar later carries over.
            context?.let { ctx ->
                TimePickerDialog(ctx, { timePicker, hourOfDay, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    val sdf = SimpleDateFormat(
                        "HH:mm", Locale.getDefault()
                    )
                    binding.tvRemindTime.text =
                        sdf.format(calendar.time)
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
            }
        }

        // The chosen option arrives in onItemRepeatClick.
        binding.tvRemindRepeat.setOnClickListener {
            context?.let { ctx -> hideKeyboard(ctx, binding.edtRemindContent) }
            selectRepeatType()
        }

        binding.containerColor.setOnClickListener {
            context?.let { ctx -> hideKeyboard(ctx, binding.edtRemindContent) }
            context?.let { ctx ->
                disableClickTemporarily(it)
                // The clicked view is briefly disabled first via disableClickTemporarily; the
                // picker opens on colorReminder, and its listener stores the new hex string and
                // the card color together.
                ColorPickerDialog.Builder(ctx)
                    .setTitle(getString(R.string.event_color_title))
                    .setColorShape(ColorShape.CIRCLE)
                    .setDefaultColor(colorReminder)
                    .setColorListener { color, colorHex ->
                        colorReminder = colorHex
                        binding.cardViewColor.setCardBackgroundColor(color)
                    }.show()
            }
        }
    }

    private fun setTimeSolarLabel() {
        // Restores the solar date in mTmpCalendar (saved by setTimeLunarLabel, or converted back
        // from the lunar fields); while in lunar mode calendar holds lunar fields, not a real
        // solar date.
        calendar = mTmpCalendar.clone() as Calendar
        val sdf = SimpleDateFormat(
            "dd/MM/yyyy", Locale.getDefault()
        )
        binding.tvRemindDate.text =
            (getNameWeekSolar(calendar, context) + ", ").plus(sdf.format(calendar.time))
    }

    /**
     * Converts the current solar calendar to a lunar date and rebuilds calendar from lunar day,
     * zero-based month and year with the solar clock time and the event's leap-month flag,
     * defaulting to 0 without an event. The weekday always comes from mTmpCalendar, the real solar
     * date.
     */
    private fun setTimeLunarLabel() {
        mTmpCalendar = calendar.clone() as Calendar
        val lunar = LunarCalendar.convertSolar2LunarInVietnamese(calendar.time)
        calendar = setCalendar(
            CalendarData(
                mTmpCalendar.get(Calendar.MILLISECOND),
                mTmpCalendar.get(Calendar.SECOND),
                mTmpCalendar.get(Calendar.MINUTE),
                mTmpCalendar.get(Calendar.HOUR_OF_DAY),
                lunar.dayOfMonth,
                lunar.month - 1,
                lunar.year,
                mEvent?.leapMonthInLunar ?: 0
            )
        )

        val sdf = SimpleDateFormat(
            "dd/MM/yyyy", Locale.getDefault()
        )
        binding.tvRemindDate.text = when {
            // A lunar day of 29 or 30 may not exist in the same-numbered Gregorian month, so the
            // text is built from the lunar fields instead of formatting calendar. Example: lunar
            // day 30, month 2, year 2024 shows as 30/02/2024, with the month padded to two digits.
            lunar.dayOfMonth > 28 -> {
                val month = if (lunar.month < 10) "0${lunar.month}" else lunar.month.toString()
                (getNameWeekSolar(mTmpCalendar, context) + ", ").plus(lunar.dayOfMonth).plus("/")
                    .plus(month).plus("/").plus(lunar.year)
            }
            else -> {
                (getNameWeekSolar(mTmpCalendar, context) + ", ").plus(
                    sdf.format(calendar.time)
                )
            }
        }
    }

    /**
     * Saving is decided by the event's current repeatType, which onItemRepeatClick may already
     * have changed in this dialog.
     */
    override fun onClick(view: View) {
        context?.let { hideKeyboard(it, binding.edtRemindContent) }
        when (view.id) {
            R.id.tvActionRight -> {
                mEvent?.let { event ->
                    if (event.repeatType == Utility.REPEAT_NO_TYPE) {
                        editAllReminder()
                    } else {
                        // The chooser reports back through onActionChooseSuccess(Int), where 1
                        // edits only this occurrence and 2 edits the whole series.
                        val fragment = ChooseEditEventFragment.newInstance(2)
                        fragment.setActionChooseCallback(this)
                        fragment.show(childFragmentManager, ChooseEditEventFragment::class.java.name)
                    }
                }
            }
            // Closing discards every change, including those already written into mEvent, since
            // nothing is saved.
            R.id.imgIconLeft -> dismiss()
        }
    }

    companion object {
        /**
         * Stores the event under the "event_id" key, the key onViewCreated reads it back from.
         */
        fun newInstance(event: EventModel?): EditReminderFragment {
            val fragment = EditReminderFragment()
            val bundle = Bundle()
            bundle.putSerializable("event_id", event)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Takes the picked calendar as the new working date. In lunar mode it holds lunar fields, so
     * the weekday name comes from getNameWeekSolarFromLunar; mTmpCalendar is left as is because
     * the next switch to solar recomputes it.
     */
    override fun onActionChooseSuccess(calendar: Calendar, isStartDate: Boolean) {
        val sdf =
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        this.calendar = calendar
        binding.tvRemindDate.text = if (isLunar) (getNameWeekSolarFromLunar(calendar, context) + ", ").plus(
            sdf.format(calendar.time)
        ) else (getNameWeekSolar(calendar, context) + ", ").plus(sdf.format(calendar.getTime()))
    }

    /**
     * Any type other than 1 or 2 leaves the event unsaved.
     */
    override fun onActionChooseSuccess(type: Int) {
        when (type) {
            1 -> editExceptionReminder()
            2 -> editAllReminder()
        }
    }

    /**
     * Splits one occurrence off a repeating series: the edited values are inserted as a new
     * non-repeating event, and the occurrence's date is added to the series' repetition
     * exceptions.
     */
    private fun editExceptionReminder() {
        val remindText = binding.edtRemindContent.text.toString().trim()
        if (remindText.isEmpty()) {
            binding.edtRemind.error = getString(R.string.error_text_remind)
            return
        }

        // The old notification is cancelled by the event id; the series' reminder is scheduled
        // again after saving.
        if (mEvent != null) {
            context?.let { cancelNotification(it, mEvent!!.id) }
        }

        // Seconds and milliseconds are zeroed so the stored time falls on a whole minute;
        // 09:30:47.123 becomes 09:30:00.000.
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // For all-day events the time is normalized with DateUtils.setTimeToMidnight before any
        // lunar conversion.
        if (mEvent?.isAllDay == true) {
            calendar = DateUtils.setTimeToMidnight(calendar)
        }

        // The lunar-field calendar is kept as lunarDate and calendar is replaced by its solar
        // conversion, so startDate below is a solar instant in both modes.
        if (isLunar) {
            mEvent?.lunarDate = calendar.time
            calendar = toDateSolar(calendar)
        }
        val roomDAO = mAppDatabase?.getRoomDAO()
        // the unchanged copy keeps the series; the edited event is saved as a new single event
        val eventTemp = mEvent?.clone()
        // Set to 0 because the edited copy is inserted as its own row, while eventTemp still holds
        // the series' id for the exception update.
        mEvent?.id = 0
        mEvent?.typeEvent = Utility.REMINDER_TYPE
        mEvent?.setEventTitle(remindText)
        mEvent?.isLunar = isLunar
        // Start and end are set to the same instant, making the saved event a single occurrence;
        // its original start is that of the series occurrence it replaces.
        mEvent?.startDate = calendar.time
        mEvent?.endDate = calendar.time
        mEvent?.originalStartDate = eventTemp?.startDate
        mEvent?.color = (colorReminder)
        mEvent?.repeatType = Utility.REPEAT_NO_TYPE
        mEvent?.description = mEvent?.description
        // With repeat type none and period 0 the inserted event does not recur, whatever repeat
        // was chosen in the dialog.
        mEvent?.setEventRepeatPeriod(0)

        // Spinner shown while saving; being cancellable, the user can close it, but saving still
        // goes on.
        val progressDialog = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading_wait))
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        // save event
        GlobalScope.launch(Dispatchers.Main) {

            // The insert is awaited so the new event is stored before the series is changed.
            val job = async(Dispatchers.IO) {
                roomDAO?.insertEvents(mEvent)
            }
            job.await()
            withContext(Dispatchers.IO) {
                if (eventTemp != null) {
                    // The exception is the series' start date formatted with the device's locale,
                    // for example "Tue, 05/03/2024" in English; the exception list is appended to
                    // and then written back under the series' id.
                    val df = SimpleDateFormat("EEE, dd/MM/yyyy", Locale.getDefault())
                    val listException = eventTemp.repetitionExceptions
                    listException.add(df.format(eventTemp.startDate))
                    roomDAO?.updateException(eventTemp.id, listException)
                }
            }
            progressDialog.dismiss()

            Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.msg_saved), Toast.LENGTH_SHORT)
                .show()

            // set reload data
            App.getInstance().isRefreshed = true

            // notify event
            notifyEvent(mEvent)
            // The series' reminder, cancelled above, is armed again from its stored row.
            notifyEvent(withContext(Dispatchers.IO) { eventTemp?.let { roomDAO?.getEventModelById(it.id.toInt()) } })

            // The dialog closes and App's callback is given the new single event.
            dismiss()
            App.getInstance().mCallback?.onActionUpdateEvent(mEvent)
            WidgetListEvent.refreshWidget(App.getInstance())
            activity?.let { App.getInstance().showInterstitialAd(it) }
            context?.let { ctx -> hideKeyboard(ctx, binding.edtRemindContent) }
            job.cancel()
            this.cancel()
        }
    }

    /**
     * Updates the existing row in place with the form's values, which, for a repeating event,
     * changes the whole series.
     */
    private fun editAllReminder() {
        val remindText = binding.edtRemindContent.text.toString().trim()
        if (remindText.isEmpty()) {
            binding.edtRemind.error = getString(R.string.error_text_remind)
            return
        }

        if (mEvent != null) {
            context?.let { cancelNotification(it, mEvent!!.id) }
        }

        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        if (mEvent?.isAllDay == true) {
            calendar = DateUtils.setTimeToMidnight(calendar)
        }

        if (isLunar) {
            mEvent?.lunarDate = calendar.time
            calendar = toDateSolar(calendar)
        }
        // Unlike the exception path, id and eventId are kept, so updateEvents targets the row the
        // dialog was opened with; repeat settings already written by onItemRepeatClick are saved
        // too.
        val roomDAO = mAppDatabase?.getRoomDAO()
        mEvent?.id = mEvent!!.id
        mEvent?.setEventId(mEvent?.eventId!!)
        mEvent?.typeEvent = Utility.REMINDER_TYPE
        mEvent?.setEventTitle(remindText)
        mEvent?.isLunar = isLunar
        mEvent?.startDate = calendar.time
        mEvent?.endDate = mEvent!!.endDate
        mEvent?.originalStartDate = mEvent!!.originalStartDate
        mEvent?.lunarDate = mEvent!!.lunarDate
        mEvent?.color = (colorReminder)
        mEvent?.repeatType = mEvent!!.repeatType
        mEvent?.description = mEvent!!.description
        mEvent?.leapMonthInLunar = mEvent!!.leapMonthInLunar

        val progressDialog = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading_wait))
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
        // save event
        GlobalScope.launch(Dispatchers.Main) {
            // Awaited so the notification below is scheduled from the stored values.
            val job = async(Dispatchers.IO) {
                roomDAO?.updateEvents(mEvent)
            }
            job.await()

            progressDialog.dismiss()

            Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.msg_saved), Toast.LENGTH_SHORT)
                .show()

            // set reload data
            App.getInstance().isRefreshed = true

            // notify event
            notifyEvent(mEvent)
            // This path neither dismisses the dialog nor calls App's callback; onAdDismissedAds
            // does both once the interstitial is closed.
            WidgetListEvent.refreshWidget(App.getInstance())
            context?.let { ctx -> hideKeyboard(ctx, binding.edtRemindContent) }
            activity?.let { App.getInstance().showInterstitialAd(it) }
            job.cancel()
            this.cancel()
        }
    }

    /**
     * Builds the repeat dialog from the shared mRepeatList, with this fragment as the adapter's
     * click callback; it does nothing when not attached to a context.
     */
    private fun selectRepeatType() {
        val currentContext = context ?: return
        val builder = AlertDialog.Builder(
            currentContext,
            com.github.dhaval2404.colorpicker.R.style.question_dialog
        )
        val viewInflated: View = layoutInflater.inflate(
            R.layout.dialog_repeat_layout,
            null
        )
        val recyclerView = viewInflated.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = RepeatEventAdapter(
            mRepeatList, this
        )
        builder.setView(viewInflated)
        alert = builder.create()
        alert?.show()
    }

    /**
     * Writes the chosen repeat straight into the event. Example: type 2 sets isRepeat true,
     * repeatValue 1 and repeat period 2; type 0 marks it as not repeating.
     */
    override fun onItemRepeatClick(repeat: Repeat) {
        alert?.dismiss()

        mEvent?.isRepeat = repeat.type > 0
        mEvent?.repeatValue = 1
        mEvent?.repeatType = repeat.type
        mEvent?.setEventRepeatPeriod(repeat.type)

        // Only the tapped index stays checked, so reopening the dialog shows the new choice.
        mRepeatList.forEachIndexed { index, r ->
            r.isCheck = repeat.type == index
        }
        binding.tvRemindRepeat.text = repeat.repeatName
    }

    /**
     * Maps repeatType to the interval passed to scheduleNotification and does nothing for a null
     * event.
     */
    internal fun notifyEvent(eventModel: EventModel?) {
        if (eventModel != null) {
            var millis: Long? = null
            when (eventModel.repeatType) {
                0 -> {
                    millis = 0L
                }
                1 -> {
                    millis = AlarmManager.INTERVAL_DAY
                }
                2 -> {
                    // One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, computed in
                    // Long because of the 7L.
                    millis = 7L * 24 * 60 * 60 * 1000
                }
                3 -> {
                    millis = Utils.MONTH_IN_MILLISECONDS
                }
                4 -> {
                    millis = Utils.YEAR_IN_MILLISECONDS
                }
            }
            // A repeatType outside 0 to 4 leaves millis null, which is passed on unchanged.
            scheduleNotification(App.getInstance(), eventModel, millis)
        }
    }

    /**
     * Called by App after an interstitial ad is dismissed; closes the dialog and hands the edited
     * event to App's callback.
     */
    override fun onAdDismissedAds() {
        dismiss()
        App.getInstance().mCallback?.onActionUpdateEvent(mEvent)
    }

    /**
     * Creates a standard banner whose ad unit id is read from remote config under
     * "calendar_admob_banner", then adds it to the layout and loads a request.
     */
    private fun loadAdmobBanner() {
        val currentContext = context ?: return
        admobView = AdView(currentContext)
        admobView!!.setAdSize(AdSize.BANNER)
        admobView!!.adUnitId = App.getInstance().remoteConfig?.getString("calendar_admob_banner")!!

        binding.adViewBanner.addView(admobView)

        val adRequest: AdRequest =
            AdRequest.Builder()
                .build()
        admobView!!.loadAd(adRequest)
    }

    /**
     * The banner is resumed, paused and destroyed along with the fragment, and only when one was
     * created.
     */
    override fun onResume() {
        super.onResume()
        if (admobView != null) {
            admobView!!.resume()
        }
    }

    override fun onPause() {
        if (admobView != null) {
            admobView!!.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (admobView != null) {
            admobView!!.destroy()
        }
        super.onDestroy()
    }

}
