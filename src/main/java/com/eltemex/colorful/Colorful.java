/*
 * Keeps the process-wide primary and accent colours in static fields. init reads their stored
 * names from private preferences and falls back to the given defaults; ThemeEditor writes new
 * names and updates the fields. Every Colorful instance reads the same static state. Each getter
 * first checks that init has run, so CAppCompatActivity and ColorPack fail fast if it has not.
 */
package com.eltemex.colorful;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen theme colours. initColorful loads them once per process; edit() changes and stores
 * them.
 */
public class Colorful {
    static final String PREFS = "colorful";
    static final String KEY_PRIMARY = "primary_color";
    static final String KEY_ACCENT = "accent_color";

    private static Context sContext;
    private static ThemeColorInterface sPrimary;
    private static ThemeColorInterface sAccent;

    static void init(Context context, ThemeColorInterface primary, ThemeColorInterface accent) {
        // Only the application context is kept, so the static field holds no activity.
        sContext = context.getApplicationContext();
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sPrimary = find(prefs.getString(KEY_PRIMARY, null), primary);
        sAccent = find(prefs.getString(KEY_ACCENT, null), accent);
    }

    /**
     * Only ThemeColor constants are matched. A null or unknown stored name, or the name of another
     * ThemeColorInterface, yields the fallback.
     */
    private static ThemeColorInterface find(String name, ThemeColorInterface fallback) {
        for (ThemeColor color : ThemeColor.values()) {
            if (color.getThemeName().equals(name)) return color;
        }
        return fallback;
    }

    static Context context() {
        if (sContext == null) throw new IllegalStateException("initColorful has not been called");
        return sContext;
    }

    public ThemeColorInterface getPrimaryColor() {
        // Called only for its check, which throws until init has run.
        context();
        return sPrimary;
    }

    public ThemeColorInterface getAccentColor() {
        context();
        return sAccent;
    }

    public ThemeEditor edit() {
        // Starts from the current colours, so setting only one of them keeps the other.
        return new ThemeEditor(getPrimaryColor(), getAccentColor());
    }

    /** Changes to the theme colours; apply stores them. */
    public static class ThemeEditor {
        private ThemeColorInterface primary;
        private ThemeColorInterface accent;

        ThemeEditor(ThemeColorInterface primary, ThemeColorInterface accent) {
            this.primary = primary;
            this.accent = accent;
        }

        public ThemeEditor setPrimaryColor(ThemeColorInterface color) {
            primary = color;
            return this;
        }

        public ThemeEditor setAccentColor(ThemeColorInterface color) {
            accent = color;
            return this;
        }

        /** Stores the colours, makes them current, then runs onApplied (e.g. recreate()). */
        public void apply(Context context, Runnable onApplied) {
            context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_PRIMARY, primary.getThemeName())
                    .putString(KEY_ACCENT, accent.getThemeName())
                    .apply();
            // The fields change at once while the preference write finishes in the background, so
            // screens resumed afterwards already see the new colours.
            sPrimary = primary;
            sAccent = accent;
            onApplied.run();
        }
    }
}
