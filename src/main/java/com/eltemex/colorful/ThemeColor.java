/*
 * Lists the selectable colours as enum constants. Each pairs one colour resource, wrapped in a
 * ColorPack, with its own primary and accent overlay styles. The constant name is the stored key,
 * so Colorful restores a choice by matching names across values().
 */
package com.eltemex.colorful;

/** The theme colours offered in the settings, each with its overlay styles primaryN and accentN. */
public enum ThemeColor implements ThemeColorInterface {
    /**
     * Style suffixes run from 0 in declaration order, so a new constant needs matching primaryN
     * and accentN styles.
     */
    RED(R.color.md_red_500, R.style.primary0, R.style.accent0),
    PINK(R.color.md_pink_500, R.style.primary1, R.style.accent1),
    PURPLE(R.color.md_purple_500, R.style.primary2, R.style.accent2),
    DEEP_PURPLE(R.color.md_deep_purple_500, R.style.primary3, R.style.accent3),
    INDIGO(R.color.md_indigo_500, R.style.primary4, R.style.accent4),
    BLUE(R.color.md_blue_500, R.style.primary5, R.style.accent5),
    LIGHT_BLUE(R.color.md_light_blue_500, R.style.primary6, R.style.accent6),
    CYAN(R.color.md_cyan_500, R.style.primary7, R.style.accent7),
    TEAL(R.color.md_teal_500, R.style.primary8, R.style.accent8),
    GREEN(R.color.md_green_500, R.style.primary9, R.style.accent9),
    LIGHT_GREEN(R.color.md_light_green_500, R.style.primary10, R.style.accent10),
    LIME(R.color.md_lime_500, R.style.primary11, R.style.accent11),
    YELLOW(R.color.md_yellow_700, R.style.primary12, R.style.accent12),
    AMBER(R.color.md_amber_700, R.style.primary13, R.style.accent13),
    ORANGE(R.color.md_orange_900, R.style.primary14, R.style.accent14),
    DEEP_ORANGE(R.color.md_deep_orange_500, R.style.primary15, R.style.accent15),
    BROWN(R.color.md_brown_500, R.style.primary16, R.style.accent16),
    BLUE_GREY(R.color.md_blue_grey_500, R.style.primary17, R.style.accent17);

    private final ColorPack colorPack;
    private final int primaryStyle;
    private final int accentStyle;

    ThemeColor(int color, int primaryStyle, int accentStyle) {
        this.colorPack = new ColorPack(color);
        this.primaryStyle = primaryStyle;
        this.accentStyle = accentStyle;
    }

    @Override
    public ColorPack getColorPack() {
        return colorPack;
    }

    @Override
    public int getPrimaryStyle() {
        return primaryStyle;
    }

    @Override
    public int getAccentStyle() {
        return accentStyle;
    }

    @Override
    public String getThemeName() {
        // Renaming a constant makes choices stored under the old name fall back to the defaults at
        // the next start.
        return name();
    }
}
