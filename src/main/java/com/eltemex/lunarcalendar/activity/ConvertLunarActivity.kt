/*
 * Keeps a solar date picker and a lunar date picker in step and shows the can-chi names for the
 * chosen day, month and year. Both pickers write into one shared solar Calendar and post it to
 * mCalendarChanged. The observer redraws both pickers and the description from that calendar, so
 * an edit in either picker shows up in the other. A banner ad follows the activity's resume, pause
 * and destroy calls.
 */
package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.ActivityConvertLunarBinding
import com.eltemex.lunarcalendar.models.LunarCalendar
import java.util.Calendar

class ConvertLunarActivity : CAppCompatActivity(R.layout.activity_convert_lunar)
    , View.OnClickListener
    {
    private var admobView: AdView? = null
    private lateinit var binding: ActivityConvertLunarBinding
    // The shared solar date that both listeners write and setDateLunar reads. It is created before
    // the first setDateLunar call because that call asserts it is non-null.
    private var mCalendar: Calendar? = null
    // Every post holds the same mCalendar object, not a copy.
    private val mCalendarChanged: MutableLiveData<Calendar> = MutableLiveData()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertLunarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.tvTitle.text = getString(R.string.more_feature_3)
        binding.datePicker.setVisibleGender(View.GONE)
        binding.datePickerLunar.setVisibleGender(View.GONE)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)

        loadAdmobBanner()
        val calendar = Calendar.getInstance()
        mCalendar = Calendar.getInstance()
        calendar[Calendar.MONTH] = calendar[Calendar.MONTH]

        // Calendar.MONTH counts from zero and the picker counts from one, so March (MONTH 2) is
        // shown as month 3.
        binding.datePicker.setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE])
        val todayLunar = LunarCalendar.convertSolar2LunarInVietnamese(calendar.time)
        binding.datePickerLunar.setDate(todayLunar.year, todayLunar.month, todayLunar.dayOfMonth)
        setDateLunar(todayLunar.dayOfMonth, todayLunar.month, todayLunar.year)

        binding.datePicker.setOnDateSelectedListener { _, year, month, dayOfMonth ->
            mCalendar?.set(Calendar.DATE, dayOfMonth)
            // The picker's one-based month is turned back into a zero-based one, so month 12
            // becomes 11.
            mCalendar?.set(Calendar.MONTH, month - 1)
            mCalendar?.set(Calendar.YEAR, year)
            mCalendarChanged.value = mCalendar!!
        }
        binding.datePickerLunar.setOnDateSelectedListener { _, year, month, dayOfMonth ->
            val dateSolar = LunarCalendar.convertLunar2Solar(dayOfMonth, month, year)
            mCalendar?.set(Calendar.DATE, dateSolar[0])
            mCalendar?.set(Calendar.MONTH, dateSolar[1] - 1)
            mCalendar?.set(Calendar.YEAR, dateSolar[2])
            mCalendarChanged.value = mCalendar!!
        }
        // For each posted date, this waits one second on the main thread. It then rewrites both
        // pickers and the description from that calendar.
        mCalendarChanged.observe(this) {
            it?.let {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.datePicker.setDate(it[Calendar.YEAR],
                        it[Calendar.MONTH] + 1 , it[Calendar.DATE])
                    val lunarDate = LunarCalendar.convertSolar2LunarInVietnamese(it.time)
                    binding.datePickerLunar.setDate(lunarDate.year, lunarDate.month,
                        lunarDate.dayOfMonth)
                    setDateLunar(lunarDate.dayOfMonth, lunarDate.month, lunarDate.year)
                }, 1000)
            }
        }
    }
    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // If remoteConfig is null, the safe call gives null and the non-null assertion throws.
        admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }
    override fun onClick(v: View) {
        if (v.id == R.id.imgIconLeft) {
            onBackPressedDispatcher.onBackPressed()
        }
    }
    private fun setDateLunar(day: Int, month: Int, year: Int) {
        // The day's name comes from mCalendar's solar date, not from the day argument. The month
        // and year names use the lunar values passed in.
        val canChiDay = LunarCalendar.convertToCanChiDay(mCalendar!![Calendar.DATE], mCalendar!![Calendar.MONTH] + 1, mCalendar!![Calendar.YEAR])
        val canChiMonth = LunarCalendar.convertToCanChiMonth(month, year)
        val canChiYear = LunarCalendar.getCanChiYear(year)
        val canChi = "${getString(R.string.menu_bottom_day2)} $canChiDay," +
                " ${getString(R.string.menu_bottom_month2)} $canChiMonth," +
                " ${getString(R.string.menu_bottom_year2)} $canChiYear"
        binding.tvDescription.text = canChi
    }
    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }
    override fun onPause() {
        // The ad is paused and destroyed before the activity's own calls, and it is resumed only
        // after super.onResume.
        admobView?.pause()
        super.onPause()
    }
    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }
}
