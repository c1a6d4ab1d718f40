/*
 * Shows the same lunar picker layout as a dialog and reports the wheels' year, month and day to an
 * OnDateChooseListener when Choose is tapped. The starting date can be set before or after the
 * view exists. setSelectedDate stores it in three fields, and onViewCreated passes it to the
 * picker if a year was stored. Users without premium also see a banner ad that follows the
 * fragment's resume, pause and destroy.
 */
package com.eltemex.lunarcalendar.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.DatePickerDialogLayoutBinding

class DatePickerDialogFragment : DialogFragment(R.layout.date_picker_dialog_layout) {
    private var binding: DatePickerDialogLayoutBinding? = null
    private var mOnDateChooseListener: OnDateChooseListener? = null
    /**
     * -1 means no date was requested; onViewCreated checks only the year against 0.
     */
    private var mSelectedYear = -1
    private var mSelectedMonth = -1
    private var mSelectedDay = -1
    private var admobView: AdView? = null

    override fun getTheme(): Int {
        return R.style.CustomDialogTheme
    }

    fun setOnDateChooseListener(onDateChooseListener: OnDateChooseListener?) {
        mOnDateChooseListener = onDateChooseListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DatePickerDialogLayoutBinding.bind(view)
        context?.let {
            if (!PreferenceManager.getDefaultSharedPreferences(it).getBoolean("premium", false)) {
                //check free version
                loadAdmobBanner()
            }
        }
        binding?.tvCancel?.setTextColor(Colorful().accentColor.colorPack.normal().asInt())
        binding?.tvChoose?.setTextColor(Colorful().accentColor.colorPack.normal().asInt())
        val wlp = dialog?.window?.attributes
        wlp?.windowAnimations = R.style.DialogTheme
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Lets the dialog be cancelled with back, which closes it without calling the listener.
        isCancelable = true
        binding?.datePickerLunar?.setVisibleGender(View.GONE)
        binding?.datePickerLunar?.setSelectedItemTextColor(Colorful().accentColor.colorPack.normal().asInt())
        binding?.tvCancel?.setOnClickListener { dismiss() }
        binding?.tvChoose?.setOnClickListener {
            // The date is read from the wheels when Choose is tapped, not tracked on each change,
            // and it is passed in the picker's own month numbering.
            if (mOnDateChooseListener != null && binding?.datePickerLunar != null) {
                mOnDateChooseListener?.onDateChoose(
                        binding?.datePickerLunar?.year!!,
                        binding?.datePickerLunar?.month!!,
                        binding?.datePickerLunar?.day!!
                )
            }
            dismiss()
        }
        // Applies a date given to setSelectedDate before the view was built, when the binding was
        // still null and that call did nothing.
        if (mSelectedYear > 0) {
            setSelectedDate()
        }
    }

    /**
     * Stores the date so it is kept until the view exists; if the view is already bound, the
     * picker moves to it at once. The values reach the picker unchanged, so month must use the
     * picker's numbering.
     */
    fun setSelectedDate(year: Int, month: Int, day: Int) {
        mSelectedYear = year
        mSelectedMonth = month
        mSelectedDay = day
        setSelectedDate()
    }

    private fun setSelectedDate() {
        binding?.datePickerLunar?.setDate(mSelectedYear, mSelectedMonth, mSelectedDay, false)
    }

    interface OnDateChooseListener {
        fun onDateChoose(year: Int, month: Int, day: Int)
    }

    private fun loadAdmobBanner() {
        context?.let {
            admobView = AdView(it).apply { setAdSize(AdSize.BANNER) }
            admobView?.adUnitId = App.getInstance().remoteConfig?.getString("calendar_admob_banner")!!
            binding?.adViewBanner?.addView(this.admobView)
            val adRequest = AdRequest.Builder().build()
            admobView?.loadAd(adRequest)
        }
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
        admobView?.destroy()
        super.onDestroy()
    }
}
