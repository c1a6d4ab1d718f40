/*
 * Searches stored events as the user types and lists their occurrences within a year either side
 * of now. Each edit runs afterTextChanged, which picks one of two DAO queries by the
 * "display_event" preference, keeps the returned LiveData in searchLiveData and observes it. Every
 * emission goes to filterEvent. It toggles the not-found view, expands the rows through
 * Ical4JEventCalculator, sorts them by start date and installs a fresh SearchEventAdapter with
 * this activity as click listener. Tapping an item opens EventDetailFragment. Unless "premium" is
 * set, a banner AdView is loaded and tied to the lifecycle.
 */
package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.adapter.SearchEventAdapter
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.data.Ical4JEventCalculator
import com.eltemex.lunarcalendar.databinding.ActivitySearchEventBinding
import com.eltemex.lunarcalendar.fragments.EventDetailFragment
import com.eltemex.lunarcalendar.models.EventModel
import java.util.ArrayList
import java.util.Calendar

class SearchEventActivity : CAppCompatActivity(R.layout.activity_search_event), TextWatcher,
    SearchEventAdapter.ActionEventListener {
    private var admobView: AdView? = null
    private var mAppDatabase: AppDatabase? = null
    private lateinit var binding: ActivitySearchEventBinding
    /**
     * Holds the LiveData of the current query, so the next keystroke can detach its observers.
     */
    private var searchLiveData: LiveData<List<EventModel>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.imgBack.setOnClickListener {
            // Sets the shared flag on App before handing the back press to the dispatcher.
            App.instance.isRefreshed = true
            onBackPressedDispatcher.onBackPressed()
        }

        // Assigned only here, and later uses go through ?., so a null database makes searches
        // produce nothing.
        mAppDatabase = AppDatabase.getAppDatabase(this@SearchEventActivity)

        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        // No query runs in onCreate, so the list stays empty until the first text change.
        binding.toolbar.editSearch.requestFocus()
        binding.toolbar.editSearch.addTextChangedListener(this)
        // Clearing fires afterTextChanged again, which hides this button and runs the query with
        // an empty pattern.
        binding.toolbar.imgClear.setOnClickListener { binding.toolbar.editSearch.text?.clear() }

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val isPremiumApp = sharedPreferences.getBoolean("premium", false)
        if (!isPremiumApp) {
            loadAdmobBanner()
        }
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // INVISIBLE, rather than GONE, keeps the clear button's space so the toolbar layout does
        // not shift.
        s?.let { binding.toolbar.imgClear.visibility = if (it.isNotEmpty()) VISIBLE else INVISIBLE }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Read on every keystroke with a default of true, so a change to the setting applies to
        // the next query.
        val isDisplayEvent = sharedPreferences.getBoolean("display_event", true)
        // Only the latest query stays observed, so an earlier one can't post its rows again.
        searchLiveData?.removeObservers(this)
        if (isDisplayEvent) {
            // The trimmed text is wrapped in % wildcards, so typing " moon " sends "%moon%" and an
            // empty field sends "%%".
            mAppDatabase?.roomDAO?.getEventAll("%${s.toString().trim()}%")
                ?.also { searchLiveData = it }
                ?.observe(this) { filterEventList ->
                    run {
                        filterEvent(filterEventList)
                    }
                }
        } else {
            // With display_event off, getEventByTitle is used instead, with false as its first
            // argument and the same pattern.
            mAppDatabase?.roomDAO?.getEventByTitle(false, "%${s.toString().trim()}%")
                ?.also { searchLiveData = it }
                ?.observe(this) { filterEventList ->
                    filterEvent(filterEventList)
                }
        }
    }

    private fun filterEvent(eventModelList: List<EventModel>) {
        // Visibility depends on the rows the query returned, before the date window below is
        // applied.
        if (eventModelList.isEmpty()) {
            binding.viewNotFound.visibility = VISIBLE
            binding.recyclerView.visibility = GONE
        } else {
            binding.viewNotFound.visibility = GONE
            binding.recyclerView.visibility = VISIBLE
        }
        val eventCalculator = Ical4JEventCalculator()
        eventCalculator.setEventsToProcess(eventModelList)
        val calendarStart = Calendar.getInstance()
        // The window runs from one year before the current moment to one year after it, two years
        // in all.
        calendarStart.add(Calendar.YEAR, -1)
        val calendarEnd = Calendar.getInstance()
        calendarEnd.add(Calendar.YEAR, 1)
        val eventList = ArrayList<EventModel>()
        eventList.addAll(
            eventCalculator.getEventsForPeriod(
                calendarStart.time,
                calendarEnd.time
            )
        )
        // The order is ascending by startDate, and sortBy is stable, so entries with equal start
        // dates keep the calculator's order.
        eventList.sortBy {
            it.startDate
        }
        // Each emission replaces the previous adapter with a new one built from the freshly sorted
        // list.
        val eventSearchAdapter = SearchEventAdapter(eventList)
        binding.recyclerView.adapter = eventSearchAdapter
        eventSearchAdapter.setActionEventListener(this)
    }

    override fun onItemClick(eventModel: EventModel) {
        val bottomSheetCalendarDetail = EventDetailFragment.newInstance(eventModel)
        // The fragment's class name serves as its tag in the fragment manager.
        bottomSheetCalendarDetail.show(
            supportFragmentManager,
            EventDetailFragment::class.java.name
        )
    }

    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // As in onPause, the banner is handled before the superclass call.
        admobView?.destroy()
        super.onDestroy()
    }
}
