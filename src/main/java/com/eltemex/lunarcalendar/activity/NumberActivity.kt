/*
 * Shows a searchable, shuffled list of number entries parsed from JSON. For non-premium users it
 * adds a banner and ad placeholders inside the list. onCreate loads the banner and registers this
 * activity as the search box's TextWatcher. It then parses the JSON into NumberModel objects on
 * the main dispatcher, shuffles them, inserts placeholders and builds the NumberAdapter.
 * afterTextChanged passes each edit to that adapter's filter. The lifecycle overrides forward
 * resume, pause and destroy to the banner AdView when one exists.
 */
package com.eltemex.lunarcalendar.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.adapter.NumberAdapter
import com.eltemex.lunarcalendar.databinding.ActivityDreamNumberBinding
import com.eltemex.lunarcalendar.models.NumberModel
import com.eltemex.lunarcalendar.settings.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.Arrays

class NumberActivity : CAppCompatActivity(R.layout.activity_dream_number), TextWatcher {

    /**
     * Null until the coroutine in onCreate builds it, and afterTextChanged calls through ?., so
     * edits typed before then filter nothing.
     */
    private var numberAdapter: NumberAdapter? = null
    private var numberList: ArrayList<NumberModel>? = null
    private lateinit var binding: ActivityDreamNumberBinding
    private var admobView: AdView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDreamNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The "premium" preference defaults to false, so a device without the key gets ads.
        val isPremiumApp = sharedPreferences.getBoolean("premium", false)
        if (!isPremiumApp) {
            loadAdmobBanner()
        }
        binding.edtSearch.addTextChangedListener(this)
        GlobalScope.launch(Dispatchers.Main) {
            val jsonRaw = JsonUtil.readJsonRaw(this@NumberActivity)
            // TypeToken keeps the generic array type at runtime, so Gson knows which element class
            // to build.
            val listType: Type = object : TypeToken<Array<NumberModel?>?>() {}.type
            val dreamNumberArray: Array<NumberModel> = Gson().fromJson(jsonRaw, listType)
            // Copied into an ArrayList because shuffle and add(index, ...) need a mutable,
            // resizable list.
            numberList = ArrayList(Arrays.asList(*dreamNumberArray))
            val listDefNative = ArrayList<Int>()
            numberList?.let { dreamNumberList ->
                run {
                    dreamNumberList.shuffle()
                    if (!sharedPreferences.getBoolean("premium", false)) {
                        listDefNative.clear()
                        // Positions come from the size before any insertion. With 15 entries, i =
                        // 7 and 14 are collected. Inserting at 7 shifts every later entry one
                        // place, and the second placeholder then goes to index 14 of the grown
                        // list.
                        for (i in dreamNumberList.indices) {
                            if (i != 0 && i % 7 == 0) {
                                listDefNative.add(i)
                            }
                        }
                        for (index in listDefNative) {
                            // A placeholder has 0 and "ads_native" in both string arguments.
                            val adPlaceholder = NumberModel(0, "ads_native", "ads_native")
                            dreamNumberList.add(index, adPlaceholder)
                        }
                    }
                    numberAdapter = NumberAdapter(this@NumberActivity, dreamNumberList)
                    binding.recyclerView.adapter = numberAdapter
                }
            }
        }
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.tvActionRight.visibility = View.GONE
        binding.toolbar.imgIconLeft.setOnClickListener { v: View? -> finish() }
        binding.toolbar.tvTitle.text = getString(R.string.more_feature_8)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // If s is null, Kotlin's toString yields "null", and that text is what gets filtered.
        numberAdapter?.filter?.filter(s.toString())
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // The !! throws a NullPointerException when remoteConfig is null or getString returns
        // null.
        admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)
        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        // The banner is paused before the superclass call, while onResume resumes it after.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
      admobView?.destroy()
      super.onDestroy()
    }
}
