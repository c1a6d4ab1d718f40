/*
 * Builds one reminder inside a dialog: the user picks a solar or lunar date, a time, the all-day
 * flag, a repeat type and a color, and the reminder is stored and its notification scheduled.
 * onViewCreated reads the CalendarData argument and starts the working `calendar` 30 minutes
 * later, rounded up by setTime. The listeners wired in initControl then edit that shared field,
 * and isLunar tells whether its fields currently hold a lunar date. saveReminder fills eventModel
 * and inserts it on the IO dispatcher. Back on Main it schedules the notification, refreshes the
 * widget and shows an interstitial, whose dismissal reaches onAdDismissedAds, which closes the
 * dialog and reports `calendar` to mCallback.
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

class AddReminderFragment : DialogFragment(R.layout.fragment_add_reminder), View.OnClickListener, ActionRepeatCallback,
    ActionDatePickerCallback,AdListener {
    /**
     * Assigned in onViewCreated, so any access before the view exists throws.
     */
    lateinit var binding: FragmentAddReminderBinding
    /**
     * Told about the reminder's calendar in onAdDismissedAds.
     */
    private var mCallback: ActionEventCallback? = null
    private var mAppDatabase: AppDatabase? = null
    /**
     * The CalendarData argument; its leapMonthInLunar is copied into the lunar calendar built on
     * toggle and into the saved event.
     */
    private lateinit var calendarData: CalendarData
    /**
     * Filled once in onViewCreated from R.array.repeat_list, where each entry's index becomes its
     * repeat type and only the first is checked.
     */
    private val mRepeatList = ArrayList<Repeat>()
    /**
     * Kept so onItemRepeatClick can close the repeat dialog after a choice.
     */
    private var alert: AlertDialog? = null
    /**
     * Solar copy taken when switching to lunar, used only to name the weekday while `calendar`
     * holds lunar fields.
     */
    private var mTmpCalendar = Calendar.getInstance()
    private var isLunar = false
    /**
     * Hex string given to Color.parseColor and to the picker as its default, and saved as the
     * event color.
     */
    var colorReminder = "#db7245"
    private var admobView: AdView? = null
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * One instance shared by every listener: isAllDay and the repeat fields are set as the user
     * acts, and saveReminder fills in the rest.
     */
    val eventModel = EventModel()
    /**
     * Set when a save starts, so onAdDismissedAds closes the dialog only after a save.
     */
    private var isDetectShortCut =false
    override fun getTheme(): Int = R.style.DialogTheme

    fun setActionEventCallback(callback: ActionEventCallback) {
        mCallback = callback
    }

    companion object {
        /**
         * Stores the date under "calendar", the key onViewCreated reads and requires.
         */
        fun newInstance(calendar: CalendarData): AddReminderFragment {
            return AddReminderFragment().apply {
                val bundle = Bundle().apply {
                    putSerializable("calendar", calendar)
                }
                arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAddReminderBinding.bind(view)

        // resize the dialog when the keyboard is shown
        dialog?.let {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Registers this fragment with App so that onAdDismissedAds can be called on it.
        App.instance.setAdListener(this)
        context?.let {
            // The banner loads only when the "premium" preference is false or absent.
            if (!PreferenceManager.getDefaultSharedPreferences(it)
                    .getBoolean("premium", false)
            ) {
                loadAdmobBanner()
            }
        }

        mAppDatabase = AppDatabase.getAppDatabase(context)

        binding.toolbar.tvTitle.text = getString(R.string.title_add_reminder)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setImageResource(R.drawable.ic_close)
        binding.toolbar.tvActionRight.text = getString(R.string.btn_save)
        binding.toolbar.toolbar.setBackgroundColor(Colorful().getAccentColor().getColorPack().normal().asInt())

        // API 33 and later use the typed getSerializable and older versions cast the untyped
        // result; either way a missing argument throws.
        calendarData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("calendar", CalendarData::class.java)!!
        } else {
            (arguments?.getSerializable("calendar") as CalendarData)
        }
        // The argument's date and time plus 30 minutes, which setTime then rounds up to a
        // five-minute mark.
        calendar = setCalendar(calendarData)
        calendar.add(Calendar.MINUTE, 30)

        setTime()

        initControl()

        binding.cardViewColor.setCardBackgroundColor(Color.parseColor(colorReminder))

        // The label shows the first repeat entry, matching the entry that is checked in
        // mRepeatList.
        binding.tvRemindRepeat.text = resources.getStringArray(R.array.repeat_list)[0]
        // Index 0 is the only entry created checked; notifyEvent later maps the type values 0 to 4
        // to repeat intervals.
        for ((index, repeat) in resources.getStringArray(R.array.repeat_list).withIndex()) {
            if (index == 0) {
                mRepeatList.add(Repeat(index, repeat, true))
            } else {
                mRepeatList.add(Repeat(index, repeat, false))
            }
        }
    }

    /**
     * Rounds `calendar` forward in place and shows the date as weekday name plus dd/MM/yyyy and
     * the time as 24-hour HH:mm; seconds are left as they are until saveReminder.
     */
    private fun setTime() {
        // round up to the next five minutes
        val minute = (calendar.get(Calendar.MINUTE) / 5 + 1) * 5
        // Worked numbers: minute 37 gives 7 + 1 = 8, so 40. An exact 40 still moves to 45, and 57
        // gives 60, which becomes the next hour at minute 0.
        if (minute >= 60) {
            calendar.add(Calendar.HOUR_OF_DAY, 1)
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.set(Calendar.MINUTE, minute)
        }

        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        binding.tvRemindDate.text = calendar.getNameWeekSolar(context) +", "+ simpleDateFormat.format(calendar.time)

        val simpleTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.tvRemindTime.text = simpleTimeFormat.format(calendar.time)
    }

    private fun initControl() {
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.toolbar.tvActionRight.setOnClickListener(this)

        // Toggles `calendar` between solar and lunar field meanings and redraws the date label;
        // isLunar records the result for the other handlers and for saveReminder.
        binding.segment.setOnCheckedChangeListener { group, _ ->
            context?.let { hideKeyboard(it, binding.edtRemindContent) }
            val checkId = group.checkedRadioButtonId
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            if (checkId == R.id.radioSolar) {
                isLunar = false
                // The lunar date and time, as converted or picked, become the solar date.
                calendar = calendar.toDateSolar()
                binding.tvRemindDate.text =
                    calendar.getNameWeekSolar(context) +", "+ simpleDateFormat.format(calendar.time)

            } else if (checkId == R.id.radioLunar) {
                // mTmpCalendar is cloned before `calendar` is replaced, so the weekday name still
                // comes from the real solar day.
                isLunar = true
                mTmpCalendar = calendar.clone() as Calendar
                val lunarDate = LunarCalendar.convertSolar2LunarInVietnamese(calendar.time)
                // The time of day comes from mTmpCalendar, and the date comes from the lunar
                // conversion. lunarDate.month is 1-based, so 1 is subtracted for the Calendar-style
                // month.
                val newCalendar = CalendarData(
                    mTmpCalendar.get(Calendar.MILLISECOND),
                    mTmpCalendar.get(Calendar.SECOND),
                    mTmpCalendar.get(Calendar.MINUTE),
                    mTmpCalendar.get(Calendar.HOUR_OF_DAY),
                    lunarDate.dayOfMonth,
                    lunarDate.month - 1,
                    lunarDate.year,
                    calendarData.leapMonthInLunar
                )
                // From here on `calendar` carries lunar day, month and year in Calendar fields
                // rather than the solar instant.
                calendar = setCalendar(newCalendar)
                // saveReminder later overwrites this with calendarData.leapMonthInLunar.
                eventModel.leapMonthInLunar = 0
                binding.tvRemindDate.text =
                    if (lunarDate.dayOfMonth > 28) {
                        val month = if (lunarDate.month < 10) "0${lunarDate.month}" else "${lunarDate.month}"
                        mTmpCalendar.getNameWeekSolar(context) +", "+ lunarDate.dayOfMonth.toString() +
                                "/" + month +
                                "/" + lunarDate.year.toString()
                    } else {
                        mTmpCalendar.getNameWeekSolar(context) +", "+ simpleDateFormat.format(calendar.time)
                    }
            }
        }

        // Only the flag and visibility change here; saveReminder moves the time to midnight.
        // INVISIBLE keeps the time label's space in the layout.
        binding.switchAllDay.setOnCheckedChangeListener { _, isChecked ->
            context?.let { hideKeyboard(it, binding.edtRemindContent) }
            eventModel.isAllDay = isChecked
            binding.tvRemindTime.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE
        }

        // The picker opens on the current `calendar` and hands its choice back through
        // onActionChooseSuccess.
        binding.tvRemindDate.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtRemindContent) }
            val datePickerBottomDialog = DatePickerBottomDialog.newInstance(calendar,false)
            datePickerBottomDialog.setActionChooseSuccess(this)
            datePickerBottomDialog.show(childFragmentManager, DatePickerBottomDialog::class.java.name)
        }

        // A 24-hour picker whose result sets hour and minute on `calendar` in place, whether it
        // holds solar or lunar fields.
        binding.tvRemindTime.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtRemindContent) }
            val picker = context?.let { ctx ->
                TimePickerDialog(
                    ctx,
                    { _, hourOfDay, minute ->
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendar.set(Calendar.MINUTE, minute)
                        val simpleTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        binding.tvRemindTime.text = simpleTimeFormat.format(calendar.time)
                    },
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true
                )
            }
            picker?.show()
        }

        binding.tvRemindRepeat.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtRemindContent) }
            selectRepeatType()
        }

        // The picker returns both an int color, applied to the card, and a hex string, kept in
        // colorReminder for saving.
        binding.containerColor.setOnClickListener {
            context?.let { hideKeyboard(it, binding.edtRemindContent) }
            context?.let { ctx ->
                it.disableClickTemporarily()
                ColorPickerDialog
                    .Builder(ctx)
                    .setTitle(getString(R.string.event_color_title))
                    .setColorShape(ColorShape.CIRCLE)
                    .setDefaultColor(colorReminder)     // Pass Default Color
                    .setColorListener { color, colorHex ->
                        colorReminder = colorHex
                        binding.cardViewColor.setCardBackgroundColor(color)
                    }
                    .show()
            }
        }

    }

    /**
     * The keyboard is hidden first. The close icon dismisses without saving, and the right-hand
     * action saves.
     */
    override fun onClick(view: View) {
        context?.let { hideKeyboard(it, binding.edtRemindContent) }
        when (view.id) {
            R.id.imgIconLeft -> {
                dismiss()
            }

            R.id.tvActionRight -> {
                saveReminder()
            }
        }
    }

    /**
     * Replaces the `calendar` reference with the picker's instance. In lunar mode the weekday name
     * comes from getNameWeekSolarFromLunar, since the fields are lunar.
     */
    override fun onActionChooseSuccess(calendar: Calendar, isStartDate: Boolean) {
        this.calendar = calendar
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        binding.tvRemindDate.text =
            if (isLunar){
                calendar.getNameWeekSolarFromLunar(context) +", "+ simpleDateFormat.format(calendar.time)
            }else{
                calendar.getNameWeekSolar(context) +", "+ simpleDateFormat.format(calendar.time)

            }
    }

    /**
     * A blank or whitespace-only title shows an error on the input layout and returns without
     * touching eventModel or the database.
     */
    private fun saveReminder() {
        val title = binding.edtRemindContent.text.toString().trim()
        if (title.isEmpty()) {
            binding.edtRemind.error = getString(R.string.error_text_remind)
            return
        }
        // Seconds and milliseconds are zeroed so the stored instant and the alarm fall on a whole
        // minute.
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        if (eventModel.isAllDay) {
            calendar = DateUtils.setTimeToMidnight(calendar)
        }
        // The lunar value is stored before conversion, so startDate, endDate and originalStartDate
        // below all get the solar instant.
        if (isLunar) {
            eventModel.lunarDate = calendar.time
            calendar = calendar.toDateSolar()
        }

        val dao = mAppDatabase?.roomDAO
        // Reset to 0 before every insert from this dialog.
        eventModel.eventId = 0
        eventModel.typeEvent = Utility.REMINDER_TYPE
        eventModel.eventTitle = title
        eventModel.isLunar = isLunar
        eventModel.startDate = calendar.time
        eventModel.endDate = calendar.time
        eventModel.originalStartDate = calendar.time
        eventModel.color = colorReminder
        // Replaces the 0 written when the lunar toggle was used.
        eventModel.leapMonthInLunar = calendarData.leapMonthInLunar

        val progressDialog = KProgressHUD.create(context)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading_wait))
            .setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        // Must be set before the interstitial can show, or its dismissal will not close the
        // dialog.
        isDetectShortCut  = true

        GlobalScope.launch(Dispatchers.Main) {
            val asyncDB = async(Dispatchers.IO) {
                dao?.insertEvents(eventModel)
            }
            // Everything after this runs on Main, and only once the insert on IO has finished. It
            // uses the application, since the dialog may be closed by then.
            asyncDB.await()
            // The progress HUD is cancellable, so this call may find it already closed.
            progressDialog.dismiss()
            Toast.makeText(App.instance, App.instance.getString(R.string.msg_saved), Toast.LENGTH_SHORT).show()
            App.instance.isRefreshed = true
            // Schedules with the same eventModel that was just inserted, using the repeat type
            // chosen earlier.
            notifyEvent(eventModel)
            // context is null if the fragment has been detached meanwhile, and then this step is
            // skipped.
            context?.let { hideKeyboard(it, binding.edtRemindContent) }
            WidgetListEvent.refreshWidget(App.instance)
            // The interstitial is requested only while the fragment is still attached to an
            // activity.
            activity?.let{
                App.instance.showInterstitialAd(it)
            }
            // The coroutine ends by cancelling the finished Deferred and then its own job.
            asyncDB.cancel()
            cancel()
        }
    }

    /**
     * Builds a new dialog on each open, over the shared mRepeatList; a tap comes back through
     * onItemRepeatClick, and the dialog is kept in `alert`.
     */
    private fun selectRepeatType() {
        context?.let {
            val builder = AlertDialog.Builder(
                it,
                com.github.dhaval2404.colorpicker.R.style.question_dialog
            )
            val dialogView = layoutInflater.inflate(R.layout.dialog_repeat_layout, null)
            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView?.layoutManager = LinearLayoutManager(activity)

            recyclerView?.adapter = RepeatEventAdapter(mRepeatList, this)
            builder.setView(dialogView)

            alert = builder.create()
            alert?.show()
        }
    }

    /**
     * Any type above 0 counts as repeating, with a repeat value of 1. The check marks rely on each
     * item's index equaling its type, as set in onViewCreated.
     */
    override fun onItemRepeatClick(repeat: Repeat) {
        alert?.dismiss()
        eventModel.isRepeat = repeat.type > 0
        eventModel.repeatValue = 1
        eventModel.repeatType = repeat.type
        eventModel.eventRepeatPeriod = repeat.type
        mRepeatList.forEachIndexed { index, item ->
            item.isCheck = repeat.type == index
        }
        binding.tvRemindRepeat.text = repeat.repeatName
    }

    /**
     * Maps repeatType to an interval in milliseconds: type 0 gives 0, and any type outside 0 to 4
     * gives null. The result goes with the event to scheduleNotification using the application
     * context.
     */
    fun notifyEvent(eventModel: EventModel) {
        // repeat interval in milliseconds: none, day, week, average month, average year
        val milliseconds = when (eventModel.repeatType) {
            0 -> 0L
            1 -> AlarmManager.INTERVAL_DAY
            // 7 × 86,400,000 ms, one week.
            2 -> 604800000L
            3 -> Utils.MONTH_IN_MILLISECONDS
            4 -> Utils.YEAR_IN_MILLISECONDS
            else -> null
        }
        scheduleNotification(App.instance, eventModel, milliseconds)

    }

    /**
     * Closes the dialog and clears the flag only after a save, but notifies mCallback on every
     * call. After a lunar save it passes the converted solar calendar.
     */
    override fun onAdDismissedAds() {
        if (isDetectShortCut){
            dismiss()
            isDetectShortCut =false
        }
        mCallback?.onActionSuccess(calendar)
    }
    /**
     * Adds a banner ad whose unit id is the remote-config value "calendar_admob_banner".
     * remoteConfig must be present, because the id is asserted non-null.
     */
    private fun loadAdmobBanner() {
        context?.let {
            admobView = AdView(it)
            admobView?.setAdSize(AdSize.BANNER)
            admobView?.let { adView ->
                val adUnitId =
                    App.instance.remoteConfig?.getString("calendar_admob_banner")

                adView.setAdUnitId(adUnitId!!)
            }
            binding.adViewBanner.addView(admobView)
            val adRequest = AdRequest.Builder().build()
            admobView?.loadAd(adRequest)
        }
    }
    /**
     * admobView stays null for premium users, so these lifecycle calls then do nothing.
     */
    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }
}
