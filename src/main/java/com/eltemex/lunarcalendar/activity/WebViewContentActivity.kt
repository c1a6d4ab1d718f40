/*
 * Shows a web page as a full activity, using the vow detail layout. The toolbar title and the URL
 * come from the "event_message" and "path" intent extras. Either is skipped when missing, which
 * leaves the layout's default title or an empty WebView. MyWebViewClient shows the progress
 * indicator from page start to page finish, and a banner ad is loaded unless the "premium"
 * preference is set.
 */
package com.eltemex.lunarcalendar.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.FragmentVowsDetailBinding

class WebViewContentActivity : CAppCompatActivity(R.layout.fragment_vows_detail) {

    private lateinit var binding: FragmentVowsDetailBinding
    private var admobView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentVowsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        if (!sp.getBoolean("premium", false)) {
            loadAdmobBanner()
        }

        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        // The shared toolbar's right action is hidden, so only the back icon, which finishes the
        // activity, is shown.
        binding.toolbar.tvActionRight.visibility = View.GONE
        binding.toolbar.imgIconLeft.setOnClickListener {
            finish()
        }

        // The encoding, JavaScript and client settings are made before loadUrl below, so they
        // apply from the first page.
        binding.webView.settings.defaultTextEncodingName = "utf-8"
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = MyWebViewClient()

        val title = intent.getStringExtra("event_message")
        if (title != null) {
            binding.toolbar.tvTitle.text = title
        }
        val path = intent.getStringExtra("path")
        if (path != null) {
            binding.webView.loadUrl(path)
        }
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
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
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }

    /**
     * An inner class so it can reach binding; each navigation inside the WebView toggles the
     * progress indicator again.
     */
    inner class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.progress.visibility = View.GONE
        }
    }
}
