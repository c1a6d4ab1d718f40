/*
 * Lists the vow categories and opens the detail view for the one tapped. onCreate pairs each entry
 * of the name_group string array with the entry at the same index in path_group. For users without
 * the "premium" preference, it also loads a banner and splices "ads_native" placeholder categories
 * into that list. It then hands the list to VowsAdapter, which reports taps back through
 * onItemClick.
 */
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
import com.eltemex.lunarcalendar.adapter.VowsAdapter
import com.eltemex.lunarcalendar.databinding.ActivityVowsBinding
import com.eltemex.lunarcalendar.fragments.VowsDetailFragment
import com.eltemex.lunarcalendar.models.Category

class VowsActivity : CAppCompatActivity(R.layout.activity_vows),
    VowsAdapter.OnVowsListener, View.OnClickListener {

    private lateinit var binding: ActivityVowsBinding
    private var admobView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVowsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.tvTitle.text = getString(R.string.more_feature_2)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)

        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        if (!sp.getBoolean("premium", false)) {
            loadAdmobBanner()
        }

        val listVows = ArrayList<Category>()
        val listName = resources.getStringArray(R.array.name_group)
        // Read by index alongside listName, so this array needs at least as many entries as
        // name_group.
        val listPath = resources.getStringArray(R.array.path_group)

        for (i in listName.indices) {
            listVows.add(Category(listName[i], listPath[i]))
        }

        // Non-premium users get a native ad slot at every 7th position
        if (!sp.getBoolean("premium", false)) {
            val listIndex = arrayListOf<Int>()

            // Positions are collected first and inserted afterwards, because adding to listVows
            // while iterating over it would break the iteration.
            listVows.forEachIndexed { index, _ ->
                if (index != 0) {
                    if (index % 7 == 0) {
                        listIndex.add(index)
                    }
                }
            }

            // Indices are applied in ascending order to the growing list. With 15 categories,
            // listIndex is [7, 14]: the first ad lands at 7 and shifts the rest, so the second
            // lands before original item 13.
            listIndex.forEach {
                listVows.add(it, Category("ads_native", "ads_native"))
            }
        }

        binding.recyclerViewVows.adapter = VowsAdapter(listVows, this)

    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
        binding.adViewBanner.addView(admobView)

        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    /**
     * Shows VowsDetailFragment for the tapped name and path, tagged with its class name.
     */
    override fun onItemClick(cate: String, path: String?) {
        VowsDetailFragment.newInstance(cate, path)
            .show(supportFragmentManager, VowsDetailFragment::class.java.name)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgIconLeft -> {
                onBackPressedDispatcher.onBackPressed()
            }
            else -> {}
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
