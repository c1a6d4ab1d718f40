/*
 * Shows a web page in a dialog, with a toolbar title and a page address read from the arguments
 * that newInstance stores. When the "premium" preference is not set, it also adds a banner ad. The
 * ad unit id comes from remote config. The fragment forwards resume, pause and destroy to that ad.
 * While a page loads, MyWebViewClient shows the progress view and hides it when loading finishes.
 * The toolbar's left icon closes the dialog.
 */
package com.eltemex.lunarcalendar.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.Colorful
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.FragmentVowsDetailBinding

class VowsDetailFragment : DialogFragment(R.layout.fragment_vows_detail), View.OnClickListener {
    private lateinit var binding: FragmentVowsDetailBinding
    /**
     * Stays null when no banner was created, so the lifecycle methods below use safe calls and
     * then do nothing.
     */
    private var admobView: AdView? = null

    override fun getTheme(): Int {
        return R.style.CustomDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before loadAdmobBanner and any MyWebViewClient callback, since both
        // read binding.
        binding = FragmentVowsDetailBinding.bind(view)
        context?.let {
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(it)
            // A missing preference counts as false, so the banner loads by default.
            if (!sharedPref.getBoolean("premium",false)) {
                loadAdmobBanner()
            }
        }


        binding.toolbar.toolbar.setBackgroundColor(
            Colorful()
                .accentColor
                .colorPack
                .normal()
                .asInt()
        )
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        // The title comes from the "icon" argument, which newInstance fills from cate; if it is
        // null, the toolbar keeps its layout text.
        arguments?.getString("icon") ?.let { title ->
            binding.toolbar.tvTitle.text = title
        }
        binding.webView.settings.defaultTextEncodingName = "utf-8"
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = MyWebViewClient()

        val path : String? = arguments?.getString("path")
        // With no path nothing loads, and the client callbacks never toggle the progress view.
        path?.let {
            binding.webView.loadUrl(it) }


    }
    companion object {
        /**
         * Both values may be null; onViewCreated then skips the title or the page load.
         */
        fun newInstance(cate : String ? , path : String?): VowsDetailFragment {
            val fragment = VowsDetailFragment()
            val bundle = Bundle()
            bundle.putString("path", path)
            bundle.putString("icon", cate)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onClick(v: View?) {
        when {
            // Only the left toolbar icon registers this listener; clicks with any other id are
            // ignored.
            v?.id == R.id.imgIconLeft -> {
                dismiss()
            }
        }
    }
    /**
     * An inner class, so it can reach the fragment's binding to show or hide the progress view.
     */
    inner class MyWebViewClient: WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            binding.progress.visibility = View.GONE
        }
    }
    private fun loadAdmobBanner(){
        if(context != null) {
            admobView = AdView(context!!)
            admobView!!.setAdSize(AdSize.BANNER)
            // The !! requires remoteConfig and its value to be non-null, or a NullPointerException
            // is thrown.
            admobView!!.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!
            binding.adViewBanner.addView(admobView)
            val adRequest =
                AdRequest.Builder().build()

            admobView?.loadAd(adRequest)
        }
    }

    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        // The ad is paused before the fragment's own pause handling.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Releases the ad view before the fragment is destroyed.
        admobView?.destroy()
        super.onDestroy()
    }
}
