/*
 * Shows one calendar event or reminder in a dialog: its solar and lunar dates, time, repeat and
 * notification settings, with buttons to close, edit or delete it. The EventModel arrives
 * serialized in the arguments. onViewCreated binds the views and passes the model to
 * setEventToView, which also stores its start in mCalendar. Each close, edit or delete path ends
 * by dismissing and handing a calendar to the registered callbacks. Deleting a repeating item
 * first asks whether to skip only this occurrence, recorded as a repetition exception, or to
 * delete the row by id. A banner ad, created only for non-premium users, follows the fragment's
 * resume, pause and destroy.
 */
package com.eltemex.lunarcalendar.fragments

import android.app.AlarmManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.databinding.FragmentEventDetailBinding
import com.eltemex.lunarcalendar.event.ActionChooseCallback
import com.eltemex.lunarcalendar.event.ActionEventCallback
import com.eltemex.lunarcalendar.event.ActionScheduleEventCallback
import com.eltemex.lunarcalendar.event.ActionUpdateEventCallback
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.settings.Utils
import com.eltemex.lunarcalendar.settings.Utility
import com.eltemex.lunarcalendar.settings.cancelNotification
import com.eltemex.lunarcalendar.settings.scheduleNotification
import com.eltemex.lunarcalendar.widget.WidgetListEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EventDetailFragment : DialogFragment(R.layout.fragment_event_detail),
    ActionEventCallback,
    View.OnClickListener, ActionChooseCallback, ActionUpdateEventCallback {
    /**
     * Assigned in onViewCreated, so nothing that touches the views may run before that point.
     */
    private lateinit var binding: FragmentEventDetailBinding
    /**
     * The model read from the arguments. Delete and edit act on this model, not on whatever
     * onActionUpdateEvent last drew.
     */
    private var mEvent: EventModel? = null
    private var mAppDatabase: AppDatabase? = null
    /**
     * Stays null when the "premium" preference is true, which makes the lifecycle forwarding below
     * a no-op.
     */
    private var admobView: AdView? = null

    /**
     * Receives the calendar after a close, an edit or a delete so the caller can refresh.
     */
    private var mCallback: ActionEventCallback? = null

    /**
     * Gives the dialog R.style.DialogTheme instead of the default dialog style.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    fun setActionEventCallback(callback: ActionEventCallback) {
        mCallback = callback
    }

    /**
     * Told separately about deletions only, through onActionDeleteSuccess.
     */
    private var mScheduleCallback: ActionScheduleEventCallback? = null

    fun setActionScheduleEventCallback(callback: ActionScheduleEventCallback) {
        mScheduleCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentEventDetailBinding.bind(view)

        val mContext = context
        // A missing "premium" key counts as false, so ads load by default. This runs after binding
        // is set because the banner is added to binding.adViewBanner.
        if (mContext != null && !PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean("premium", false)
        ) {
            loadAdmobBanner()
        }

        // From TIRAMISU on, the typed getSerializable overload is used. Older versions use the
        // untyped call plus a cast.
        mEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable("event_id", EventModel::class.java)
        else
            arguments?.getSerializable("event_id") as EventModel
        mAppDatabase = AppDatabase.getAppDatabase(context)

        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setImageResource(R.drawable.ic_close)

        binding.toolbar.toolbar.setBackgroundColor(Colorful().accentColor.colorPack.normal().asInt())
        if (context != null) {
            binding.toolbar.tvActionRight.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete),
                null
            )
            binding.toolbar.tvActionRight2.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_edit_calendar),
                null
            )
        }
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.toolbar.tvActionRight.setOnClickListener(this)
        binding.toolbar.tvActionRight2.setOnClickListener(this)

        // Registers with App so that later edits reach onActionUpdateEvent and redraw this dialog.
        App.instance.setActionUpdateEventCallback(this)

        setEventToView(mEvent)
    }

    /**
     * Fills every detail view from the given model. A null model leaves the layout untouched. It
     * also updates mCalendar, which every callback below receives.
     */
    private fun setEventToView(event: EventModel?) {
        if (null != event) {
            binding.toolbar.tvTitle.text = if (event.typeEvent == Utility.EVENT_TYPE)
                getString(R.string.title_detail_event) else
                getString(R.string.title_detail_reminder)

            // Items marked isNotEditable hide both the delete and the edit actions.
            binding.toolbar.tvActionRight.visibility =
                if (event.isNotEditable) View.GONE else View.VISIBLE

            binding.toolbar.tvActionRight2.visibility =
                if (event.isNotEditable) View.GONE else View.VISIBLE

            // Color.parseColor throws IllegalArgumentException if event.color is not a parseable
            // color string.
            binding.cardViewColor.setCardBackgroundColor(Color.parseColor(event.color))

            binding.tvDetailTitle.text = event.eventTitle

            val formatTime = SimpleDateFormat("HH:mm", Locale.getDefault())

            val calendar = Calendar.getInstance()
            calendar.time = event.eventStartDate
            mCalendar = calendar

            // Only Sunday uses a named string. Other days pass the raw Calendar.DAY_OF_WEEK
            // number, so Monday is 2 and Saturday is 7. The month gets +1 because Calendar months
            // start at 0.
            val solarText = if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) getString(
                R.string.detail_format_solar2,
                getString(R.string.day_of_week_sun),
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR]
            ) else getString(
                R.string.detail_format_solar,
                calendar[Calendar.DAY_OF_WEEK],
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR]
            )
            binding.tvDateSolar.text = solarText

            // Per the index use below, date holds lunar day, month and year at indexes 0, 1 and 2.
            // The month is shifted back to 0-based before it goes into calendarLunar.
            val date = LunarCalendar.convertSolar2LunarInVietnam(calendar.time)
            val calendarLunar = Calendar.getInstance()
            calendarLunar[Calendar.DATE] = date[0]
            calendarLunar[Calendar.MONTH] = (date[1] - 1)
            calendarLunar[Calendar.YEAR] = date[2]

            // The weekday still comes from the solar calendar, because both dates name the same
            // day.
            val lunarText = if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) getString(
                R.string.detail_format_lunar2,
                getString(R.string.day_of_week_sun),
                calendarLunar[Calendar.DAY_OF_MONTH],
                calendarLunar[Calendar.MONTH] + 1,
                calendarLunar[Calendar.YEAR]
            ) else
                getString(
                    R.string.detail_format_lunar,
                    calendar[Calendar.DAY_OF_WEEK],
                    calendarLunar[Calendar.DAY_OF_MONTH],
                    calendarLunar[Calendar.MONTH] + 1,
                    calendarLunar[Calendar.YEAR]
                )

            binding.tvDateLunar.text = lunarText

            // Hour, day and jdn inputs come from the solar fields. The month and year inputs come
            // from the lunar date array.
            val canChiHour = LunarCalendar.convertToCanChiHour(
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR], calendar.get(Calendar.HOUR_OF_DAY)
            )
            val canChiDay = LunarCalendar.convertToCanChiDay(
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR]
            )
            val canChiMonth = LunarCalendar.convertToCanChiMonth(
                date[1],
                date[2]
            )
            val canChiYear =
                LunarCalendar.getCanChiYear(date[2])

            binding.tvDateInfo.text = getString(
                R.string.detail_date_lunar, canChiHour, canChiDay,
                canChiMonth, canChiYear
            )

            val jdn = LunarCalendar.jdFromDate(
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.YEAR]
            )

            binding.tvDateZ.text =
                getString(R.string.detail_lunar_z, LunarCalendar.getTietKhi(jdn))
            binding.tvDateZodiac.text = getString(
                R.string.date_lucky,
                LunarCalendar.getGioHoangDao(jdn)
            )

            // All-day wins. Only EVENT_TYPE items with an end date show a range, such as 09:00 -
            // 10:30. Everything else formats startDate, not eventStartDate.
            if (event.isAllDay) binding.tvTime.text = getString(R.string.default_all_day_label)
            else if (event.typeEvent == Utility.EVENT_TYPE && null != event.eventEndDate)
                binding.tvTime.text = formatTime.format(event.eventStartDate) + " - " + formatTime.format(event.eventEndDate)
            else {
                binding.tvTime.text = formatTime.format(event.startDate)
            }

            // Periods 1 to 4 map to daily, weekly, monthly and yearly. Any other value, 0
            // included, shows the no-repeat text.
            binding.tvRepeat.text = when (event.eventRepeatPeriod) {
                1 -> getString(R.string.detail_repeat_day)
                2 -> getString(R.string.detail_repeat_week)
                3 -> getString(R.string.detail_repeat_month)
                4 -> getString(R.string.detail_repeat_year)
                else -> getString(R.string.detail_repeat_no)
            }

            // The notification and description views change only for EVENT_TYPE. For reminders
            // they keep their layout state.
            if (event.typeEvent == Utility.EVENT_TYPE) {
                binding.tvNotification.visibility = View.VISIBLE
                // notificationType is used directly as an index into R.array.notification_list.
                binding.tvNotification.text =
                    resources.getStringArray(R.array.notification_list)[event.notificationType]

                if (!event.description.isNullOrEmpty()) {
                    binding.tvDescription.visibility = View.VISIBLE
                    binding.tvDescription.text = event.description
                } else {
                    binding.tvDescription.visibility = View.GONE
                }
            }


        }


    }

    /**
     * Close goes through onActionSuccess, so it also dismisses and reports mCalendar.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgIconLeft -> {
                onActionSuccess(mCalendar)
            }
            R.id.tvActionRight -> {
                if (null != context && null != mEvent) {
                    // A non-repeating item needs only a confirmation. A repeating one opens
                    // ChooseEditEventFragment, whose answer comes back through
                    // onActionChooseSuccess.
                    if (mEvent!!.repeatType == Utility.REPEAT_NO_TYPE) {

                        // setCancelable(false) means the dialog closes only through OK or Cancel.
                        val builder = AlertDialog.Builder(requireContext(),
                            com.github.dhaval2404.colorpicker.R.style.question_dialog)
                        builder.setMessage(getString(R.string.msg_confirm))
                            .setCancelable(false)
                            .setPositiveButton(
                                getString(android.R.string.ok)
                            ) { dialog, _ ->
                                deleteAllEvent()
                                dialog.dismiss()
                            }
                            .setNegativeButton(
                                getString(android.R.string.cancel)
                            ) { dialog, _ -> dialog.dismiss() }
                        builder.create().show()




                    } else {
                        val chooseFragment = ChooseEditEventFragment.newInstance(Utils.DELETE_EVENT)
                        chooseFragment.setActionChooseCallback(this)
                        chooseFragment.show(
                            childFragmentManager,
                            ChooseEditEventFragment::class.java.name
                        )
                    }
                }
            }
            R.id.tvActionRight2 -> {
                if (mEvent != null) {
                    // The editor is chosen by item type. Both editors report back through
                    // onActionSuccess on this fragment, which dismisses it and forwards the edited
                    // calendar.
                    if (mEvent!!.typeEvent == Utility.EVENT_TYPE) {
                        val editToFragment = EditEventFragment.newInstance(mEvent!!)
                        editToFragment.setActionEventCallback(this)
                        editToFragment.show(
                            childFragmentManager,
                            EditEventFragment::class.java.name
                        )
                    } else {
                        val editToFragment = EditReminderFragment.newInstance(mEvent!!)
                        editToFragment.setActionEventCallback(this)
                        editToFragment.show(
                            childFragmentManager,
                            EditReminderFragment::class.java.name
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles the answer from ChooseEditEventFragment: either skip a single occurrence or delete
     * the whole item.
     */
    override fun onActionChooseSuccess(type: Int) {
        when (type) {
            Utils.ONLY_THIS_EVENT -> { //only delete current event
                val mContext = context ?: return
                val mDAO = mAppDatabase?.roomDAO
                // Re-reads the model from the arguments, so an occurrence is skipped on the model
                // as it was first passed in.
                mEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arguments?.getSerializable("event_id", EventModel::class.java)
                else
                    arguments?.getSerializable("event_id") as EventModel
                if (mEvent != null) {
                    cancelNotification(mContext, mEvent!!.id)
                    // Runs on Main so that dismiss and the callbacks stay on the UI thread. Only
                    // the DAO call moves to IO, and it is awaited before anything is rescheduled.
                    GlobalScope.launch(Dispatchers.Main) {
                        val formatDate = SimpleDateFormat("EEE, dd/MM/yyyy", Locale.getDefault())
                        // The exception text depends on the default locale, because EEE is a
                        // localized weekday name. The safe call adds nothing when
                        // repetitionExceptions is null.
                        mEvent!!.repetitionExceptions?.add(formatDate.format(mEvent!!.startDate))
                        // The start is reset to originalStartDate before the update and the
                        // rescheduling, so the reminder is set up from the series start.
                        mEvent!!.startDate = mEvent!!.originalStartDate
                        async(Dispatchers.IO) {
                            mDAO?.updateException(
                                mEvent!!.id,
                                mEvent!!.repetitionExceptions
                            )
                        }.await()
                        // The rest of the series keeps its reminder, cancelled above (repeat
                        // interval in ms by repeat type).
                        val interval = listOf(0L, AlarmManager.INTERVAL_DAY, 604800000L, Utils.MONTH_IN_MILLISECONDS, Utils.YEAR_IN_MILLISECONDS)
                        // repeatType indexes the list, so 1 gives AlarmManager.INTERVAL_DAY and 0
                        // gives 0L. An index outside 0 to 4 yields null through getOrNull.
                        scheduleNotification(mContext, mEvent!!, interval.getOrNull(mEvent!!.repeatType))
                        App.instance.isRefreshed = true
                        WidgetListEvent.refreshWidget(mContext)
                        dismiss()
                        mCallback?.onActionSuccess(mCalendar)
                        mScheduleCallback?.onActionDeleteSuccess(mCalendar)
                    }
                }
            }
            Utils.ALL_EVENT -> { // delete all event repeat
                deleteAllEvent()
            }
        }
    }

    /**
     * Deletes the row with this item's id, then dismisses, notifies mCallback, marks App as
     * refreshed and refreshes the widget. After that it cancels the notification and notifies
     * mScheduleCallback. A null context or a null mEvent makes it do nothing.
     */
    private fun deleteAllEvent() {
        val mContext = context
        if (null != mContext) {
            val mDAO = mAppDatabase?.roomDAO
            if (null != mEvent) {
                mDAO?.deleteEventById(mEvent!!.id)
                dismiss()
                mCallback?.onActionSuccess(mCalendar)
                App.instance.isRefreshed = true
                WidgetListEvent.refreshWidget(mContext)
                cancelNotification(mContext, mEvent!!.id)
                mScheduleCallback?.onActionDeleteSuccess(mCalendar)
            }

        }
    }

    private fun loadAdmobBanner() {
        if (null != context) {
            admobView = AdView(requireContext())
            admobView?.setAdSize(AdSize.BANNER)
            // The ad unit id is read from the remote config key calendar_admob_banner. The !!
            // throws if App.instance.remoteConfig or the value is null.
            admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
            binding.adViewBanner.addView(admobView)
            val adRequest = AdRequest.Builder().build()
            admobView?.loadAd(adRequest)
        }
    }

    override fun onResume() {
        super.onResume()
        // The AdView is resumed and paused along with the fragment, so it does not keep refreshing
        // while the fragment is hidden.
        if (null != admobView) {
            admobView!!.resume()
        }
    }

    override fun onPause() {
        if (null != admobView) {
            admobView!!.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy so its resources are released together with
        // the fragment.
        if (null != admobView) {
            admobView!!.destroy()
        }
        // App no longer hands later edits to this closed dialog.
        if (App.instance.mCallback === this) App.instance.mCallback = null
        super.onDestroy()
    }

    /**
     * Starts as the current time. setEventToView replaces it with the event start, and it is what
     * the close and delete paths report.
     */
    private var mCalendar: Calendar = Calendar.getInstance()

    /**
     * Also called by the edit fragments, so an edit dismisses this dialog and passes the edited
     * calendar on to mCallback.
     */
    override fun onActionSuccess(calendar: Calendar) {
        dismiss()
        mCallback?.onActionSuccess(calendar)
    }

    companion object {

        /**
         * Despite its key name, "event_id" carries the whole serialized EventModel, which
         * onViewCreated reads back.
         */
        fun newInstance(event: EventModel) =
            EventDetailFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("event_id", event)
                this.arguments = bundle
            }
    }

    /**
     * Redraws the views from the pushed model without replacing mEvent.
     */
    override fun onActionUpdateEvent(eventModel: EventModel) {
        setEventToView(eventModel)
    }
}
