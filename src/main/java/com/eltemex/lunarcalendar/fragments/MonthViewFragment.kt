/*
 * Hosts a vertical month calendar that marks days holding stored events and opens dialogs to view,
 * add or delete them. onViewCreated binds the view, opens the database and observes either all
 * events or a filtered list, depending on the "display_event" preference. Each emission is
 * expanded by Ical4JEventCalculator into concrete occurrences from three years back to three years
 * ahead, and each occurrence becomes a day marker. Tapping a marked day loads its event and shows
 * EventDetailFragment with this fragment as the callback, so a delete removes the marker here. The
 * FAB menu opens the add-event or add-reminder dialog for the time held in mCalendar.
 */
package com.eltemex.lunarcalendar.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.data.Ical4JEventCalculator
import com.eltemex.lunarcalendar.databinding.FragmentMonthViewBinding
import com.eltemex.lunarcalendar.event.ActionScheduleEventCallback
import com.eltemex.lunarcalendar.fab.OneMoreFabMenu
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.settings.getLeapMonthLunar
import com.eltemex.varticalcalendarview.VerticalCalendarView
import java.util.Calendar

class MonthViewFragment : Fragment(R.layout.fragment_month_view),
    ActionScheduleEventCallback, OneMoreFabMenu.OptionsClick {


    private lateinit var binding: FragmentMonthViewBinding
    /**
     * Set to the current time when the fragment is created and not changed in this class. The FAB
     * dialogs therefore start from that moment, not from a tapped day.
     */
    private var mCalendar = Calendar.getInstance()
    private var mAppDatabase: AppDatabase? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMonthViewBinding.bind(view)
        // Must be set before loadDatabaseEvent and the day-click handler, which read its DAO.
        mAppDatabase = AppDatabase.getAppDatabase(context)
        binding.btnAddEvent.setOptionsClick(this)
        loadDatabaseEvent()

        // The app-wide actionToday flag acts as a one-shot signal. When it turns true, the
        // calendar scrolls to today and the flag is reset to false, so it does not scroll again.
        App.getInstance().actionToday.observe(viewLifecycleOwner) {
            if (it) {
                binding.calendarView.goToday()
                App.getInstance().actionToday.setValue(false)
            }
        }
        binding.calendarView.setOnDayClickListener(object :
            VerticalCalendarView.OnDayClickListener {
            override fun onClick(
                eventId: Long,
                dayOfMonth: Int,
                month: Int,
                year: Int,
                hasEvent: Boolean
            ) {
                // Days without events do nothing. The event is looked up by the id passed to
                // addEvent, converted to Int for the DAO.
                if (hasEvent) {
                    //show detail event
                    val roomDAO = mAppDatabase?.roomDAO
                    roomDAO?.run {
                        val event = roomDAO.getEventModelById(eventId.toInt())
                        val fragment = EventDetailFragment.newInstance(event)
                        // Registers this fragment so that onActionDeleteSuccess clears the day
                        // marker after a delete in the detail dialog.
                        fragment.setActionScheduleEventCallback(this@MonthViewFragment)
                        fragment.show(childFragmentManager, EventDetailFragment::class.java.name)
                    }
                }
            }
        })
    }


    private fun loadDatabaseEvent() {
        context?.run {
            val sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(this)
            val roomDAO = mAppDatabase?.roomDAO
            // Defaults to true, so the full list is shown until the setting is turned off. The
            // preference is read once per view creation, not on every change.
            if (sharedPrefs.getBoolean("display_event", true)) {
                roomDAO?.run {
                    roomDAO.allEvents?.observe(viewLifecycleOwner) { events ->
                        setDataEvent(events)
                    }
                }

            } else {
                roomDAO?.run {
                    // Observed with the view lifecycle owner, so updates stop when the view is
                    // destroyed.
                    roomDAO.getAllNotHolidayEvents(false)?.observe(viewLifecycleOwner) { events ->
                        setDataEvent(events!!)
                    }
                }
            }
        }
    }

    /**
     * Runs on every database emission. The calculator expands recurring events into occurrences
     * inside a window from now minus three years to now plus three years. For example, if the
     * current year is Y, the window runs from the same moment in Y-3 to Y+3.
     */
    private fun setDataEvent(events: List<EventModel?>) {
        val processor = Ical4JEventCalculator()
        processor.setEventsToProcess(events)
        val startDate = Calendar.getInstance()

        // go back 3 years
        startDate.add(Calendar.YEAR, -3)

        // set an end date.. 3 years in the future
        val finalDate = Calendar.getInstance()
        finalDate.add(Calendar.YEAR, 3)

        val calculatedEvents = ArrayList<EventModel?>()
        calculatedEvents.addAll(processor.getEventsForPeriod(startDate.time, finalDate.time)!!)

        calculatedEvents.forEach { eventClass ->
            val time = Calendar.getInstance()
            // Each occurrence's start date picks the day. Calendar months are zero-based, so MONTH
            // 0 becomes 1 for the calendar view.
            time.time = eventClass!!.startDate
            binding.calendarView.addEvent(
                eventClass.id,
                time[Calendar.DAY_OF_MONTH],
                time[Calendar.MONTH] + 1,
                time[Calendar.YEAR]
            )
        }
    }

    /**
     * Called by EventDetailFragment after a delete. Removes the marker for that day, using the
     * same 1-based month as addEvent.
     */
    override fun onActionDeleteSuccess(date: Calendar) {

        binding.calendarView.deleteEvent( date[Calendar.DAY_OF_MONTH],
            date[Calendar.MONTH] + 1,
            date[Calendar.YEAR])
    }

    override fun onOptionClick(id: Int?) {
        // Packs the fields of mCalendar plus the getLeapMonthLunar result into CalendarData. The
        // month stays zero-based here, unlike the +1 used for the calendar view.
        val calendarData = CalendarData(
            mCalendar[Calendar.MILLISECOND],
            mCalendar[Calendar.SECOND],
            mCalendar[Calendar.MINUTE],
            mCalendar[Calendar.HOUR_OF_DAY],
            mCalendar[Calendar.DATE],
            mCalendar[Calendar.MONTH],
            mCalendar[Calendar.YEAR],
            getLeapMonthLunar(mCalendar)
        )

        // Any other id, including null, opens nothing.
        if (id == R.id.option_event) {
            AddEventFragment.newInstance(calendarData)
                .show(childFragmentManager, AddEventFragment::class.java.name)
        } else if (id == R.id.option_reminder) {
            AddReminderFragment.newInstance(calendarData)
                .show(childFragmentManager, AddReminderFragment::class.java.name)
        }
    }

    companion object{
        fun newInstance() : MonthViewFragment {
            return MonthViewFragment()
        }
    }
}
