/*
 * Tests the settings screen end to end in Robolectric. It toggles switches, picks a widget colour
 * from a dialog and a theme colour from a list, then rebuilds the activity to show that each
 * choice was saved. It checks the saved values in the default SharedPreferences and checks that
 * only lunar events in the Room database were recoloured. Finally it checks that leaving the
 * screen restarts the app from the splash screen. The database is emptied before and after the
 * test, so the two inserted events are the only ones present.
 */
package com.eltemex.lunarcalendar.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.colorful.Colorful
import com.eltemex.colorful.ThemeColor
import com.eltemex.lunarcalendar.AppStartTest.Companion.idle
import com.eltemex.lunarcalendar.AppStartTest.Companion.screenshot
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.data.AppDatabase
import com.eltemex.lunarcalendar.models.EventModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingActivityTest {
    /**
     * Runs both before and after each test, so events inserted here never reach another test class
     * that shares the same database file.
     */
    @Before @After
    fun clearEvents() = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun switchesAreSavedAndShownAgainThemeRecoloursAndLeavingRestartsFromSplash() {
        val dao = AppDatabase.getAppDatabase(app).roomDAO
        dao.insertEvents(EventModel().apply { title = "Vu Lan"; isLunar = true; color = "#38A7FF" },
            EventModel().apply { title = "Hop lop"; color = "#38A7FF" })
        // setup() drives the activity through create, start and resume, so its views are bound and
        // the listeners that write preferences are attached before any switch changes.
        var setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Local shorthand for a typed findViewById, scoped to this test.
        fun <T : View> SettingActivity.v(id: Int) = findViewById<T>(id)

        // Turning this switch on writes "#00000000" as the widget colour and hides the colour row.
        // Turning it off again brings the row back so the picker can be opened.
        setting.v<SwitchCompat>(R.id.switchColor).isChecked = true
        assertEquals("#00000000", prefs.getString("widget_bg_color", null))
        assertEquals(View.GONE, setting.v<View>(R.id.colorWidget).visibility)
        setting.v<SwitchCompat>(R.id.switchColor).isChecked = false
        assertEquals(View.VISIBLE, setting.v<View>(R.id.colorWidget).visibility)
        setting.v<View>(R.id.colorWidget).performClick()
        val swatch = ArrayList<View>()
        // The colour dialog's swatches are found by content description, and single() fails if the
        // hex string matches no swatch or more than one.
        ShadowDialog.getLatestDialog().window!!.decorView
            .findViewsWithText(swatch, "#2196F3", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        swatch.single().performClick()
        setting.v<SwitchCompat>(R.id.switchModeCalendar).isChecked = false
        setting.v<SwitchCompat>(R.id.switchDisplayEvent).isChecked = false
        setting.v<SwitchCompat>(R.id.switchSchedule).isChecked = true

        // A fresh activity instance has none of the old instance's view state, so each assertion
        // below can only pass if the value was read back from storage.
        setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertFalse(setting.v<SwitchCompat>(R.id.switchColor).isChecked)
        assertEquals(0xFF2196F3.toInt(), setting.binding.cardViewColor.cardBackgroundColor.defaultColor)
        assertFalse(setting.v<SwitchCompat>(R.id.switchModeCalendar).isChecked)
        assertFalse(setting.v<SwitchCompat>(R.id.switchDisplayEvent).isChecked)
        assertTrue(setting.v<SwitchCompat>(R.id.switchSchedule).isChecked)
        // The stored string may carry its own alpha. ORing in 0xFF000000 forces the alpha to
        // opaque before comparing, so "#2196F3" passes, and so would "#802196F3", which becomes
        // 0xFF2196F3.
        assertEquals(android.graphics.Color.parseColor("#2196F3"),
            android.graphics.Color.parseColor(prefs.getString("widget_bg_color", null)) or 0xFF000000.toInt())

        // A theme swatch recolours the theme and the lunar events.
        val swatches = setting.v<RecyclerView>(R.id.recyclerView)
        // Forces a measure and layout pass so the RecyclerView binds holders. Otherwise
        // findViewHolderForAdapterPosition(1) could return null and the `!!` would throw.
        swatches.measure(0, 0); swatches.layout(0, 0, 1080, 400)
        swatches.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Gives the theme change and the event recolouring time to finish before the preferences
        // and the database are read.
        idle(300)
        assertEquals(1, prefs.getInt("theme_color_index", 0))
        assertEquals(ThemeColor.RED, Colorful().accentColor)
        val red = Colorful().accentColor.colorPack.normal().asHex()
        // Only the lunar event takes the new accent colour in hex. The solar event keeps its
        // original "#38A7FF".
        assertEquals(listOf(red, "#38A7FF"), listOf("Vu Lan", "Hop lop").map { t -> dao.allEventWidget.first { it.title == t }.color })
        setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The check mark on position 1 of a freshly built screen shows that the saved theme index
        // is read back on creation.
        assertTrue(setting.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.imgCheck).isShown)
        screenshot(setting, "setting")

        setting.onBackPressedDispatcher.onBackPressed()
        val restart = shadowOf(setting).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // assertEquals on the whole flags int means no flag other than NEW_TASK and CLEAR_TASK may
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }
}
