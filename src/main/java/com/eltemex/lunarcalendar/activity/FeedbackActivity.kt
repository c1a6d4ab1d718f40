/*
 * Shows a feedback form that sends the typed text by email. A banner ad is loaded only when the
 * "premium" preference is not true. Only then does admobView exist, so the resume, pause and
 * destroy forwarding does nothing otherwise. The send button checks that the text is not empty. It
 * then builds a send intent whose subject includes the version name when one is available, and
 * opens a chooser for it.
 */
package com.eltemex.lunarcalendar.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.ActivityFeedbackBinding
import com.eltemex.lunarcalendar.settings.Utils

class FeedbackActivity : CAppCompatActivity(R.layout.activity_feedback), View.OnClickListener {
    private lateinit var binding: ActivityFeedbackBinding
    private var admobView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing "premium" key counts as false, so the ad is shown unless the flag was saved as
        // true.
        if (!prefs.getBoolean("premium", false)) {
            loadAdmobBanner()
        }
        binding.toolbar.tvTitle.text = getString(R.string.feedback)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        binding.btnSend.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgIconLeft -> onBackPressedDispatcher.onBackPressed()
            R.id.btnSend -> {
                val content = binding.edtContent.text
                // For empty text, the field shows an error and no intent is built.
                if ((content == null) || content.equals("") || (content.isEmpty())) {
                    binding.edtContent.error = "N\u1ed9i dung kh\u00f4ng \u0111\u1ec3 tr\u1ed1ng!"
                } else {
                    val send = Intent(Intent.ACTION_SEND)
                    send.type = "text/plain"
                    send.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@calendar-support.example"))
                    val versionName = Utils.getVersionName(this)
                    // A null version name gives a subject without the version tag.
                    if (versionName == null) {
                        send.putExtra(Intent.EXTRA_SUBJECT, "[Feedback][\u00c2m l\u1ecbch] Ph\u1ea3n h\u1ed3i \u00fd ki\u1ebfn")
                    } else {
                        send.putExtra(Intent.EXTRA_SUBJECT,
                            "[Feedback][\u00c2m l\u1ecbch][${getString(R.string.version, versionName)}] Ph\u1ea3n h\u1ed3i \u00fd ki\u1ebfn")
                    }
                    send.putExtra(Intent.EXTRA_TEXT, binding.edtContent.text)
                    // This replaces the text/plain type set above, so the chooser offers apps that
                    // accept message/rfc822.
                    send.type = "message/rfc822"
                    try {
                        startActivity(Intent.createChooser(send, "G\u1eedi email b\u1eb1ng c\u00e1ch s\u1eed d\u1ee5ng..."))
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(this, "Kh\u00f4ng c\u00f3 \u1ee9ng d\u1ee5ng email n\u00e0o \u0111\u01b0\u1ee3c c\u00e0i \u0111\u1eb7t.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // If remoteConfig is null, the non-null assertion throws here during onCreate.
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
}
