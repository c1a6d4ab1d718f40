/*
 * Describes what a selectable theme colour supplies: resolvable colour values, overlay styles for
 * both roles, and the name it is stored under.
 */
package com.eltemex.colorful;

import androidx.annotation.StyleRes;

/** A theme colour: its colour values and the theme overlays that make it primary or accent. */
public interface ThemeColorInterface {
    ColorPack getColorPack();

    @StyleRes
    int getPrimaryStyle();

    @StyleRes
    int getAccentStyle();

    /** The key under which the choice is stored. */
    String getThemeName();
}
