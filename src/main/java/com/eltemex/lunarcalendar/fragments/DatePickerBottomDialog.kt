/*
 * Shows a lunar date picker in a dialog, starting from a Calendar passed in the fragment
 * arguments, and hands the edited copy to an ActionDatePickerCallback. newInstance puts the
 * Calendar and a start-date flag into the arguments. onViewCreated reads them, clones the Calendar
 * and updates it on every wheel change, and Choose passes it to the callback. Users without
 * premium also see a banner ad, which resumes, pauses and is destroyed along with the fragment.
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
import com.eltemex.lunarcalendar.event.ActionDatePickerCallback
import java.util.Calendar

class DatePickerBottomDialog : DialogFragment(R.layout.date_picker_dialog_layout) {
    private lateinit var binding: DatePickerDialogLayoutBinding
    /**
     * Set through setActionChooseSuccess; if it is still null when Choose is tapped, the dialog
     * just closes and nothing is reported.
     */
    private var mCallback: ActionDatePickerCallback? = null
    /**
     * The current time set here is replaced in onViewCreated by a clone of the Calendar from the
     * arguments.
     */
    private var mCalendar: Calendar = Calendar.getInstance()
    private var admobView: AdView? = null

    override fun getTheme(): Int {
        return R.style.CustomDialogTheme
    }

    fun setActionChooseSuccess(callback: ActionDatePickerCallback) {
        mCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DatePickerDialogLayoutBinding.bind(view)
        context?.let {
            // A missing "premium" key counts as the free version, so the banner is shown.
            if (!PreferenceManager.getDefaultSharedPreferences(it).getBoolean("premium", false)) {
                //check free version
                loadAdmobBanner()
            }
        }
        binding.tvCancel.setTextColor(Colorful().accentColor.colorPack.normal().asInt())
        binding.tvChoose.setTextColor(Colorful().accentColor.colorPack.normal().asInt())
        binding.datePickerLunar.setSelectedItemTextColor(Colorful().accentColor.colorPack.normal().asInt())
        val wlp = dialog?.window?.attributes
        wlp?.windowAnimations = R.style.DialogTheme
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.datePickerLunar.setVisibleGender(View.GONE)
        val isStartDate = arguments?.getBoolean("event_date")
        // Cloning means wheel edits never change the Calendar the caller passed to newInstance.
        mCalendar = (arguments?.getSerializable("event_description") as Calendar).clone() as Calendar
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvChoose.setOnClickListener {
            // The flag from the arguments goes back with the date; it is null only when no
            // arguments were set, and then nothing is reported.
            isStartDate?.let { mCallback?.onActionChooseSuccess(mCalendar, it) }
            dismiss()
        }
        // The picker counts months from 1 and Calendar counts from 0, so a Calendar in March has
        // MONTH 2 and is passed here as 3.
        binding.datePickerLunar.setDate(mCalendar[Calendar.YEAR], mCalendar[Calendar.MONTH] + 1, mCalendar[Calendar.DAY_OF_MONTH])
        binding.datePickerLunar.setOnDateSelectedListener { _, year: Int, month: Int, dayOfMonth: Int ->
            mCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            // Undoes the offset, so picked month 3 is stored as Calendar.MONTH 2.
            mCalendar[Calendar.MONTH] = month - 1
            mCalendar[Calendar.YEAR] = year
        }
    }

    private fun loadAdmobBanner() {
        context?.let {
            admobView = AdView(it).apply { setAdSize(AdSize.BANNER) }
            admobView?.adUnitId = App.getInstance().remoteConfig?.getString("calendar_admob_banner")!!
            binding.adViewBanner.addView(this.admobView)
            val adRequest = AdRequest.Builder().build()
            admobView?.loadAd(adRequest)
        }
    }

    companion object {
        /**
         * These keys must match the ones onViewCreated reads; the Calendar is stored by reference
         * and cloned only when the view is built.
         */
        fun newInstance(
            calendar: Calendar,
            isStartDate: Boolean
        ): DatePickerBottomDialog {
            val dialog = DatePickerBottomDialog()
            val args = Bundle()
            args.putBoolean("event_date", isStartDate)
            args.putSerializable("event_description", calendar)
            dialog.arguments = args
            return dialog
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
