/*
 * Shows a pager of zodiac entries: onCreate reads the bundled hdao JSON, decodes it, parses it
 * with Gson into Zodiac records and hands that list to a NatureCreativePagerAdapter. Unless the
 * "premium" preference is set, a banner AdView is added and kept in admobView, and the pause,
 * resume and destroy callbacks pass the lifecycle on to it.
 */
package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.adapter.NatureCreativePagerAdapter
import com.eltemex.lunarcalendar.databinding.ActivityZodiacDetailBinding
import com.eltemex.lunarcalendar.models.Zodiac
import com.eltemex.lunarcalendar.settings.JsonUtil
import com.eltemex.lunarcalendar.settings.decode

class ZodiacDetailActivity : CAppCompatActivity(R.layout.activity_zodiac_detail) {
    /**
     * Holds the same parsed list given to the pager adapter; it is set once in onCreate.
     */
    private var zodiacList: List<Zodiac>? = null
    private lateinit var binding: ActivityZodiacDetailBinding
    private var admobView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZodiacDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.tvTitle.text = getString(R.string.more_feature_5)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        // The toolbar's left icon goes back through the back dispatcher.
        binding.toolbar.imgIconLeft.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Parsing expects the decoded text to be a JSON array of Zodiac objects.
        val rawData = JsonUtil.readJsonFromRaw(this, R.raw.hdao).decode()
        val rawList = Gson().fromJson(rawData, Array<Zodiac>::class.java).toList()
        zodiacList = rawList
        val natureCreativePagerAdapter = NatureCreativePagerAdapter(this, rawList)
        binding.creativeViewPagerView.setCreativeViewPagerAdapter(natureCreativePagerAdapter)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Checked once here; the banner is created only when premium is false.
        if (!sharedPreferences.getBoolean("premium", false)) {
            loadAdmobBanner()
        }
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // The !! throws a NullPointerException when remoteConfig is null.
        admobView?.adUnitId = App.getInstance().remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    /** Called when leaving the activity  */
    public override fun onPause() {
        // admobView stays null for premium users, so these forwards do nothing then.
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
