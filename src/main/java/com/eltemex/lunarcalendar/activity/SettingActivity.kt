/*
 * Lets the user change app settings, each stored in the default shared preferences: the widget
 * background colour and its transparent switch, the calendar mode, the event and schedule display
 * flags, and the theme colour index. onCreate attaches each switch's listener before it restores
 * the switch from preferences. If restoring changes a switch's checked state, that listener runs
 * and writes its value back. The theme colour list reports taps to onItemColorClick, which stores
 * the index, reapplies the Colorful theme and recolours stored events in the database. Back
 * navigation restarts the app at SplashActivity in a cleared task, and a banner ad follows the
 * activity lifecycle unless "premium" is set.
 */
package com.eltemex.lunarcalendar.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.github.dhaval2404.colorpicker.ColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.colorful.Colorful
import com.eltemex.colorful.ThemeColor
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.adapter.UIColorAdapter
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.databinding.ActivitySettingBinding
import com.eltemex.lunarcalendar.event.ActionColorCallback
import com.eltemex.lunarcalendar.models.UIColor
import com.eltemex.lunarcalendar.settings.convertColorWidget
import com.eltemex.lunarcalendar.settings.disableClickTemporarily
import com.eltemex.lunarcalendar.settings.removeColorWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : CAppCompatActivity(R.layout.activity_setting), View.OnClickListener,
    ActionColorCallback {

    lateinit var binding: ActivitySettingBinding
    /**
     * Saved as widget_bg_color while the transparent switch is on; when the saved value equals
     * this, the colour swatch shows black instead.
     */
    private val COLOR_TRANSPARENT = "#00000000"
    /**
     * Read once in onCreate, only to set the initial state of the matching switches.
     */
    private var isModeCalendar: Boolean = true
    private var isDisplayEvent: Boolean = true
    private var mAdapter: UIColorAdapter? = null
    /**
     * Holds the 18 theme colours built in colorTheme; a colour's position in this list is the
     * value stored as theme_color_index.
     */
    private val mColorList = arrayListOf<UIColor>()
    /**
     * Used only by onItemColorClick to reach the event DAO.
     */
    private var mAppDatabase: AppDatabase? = null
    private var admobView: AdView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mAppDatabase = AppDatabase.getAppDatabase(this)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // When "premium" is true no AdView is created, so admobView stays null and the lifecycle
        // calls below do nothing because they use safe calls.
        if (!sharedPref.getBoolean("premium", false)) loadAdmobBanner()
        isModeCalendar = sharedPref.getBoolean("mode_calendar", true)
        isDisplayEvent = sharedPref.getBoolean("display_event", true)
        binding.toolbar.tvTitle.text = getString(R.string.settings)
        binding.toolbar.imgIconLeft.visibility = View.VISIBLE
        binding.toolbar.imgIconLeft.setOnClickListener(this)
        colorTheme()

        // Turning the switch on saves the transparent value and hides the colour picker row.
        // Turning it off resets the colour to "#000000" and shows the row, so any colour picked
        // earlier is replaced.
        binding.switchColor.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean("widget_bg_status", isChecked).apply()
            binding.colorWidget.visibility = if (isChecked) {
                sharedPref.edit().putString("widget_bg_color", COLOR_TRANSPARENT).apply()
                View.GONE
            } else {
                sharedPref.edit().putString("widget_bg_color", "#000000").apply()
                View.VISIBLE
            }
        }
        // Runs after the listener is attached. A CompoundButton fires its listener only when the
        // checked state actually changes, so a restored value of true also rewrites
        // widget_bg_color to transparent.
        binding.switchColor.isChecked = sharedPref.getBoolean("widget_bg_status", false)

        binding.colorWidget.setOnClickListener { view ->
            view.disableClickTemporarily()
            val title = getString(R.string.widget_color)
            ColorPickerDialog
                .Builder(this)
                .setTitle(title)
                .setColorShape(ColorShape.CIRCLE)
                .setDefaultColor("#000000")     // Pass Default Color
                .setColorListener { color, colorHex ->
                    sharedPref.edit().putString("widget_bg_color", colorHex.convertColorWidget())
                        .apply()
                    // Uses the picker's int colour directly, so the swatch updates without reading
                    // the preference back.
                    binding.cardViewColor.setCardBackgroundColor(color)
                }
                .show()
        }
        // Reads after the switch restore above, so a value that restore just wrote is the one
        // shown.
        val bgColor = sharedPref.getString("widget_bg_color", "#000000")
        binding.cardViewColor.setCardBackgroundColor(Color.parseColor(if (bgColor.equals(COLOR_TRANSPARENT)) "#000000" else bgColor?.removeColorWidget()))

        binding.switchModeCalendar.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean("mode_calendar", isChecked).apply()
        }
        binding.switchModeCalendar.isChecked = isModeCalendar
        binding.switchDisplayEvent.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean("display_event", isChecked).apply()
        }
        binding.switchDisplayEvent.isChecked = isDisplayEvent
        binding.switchSchedule.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.edit().putBoolean("display_schedule", isChecked).apply()
        }
        binding.switchSchedule.isChecked = sharedPref.getBoolean("display_schedule", false)
        // Registered with this activity as lifecycle owner, so system back and the toolbar icon
        // (through onClick) both end up in onBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgIconLeft -> onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun loadAdmobBanner() {
        admobView = AdView(this)
        admobView?.setAdSize(AdSize.BANNER)
        // The ad unit id comes from the remote config key "calendar_admob_banner". The !! throws
        // if App.instance.remoteConfig is null.
        admobView?.adUnitId = App.instance.remoteConfig?.getString("calendar_admob_banner")!!

        // The AdView is added to the layout before loadAd is called on it.
        binding.adViewBanner.addView(admobView)

        val adRequest = AdRequest.Builder().build()
        admobView?.loadAd(adRequest)
    }

    private fun onBack() {
        val  launchCalendarActivity = Intent(this, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK finishes every activity in the existing task, this one
        // included, and makes SplashActivity the root of a fresh task, so the new settings are
        // read from a clean start.
        launchCalendarActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(launchCalendarActivity)
        recreate()
    }

    override fun onResume() {
        super.onResume()
        admobView?.resume()
    }

    override fun onPause() {
        // The ad is paused before super.onPause and destroyed before super.onDestroy, mirroring
        // onResume, where it resumes after super.
        admobView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        admobView?.destroy()
        super.onDestroy()
    }

    /**
     * The order of the add calls fixes each colour's index. The saved index defaults to 0, which
     * is the green entry. A saved index outside 0..17 leaves no entry checked.
     */
    private fun colorTheme() {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_green_500), ThemeColor.GREEN, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this, com.eltemex.colorful.R.color.md_red_500), ThemeColor.RED, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_pink_500), ThemeColor.PINK, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_purple_500), ThemeColor.PURPLE, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_deep_purple_500), ThemeColor.DEEP_PURPLE, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_indigo_500), ThemeColor.INDIGO, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_blue_500), ThemeColor.BLUE, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_cyan_500), ThemeColor.CYAN, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_light_blue_500), ThemeColor.LIGHT_BLUE, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_teal_500), ThemeColor.TEAL, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_light_green_500), ThemeColor.LIGHT_GREEN, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_lime_500), ThemeColor.LIME, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_yellow_700), ThemeColor.YELLOW, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_amber_700), ThemeColor.AMBER, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_orange_900), ThemeColor.ORANGE, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_deep_orange_500), ThemeColor.DEEP_ORANGE, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_brown_500), ThemeColor.BROWN, isCheck = false))
        mColorList.add(UIColor(ContextCompat.getColor(this,  com.eltemex.colorful.R.color.md_blue_grey_500), ThemeColor.BLUE_GREY, isCheck = false))
        // The preference is read again on every iteration. Only the entry whose index matches is
        // marked checked.
        mColorList.forEachIndexed {i,color->
            if (sharedPref.getInt("theme_color_index", 0) == i){
                color.isCheck = true
            }
        }
        // The activity itself is passed as the ActionColorCallback, so taps on the list reach
        // onItemColorClick.
        mAdapter = UIColorAdapter(mColorList,this)
        binding.recyclerView.adapter = mAdapter
    }
    override fun onItemColorClick( color: UIColor, position: Int) {
        // position is expected to match the index in mColorList, because colorTheme uses it to
        // pick the checked entry on the next start.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("theme_color_index", position).apply()
        // Clears every flag before setting the tapped one, so at most one colour is checked.
        // notifyDataSetChanged then redraws the whole list.
        mColorList.forEach{it.isCheck = false}
        color.isCheck = true
        mAdapter?.notifyDataSetChanged()
        // Primary and accent are both set to the same theme colour. The activity is recreated in
        // the apply callback so the new theme takes effect.
        Colorful().edit()
            .setPrimaryColor(color.themeColor)
            .setAccentColor(color.themeColor)
            .apply(this) { recreate() }
        // Captured before launching, so the coroutine uses the DAO as it is at tap time, even
        // though the activity may already be recreating.
        val eventDAO = mAppDatabase?.roomDAO
        // Stored events take the new accent colour; the update runs on IO and finishes before the
        // scope is cancelled
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                eventDAO?.updateEventColor(true, Colorful().getAccentColor().getColorPack().normal().asHex())
            }
            cancel()
        }
    }
}
