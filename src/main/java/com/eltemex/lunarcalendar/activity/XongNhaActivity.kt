/*
 * Shows house details for a chosen birth year. onCreate decodes the bundled xnha JSON into
 * HouseItem records. The YearPicker then calls setData, which fills three text views and the
 * RecyclerView from the record whose age equals the year. Without the "premium" preference, a
 * banner ad is shown and placeholder entries are mixed into the list. admobView lets the lifecycle
 * callbacks pause, resume and destroy that banner.
 */
package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.adapter.HouseAdapter
import com.eltemex.lunarcalendar.databinding.ActivityXongNhaBinding
import com.eltemex.lunarcalendar.models.HouseItem
import com.eltemex.lunarcalendar.models.Match
import com.eltemex.lunarcalendar.settings.JsonUtil
import com.eltemex.lunarcalendar.settings.decode
import com.eltemex.lunarcalendar.view.YearPicker

class XongNhaActivity : CAppCompatActivity(R.layout.activity_xong_nha), YearPicker.OnYearSelectedListener,
    View.OnClickListener {
    private lateinit var binding: ActivityXongNhaBinding
    /**
     * Stays null for premium users, so the lifecycle forwards below do nothing.
     */
    private var admobView: AdView? = null
    /**
     * Set once in onCreate; setData does nothing while it is null.
     */
    private var houseList: List<HouseItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityXongNhaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read once here, so a later premium change leaves the banner alone, while the list
        // placeholders follow the flag on every setData call.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("premium", false)) {
            loadAdmobBanner()
        }
        binding.toolbar.tvTitle.text = getString(R.string.more_feature_6)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        // The picker offers only 1920 to 2018; the initial 1992 must lie inside that range and
        // matches the setData call that ends onCreate.
        binding.yearPicker.startYear = 1920
        binding.yearPicker.endYear = 2018
        binding.yearPicker.setSelectedYear(1992, true)
        binding.yearPicker.setOnYearSelectedListener(this)
        val result = JsonUtil.readJsonFromRaw(this, R.raw.xnha)
        val rawData = result.decode()
        // Gson expects the decoded text to be a JSON array of HouseItem objects.
        val fullList = Gson().fromJson(rawData, Array<HouseItem>::class.java)
        houseList = fullList.toList()
        setData(1992)
    }

    override fun onYearSelected(year: Int) {
        setData(year)
    }

    /**
     * Every item is scanned, and each one whose age matches overwrites the views and adapter, so
     * with duplicate ages the last one wins; with no match the text views stay empty from
     * clearView.
     */
    private fun setData(age: Int) {
        clearView()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        houseList?.forEach { item ->
            if (age == item.age) {
                binding.tvAge.text = getString(R.string.house_1, "${item.can} ${item.chi}")
                binding.tvMenh.text = getString(R.string.house_2, item.menh)
                binding.tvCung.text = getString(R.string.house_3, item.cung)
                val dividerItemDecoration = DividerItemDecoration(
                    this,
                    DividerItemDecoration.VERTICAL
                )
                // Only one divider, otherwise every year change stacks another one
                if (binding.recyclerView.itemDecorationCount == 0) {
                    binding.recyclerView.addItemDecoration(dividerItemDecoration)
                }
                if (!sharedPreferences.getBoolean("premium", false)) {
                    // Insert an ad placeholder before every third match
                    val positions = mutableListOf<Int>()
                    // A copy, so the placeholders never enter item.listMatch, which the premium
                    // branch shows as it is.
                    val matches = arrayListOf<Match>()
                    matches.addAll(item.listMatch)
                    // Positions come from the original indices and are then inserted in ascending
                    // order, each moved on by the ads already inserted. For 7 matches, 3 and 6 are
                    // collected, giving m0 m1 m2 AD m3 m4 m5 AD m6.
                    matches.forEachIndexed { index, _ ->
                        if (index != 0 && index % 3 == 0) {
                            positions.add(index)
                        }
                    }
                    // Each placeholder is a Match with "ads_native" as its first field and zeros
                    // or empty strings elsewhere.
                    positions.forEachIndexed { inserted, p ->
                        matches.add(
                            p + inserted, Match(
                                "ads_native",
                                0,
                                0,
                                "",
                                0,
                                ""
                            )
                        )
                    }
                    binding.recyclerView.adapter = HouseAdapter(matches)
                } else {
                    binding.recyclerView.adapter = HouseAdapter(item.listMatch)
                }
            }
        }
    }

    /**
     * Detaches the RecyclerView's child views but leaves its adapter in place until setData
     * replaces it.
     */
    private fun clearView() {
        binding.tvAge.text = ""
        binding.tvMenh.text = ""
        binding.tvCung.text = ""
        binding.recyclerView.removeAllViews()
    }

    /**
     * Only the toolbar's left icon uses this listener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgIconLeft -> onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // The !! throws a NullPointerException if remoteConfig is null.
        admobView?.adUnitId = App.getInstance().remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    /** Called when leaving the activity  */
    public override fun onPause() {
        // The ad pauses before the activity does and resumes after it.
        admobView?.pause()
        super.onPause()
    }

    /** Called when returning to the activity  */
    public override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    /** Called before the activity is destroyed  */
    public override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }
}
