/*
 * Kotlin entry point: Defaults bundles the starting choices, and initColorful passes its primary
 * and accent colours to Colorful.init.
 */
package com.eltemex.colorful

import android.content.Context

/** The colours used until the user chooses others. */
data class Defaults(
    val primaryColor: ThemeColorInterface,
    val accentColor: ThemeColorInterface,
    val useDarkTheme: Boolean,
    val useBlackTheme: Boolean
)

/** Loads the stored theme choice, or the defaults; call once from Application.onCreate. */
fun initColorful(context: Context, defaults: Defaults) {
    Colorful.init(context, defaults.primaryColor, defaults.accentColor)
}
