/*
 * Applies the stored primary and accent overlays to the theme before the base onCreate. On each
 * resume it recreates the activity if the stored colours differ from the ones it was built with.
 */
package com.eltemex.colorful

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity themed with the chosen colours. The layout id names the screen's layout; subclasses
 * inflate it themselves through their bindings, so it is not passed on to AppCompatActivity.
 */
open class CAppCompatActivity(@LayoutRes protected val layoutId: Int) : AppCompatActivity() {
    /**
     * The colours applied in onCreate, kept so onResume can tell whether they have changed since.
     */
    private var appliedPrimary: ThemeColorInterface? = null
    private var appliedAccent: ThemeColorInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val colorful = Colorful()
        appliedPrimary = colorful.primaryColor
        appliedAccent = colorful.accentColor
        // Applied before super.onCreate, so every view inflated afterwards resolves the overlay's
        // attributes.
        theme.applyStyle(colorful.primaryColor.primaryStyle, true)
        theme.applyStyle(colorful.accentColor.accentStyle, true)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The colours were changed on another screen while this one was in the background.
        val colorful = Colorful()
        if (colorful.primaryColor != appliedPrimary || colorful.accentColor != appliedAccent) recreate()
    }
}
