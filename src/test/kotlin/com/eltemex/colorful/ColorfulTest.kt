/*
 * Robolectric test that a colour choice made through Colorful is stored, survives a later
 * initColorful with other defaults, and reaches an activity's theme. ThemedActivity sets the app
 * theme before super.onCreate, and themeColor reads a resolved colour attribute back. The test
 * compares those values with Material colour resources, first at launch and then after recreate.
 */
package com.eltemex.colorful

import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorfulTest {
    class ThemedActivity : CAppCompatActivity(0) {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.eltemex.lunarcalendar.R.style.Theme_LunarCalendar)
            super.onCreate(savedInstanceState)
        }

        /**
         * resolveRefs true makes data hold the colour itself rather than a reference to it.
         */
        fun themeColor(attr: Int) = TypedValue().also { theme.resolveAttribute(attr, it, true) }.data
    }

    private val app = RuntimeEnvironment.getApplication()
    private fun color(res: Int) = ContextCompat.getColor(app, res)

    @Test
    fun choicePersistsAndRecreatedScreenShowsIt() {
        initColorful(app, Defaults(primaryColor = ThemeColor.GREEN, accentColor = ThemeColor.GREEN, useDarkTheme = true, useBlackTheme = false))
        assertEquals(ThemeColor.GREEN, Colorful().primaryColor)

        var applied = false
        // The callback must have run before apply returns for assertTrue to pass.
        Colorful().edit().setPrimaryColor(ThemeColor.RED).setAccentColor(ThemeColor.BLUE).apply(app) { applied = true }
        assertTrue(applied)
        assertEquals("#F44336", Colorful().getPrimaryColor().getColorPack().normal().asHex())
        // a new process starts from the stored choice, not from the defaults
        initColorful(app, Defaults(ThemeColor.GREEN, ThemeColor.GREEN, useDarkTheme = true, useBlackTheme = false))
        assertEquals(ThemeColor.RED, Colorful().primaryColor)
        assertEquals(ThemeColor.BLUE, Colorful().accentColor)

        val controller = Robolectric.buildActivity(ThemedActivity::class.java).setup()
        // The attribute ids are looked up by reflection on the appcompat R.attr class.
        val attr = androidx.appcompat.R.attr::class.java
        val colorPrimary = attr.getField("colorPrimary").getInt(null)
        val colorAccent = attr.getField("colorAccent").getInt(null)
        assertEquals(color(R.color.md_red_500), controller.get().themeColor(colorPrimary))
        assertEquals(color(R.color.md_blue_500), controller.get().themeColor(colorAccent))

        // The new choice is only checked after recreate, when the activity is built again with it.
        Colorful().edit().setPrimaryColor(ThemeColor.TEAL).setAccentColor(ThemeColor.AMBER).apply(controller.get()) {}
        controller.recreate()
        assertEquals(color(R.color.md_teal_500), controller.get().themeColor(colorPrimary))
        // The test expects the accent from the 700 shade while the primary uses the 500 shade.
        assertEquals(color(R.color.md_amber_700), controller.get().themeColor(colorAccent))
    }
}
