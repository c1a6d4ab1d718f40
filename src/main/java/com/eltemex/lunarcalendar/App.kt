/*
 * Sets up the application: theme defaults, the ads SDK, Firebase Remote Config, a shuffled quote
 * list read from a raw resource, and day-view image names. It also runs one interstitial ad at a
 * time. Once the config fetch completes, an ad is loaded if the remote flag allows it and the user
 * is not premium. showInterstitialAd shows the ad only after a 90-second gap; every path that
 * skips or ends the ad calls mAdListener.onAdDismissedAds. Pausing an AdActivity repeats the
 * dismissal steps and loads the next ad.
 */
package com.eltemex.lunarcalendar

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.eltemex.colorful.Defaults
import com.eltemex.colorful.ThemeColor
import com.eltemex.colorful.initColorful
import com.eltemex.lunarcalendar.event.ActionUpdateEventCallback
import com.eltemex.lunarcalendar.event.AdListener
import com.eltemex.lunarcalendar.models.Quote
import com.eltemex.lunarcalendar.settings.JsonUtil
import com.eltemex.lunarcalendar.settings.decode

class App : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * The getter is renamed so it does not clash on the JVM with getInstance(). Reading
         * instance before onCreate assigns it throws, because it is lateinit.
         */
        @get:JvmName("appInstance")
        lateinit var instance: App
            private set
        fun getInstance(): App = instance
    }

    var mCallback: ActionUpdateEventCallback? = null

    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Compared against the difference of two SystemClock.elapsedRealtime readings in
     * showInterstitialAd.
     */
    private val INTERSTITIAL_INTERVAL = 90000L // 90 seconds in milliseconds
    /**
     * Starting at 0 lets the first ad show once elapsedRealtime, which counts from boot, reaches
     * 90000.
     */
    var lastTimeShowInterstitial: Long = 0
    private var mAdListener: AdListener? = null
    /**
     * Null when no ad is loaded, and cleared again once the ad is shown, dismissed or fails to
     * show.
     */
    var mInterstitialAd: AdManagerInterstitialAd? = null
    var quoteList: List<Quote>? = null
    private val NAME_IMAGE_DAY_VIEW: String = "bg_day_view_"
    /**
     * Filled in onCreate with bg_day_view_1 to bg_day_view_21.
     */
    var dayViewImageList: ArrayList<String> = arrayListOf()

    var actionToday = MutableLiveData<Boolean>()

    override fun onCreate() {
        super.onCreate()
        instance = this

        initColorful(
            this,
            Defaults(
                primaryColor = ThemeColor.GREEN,
                accentColor = ThemeColor.GREEN,
                useDarkTheme = true,
                useBlackTheme = false
            )
        )

        MobileAds.initialize(this) {}
        registerActivityLifecycleCallbacks(this)

        remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 60
        }

        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.setDefaultsAsync(R.xml.default_remote)

        // The listener runs whether the fetch succeeds or fails, so the flag comes from activated
        // values or from the R.xml.default_remote defaults.
        remoteConfig?.fetchAndActivate()?.addOnCompleteListener {
            val isEnableAdmob = remoteConfig?.getBoolean("is_show_admob_interstitial") ?: false
            val isPremium = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("premium", false)
            if (isEnableAdmob && !isPremium) {
                loadAdInterstitial()
            }
        }

        val json = JsonUtil.readJsonFromRaw(this, R.raw.danhngon)
        // The raw text is decoded before Gson parses it. The list is shuffled once per process
        // start.
        val contents = decode(json)
        val quotes = Gson().fromJson(contents, Array<Quote>::class.java).toList()
        quoteList = quotes.shuffled()

        // The range 1..21 is inclusive and yields 21 names.
        for (i in 1..21) {
            dayViewImageList.add("$NAME_IMAGE_DAY_VIEW$i")
        }

    }

    fun setActionUpdateEventCallback(callback: ActionUpdateEventCallback) {
        mCallback = callback
    }

    fun setAdListener(adListener: AdListener?) {
        this.mAdListener = adListener
    }

    /**
     * The ad unit id is read from remote config. A failed load leaves mInterstitialAd null and
     * does not retry here.
     */
    private fun loadAdInterstitial() {
        val adRequest = AdManagerAdRequest.Builder().build()
        AdManagerInterstitialAd.load(this, remoteConfig!!.getString("calendar_admob_interstitial"), adRequest, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
                Log.e("TAGG", "InterstitialAd Error => code: ${adError.code}, message: ${adError.message}, cause: ${adError.cause}, domain: ${adError.domain}")
            }

            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                mInterstitialAd = interstitialAd
                interstitialAdListener()
            }
        })
    }

    /**
     * When called from onAdLoaded the ad is non-null, so the callbacks are attached. A dismissal
     * stamps the time and reloads. A failure to show reloads without stamping the time. Showing
     * clears the reference but leaves reloading to the dismissal.
     */
    private fun interstitialAdListener() {
        if (mInterstitialAd == null) {
            mAdListener?.onAdDismissedAds()
        } else {
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mInterstitialAd = null
                    lastTimeShowInterstitial = SystemClock.elapsedRealtime()
                    mAdListener?.onAdDismissedAds()
                    loadAdInterstitial()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mInterstitialAd = null
                    mAdListener?.onAdDismissedAds()
                    loadAdInterstitial()
                }

                override fun onAdShowedFullScreenContent() {
                    mInterstitialAd = null
                    mAdListener?.onAdDismissedAds()
                }
            }
        }
    }

    /**
     * Example: last show at 100000 and now 150000 gives 50000, which is below 90000, so the ad is
     * skipped. The listener is still notified so the caller can continue.
     */
    fun showInterstitialAd(activity: Activity) {
        val currentTime = SystemClock.elapsedRealtime()
        if (mInterstitialAd != null && currentTime - lastTimeShowInterstitial >= INTERSTITIAL_INTERVAL) {
            mInterstitialAd?.show(activity)
        } else {
            mAdListener?.onAdDismissedAds()
        }
    }

    /**
     * Set true in onActivityPaused; nothing in this class sets it back to false.
     */
    var isAdsDismiss: Boolean = false

/**
 * Pausing the ad activity runs the same reset, timestamp, notify and reload steps as a full-screen
 * dismissal. Both paths can therefore fire for one ad.
 */
override fun onActivityPaused(activity: Activity) {
        if (activity is AdActivity) {
            isAdsDismiss = true
            isRefreshed = true
            mInterstitialAd = null
            lastTimeShowInterstitial = SystemClock.elapsedRealtime()
            mAdListener?.onAdDismissedAds()
            loadAdInterstitial()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    /**
     * Set true alongside isAdsDismiss when an AdActivity pauses; this class never clears it.
     */
    var isRefreshed: Boolean = false
}
