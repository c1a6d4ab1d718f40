package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.ActivityChooseBirthdayBinding
import com.eltemex.lunarcalendar.fragments.FullLifeFragment
import com.eltemex.lunarcalendar.models.Birthday
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.settings.convertIconLunar
import com.eltemex.lunarcalendar.view.DatePicker
import java.util.Calendar

class ChooseBirthdayActivity : CAppCompatActivity(R.layout.activity_choose_birthday), View.OnClickListener, DatePicker.OnDateSelectedListener {

    private var birthday: Birthday? = null
    private var mYearLunar: Int? = null
    private var drawableId: Int? = null
    private var admobView: AdView? = null

    private lateinit var binding: ActivityChooseBirthdayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseBirthdayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Ads load only when "premium" is explicitly true-less; a missing key counts as not
        // premium.
        if (!sharedPreferences.getBoolean("premium", false)) {
            loadAdmobBanner()
        }

        binding.toolbar.tvTitle.text = getString(R.string.more_feature_1)
        // yearPicker is nullable, so the 1930–2015 range is skipped silently when it is absent.
        binding.datePicker.yearPicker?.startYear = 1930
        binding.datePicker.yearPicker?.endYear = 2015

        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)

        // default date: one month ahead, 27 years back
        val calendar = Calendar.getInstance()
        // Calendar.add carries over into the year, so a December start becomes January of the next
        // year before the 27 years are taken off.
        calendar.add(Calendar.MONTH, 1)
        calendar.add(Calendar.YEAR, -27)
        mYearLunar = LunarCalendar.convertSolar2LunarInVietnamese(calendar.time).year
        val nameLunar = LunarCalendar.getCanChiYear(mYearLunar!!)
        binding.tvNameLunar.text = nameLunar
        birthday = Birthday("Nam", calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.MONTH] + 1, calendar[Calendar.YEAR])
        // Throws if getCanChiYear returns null for this year.
        drawableId = nameLunar!!.convertIconLunar()
        binding.imgLunar.setImageResource(nameLunar.convertIconLunar())
        binding.datePicker.setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        binding.btnSeen.setOnClickListener(this)

        binding.datePicker.setOnDateSelectedListener(this)
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // Throws if remote config or the banner id is null.
        admobView?.adUnitId = App.getInstance().getRemoteConfig()?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgIconLeft -> {
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.btnSeen -> {
                App.getInstance().showInterstitialAd(this)
                // All three are set in onCreate, so this guard only matters before it has run.
                if (birthday != null && mYearLunar != null && drawableId != null) {
                    FullLifeFragment.newInstance(birthday!!, mYearLunar!!, drawableId!!).show(supportFragmentManager, FullLifeFragment::class.java.name)
                }
            }
        }
    }

    override fun onDateSelected(gender: String, year: Int, month: Int, day: Int) {
        birthday = Birthday(gender, day, month, year)

        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = day
        // month arrives 1-based while Calendar.MONTH is 0-based, so 3 (March) is stored as 2.
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.YEAR] = year

        // Calendar is lenient by default, so a day past the month's end rolls into the next month
        // when the time is computed.
        mYearLunar = LunarCalendar.convertSolar2LunarInVietnamese(calendar.time).year
        val nameLunar = LunarCalendar.getCanChiYear(mYearLunar!!)
        binding.tvNameLunar.text = nameLunar
        drawableId = nameLunar!!.convertIconLunar()
        binding.imgLunar.setImageResource(nameLunar.convertIconLunar())
    }

    override fun onResume() {
        super.onResume()
        // Resume the AdView.
        admobView?.resume()
    }

    override fun onPause() {
        // Pause the AdView.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }
}
