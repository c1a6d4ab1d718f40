/*
 * A dialog shows a full-life reading for one birthday. newInstance stores the birthday, lunar year
 * and an icon id in the arguments, and onViewCreated reads them back, tints the toolbar, icons and
 * card with the accent color, and calls loadData. loadData parses a bundled raw JSON resource into
 * FullLife records and writes each record whose namsinh and gender match into the text views.
 * Unless the "premium" preference is true, a banner and a native ad load with unit ids taken from
 * remote config. The banner's pause, resume and destroy calls follow the fragment's lifecycle.
 */
package com.eltemex.lunarcalendar.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.FragmentFullLifeBinding
import com.eltemex.lunarcalendar.models.Birthday
import com.eltemex.lunarcalendar.models.FullLife
import com.eltemex.lunarcalendar.models.LunarCalendar
import com.eltemex.lunarcalendar.settings.JsonUtil
import com.eltemex.lunarcalendar.settings.decode
import java.util.Calendar

class FullLifeFragment: DialogFragment(R.layout.fragment_full_life), View.OnClickListener {
    /**
     * Stays null until loadAdmobBanner runs, so for premium users the resume, pause and destroy
     * calls below do nothing.
     */
    private var admobView: AdView? = null
    private lateinit var binding: FragmentFullLifeBinding
    /**
     * Holds the full parsed list from the last loadData call and is only read inside that call's
     * loop.
     */
    private var fullLifeList: List<FullLife>? = null
    override fun getTheme(): Int {
        return R.style.CustomDialogTheme
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentFullLifeBinding.bind(view)
        // With no context, no ads load. The premium flag defaults to false, so a missing
        // preference still shows ads.
        context?.let {
            val preferences = PreferenceManager.getDefaultSharedPreferences(it)
            val isPremium = preferences.getBoolean("premium", false)
            if (!isPremium) {
                loadAdmobBanner()
                showNativeAds()
            }
        }
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.toolbar.toolbar.setBackgroundColor(Colorful().accentColor.colorPack.normal().asInt())
        // A new Colorful is built for each icon, but each one gets the same accent color.
        listOf(binding.imgIcon1, binding.imgIcon2, binding.imgIcon3, binding.imgIcon4, binding.imgIcon5, binding.imgIcon6, binding.imgIcon7, binding.imgIcon8, binding.imgIcon9, binding.imgIcon10).forEach {
            it.setColorFilter(Colorful().accentColor.colorPack.normal().asInt())
        }
        binding.view.setCardBackgroundColor(Colorful().accentColor.colorPack.normal().asInt())
        // Without a "birthday" argument, loadData never runs and the views keep their layout
        // defaults.
        val birthday = arguments?.getParcelable<Birthday>("birthday")
        birthday?.let {
            loadData(birthday)
        }
    }
    @SuppressLint("SetTextI18n")
    private fun loadData(birthday: Birthday) {
        context?.let { mContext ->
            fullLifeList = Gson().fromJson(
                JsonUtil.readJsonFromRaw(mContext, R.raw.tu_vi_tron_doi).decode(),
                Array<FullLife>::class.java
            ).toList()
            // 0 for "Nam" (male), 1 otherwise
            val gender = if (birthday.gender.equals("Nam")) 0 else 1
            // Bundle.getInt returns 0 for a missing key, so this is 0 when "year_lunar" was never
            // stored.
            val yearLunar = arguments?.getInt("year_lunar")
            fullLifeList?.forEach {
                val year = it.namsinh
                // The whole list is scanned without stopping. If several records share the year
                // and gender, the last one's text stays in the views. If none match, nothing is
                // filled.
                if (year == yearLunar && it.gender == gender) {
                    binding.toolbar.tvTitle.text = "${it.tuoi} (${it.namsinh})"
                    // No zero padding is added, so a birthday of 14 February 1990 gives
                    // "14/2/1990".
                    val formatterSolar = "${birthday.day}/${birthday.month}/${birthday.year}"
                    val calendarObj = Calendar.getInstance()
                    calendarObj[Calendar.DAY_OF_MONTH] = birthday.day
                    // Calendar months start at zero, so a stored month of 2 (February) becomes 1.
                    calendarObj[Calendar.MONTH] = birthday.month - 1
                    calendarObj[Calendar.YEAR] = birthday.year
                    val vnDate = LunarCalendar.convertSolar2LunarInVietnamese(calendarObj.time)
                    // getInt on existing arguments never returns null, so this block runs even
                    // when "icon" is missing and passes 0.
                    arguments?.getInt("icon")?.let { icon ->
                        binding.imgLunar.setImageResource(icon)
                    }
                    val formatterLunar = "${vnDate.dayOfMonth}/${vnDate.month}/${vnDate.year}"
                    binding.tvLife11.text = getString(R.string.full_life_11, formatterSolar)
                    binding.tvLife12.text = getString(R.string.full_life_12, formatterLunar)
                    binding.tvLife13.text = getString(R.string.full_life_13, it.khon, it.truc)
                    binding.tvLife14.text = getString(R.string.full_life_14, it.mang)
                    binding.tvLife15.text = getString(R.string.full_life_15, it.xuong, it.tuongtinh)
                    binding.tvLife16.text = it.chuy
                    binding.tvLife1.text = it.tongquan
                    binding.tvLife2.text = it.cuocsong
                    binding.tvLife3.text = it.tinhduyen
                    binding.tvLife4.text = it.congdanh
                    binding.tvLife5.text = it.tuoihoplaman
                    binding.tvLife6.text = it.chonvochong
                    binding.tvLife7.text = it.tuoidaiky
                    binding.tvLife8.text = it.namkhokhan
                    binding.tvLife9.text = it.gioxuathanh
                    binding.tvLife10.text = it.dienbientungnam
                }
            }
        }
    }

    private fun showNativeAds() {
        // The template is shown before the request finishes and is hidden again only if loading
        // fails.
        binding.myTemplate.visibility = View.VISIBLE
        context?.let {
            // The !! throws if App.instance has no remote config yet.
            val remoteConfig: FirebaseRemoteConfig = App.instance.remoteConfig!!
            val adLoader = AdLoader.Builder(it, remoteConfig.getString("calendar_admob_native"))
                .forNativeAd { nativeAd ->
                    val colorDrawable = ColorDrawable(0x00ffffff)
                    val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build()
                    binding.myTemplate.setStyles(styles)
                    binding.myTemplate.setNativeAd(nativeAd)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        binding.myTemplate.visibility = View.GONE
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    private fun loadAdmobBanner() {
        context?.let {
            admobView = AdView(it)
            admobView?.setAdSize(AdSize.BANNER)
            // The !! throws if the remote config is missing, before any view is added.
            admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
            binding.adViewBanner.addView(admobView)

            val adRequest = AdRequest.Builder().build()
            admobView?.loadAd(adRequest)
        }
    }

    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        // The banner is paused before the superclass call, which mirrors onResume where it resumes
        // after.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // Only the toolbar's left icon has this listener, and it closes the dialog.
        when (v?.id) {
            R.id.imgIconLeft -> {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated and loadData, because a mismatch
         * falls back to null or 0.
         */
        fun newInstance(birthday: Birthday, yearLunar: Int, drawableId: Int) = FullLifeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("birthday", birthday)
                putInt("year_lunar", yearLunar)
                putInt("icon", drawableId)
            }
        }
    }
}
