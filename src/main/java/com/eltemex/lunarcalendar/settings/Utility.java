/*
 * Shared helpers and int codes: dp-to-pixel conversion by screen density, repeat period codes and
 * two entry kinds.
 */
package com.eltemex.lunarcalendar.settings;

import android.content.Context;

public class Utility {
    // Converts a dp value to pixels
    public static float convertDpToPx(Context context, float value) {
        // Example: 16 dp at density 2.0 gives 32 px.
        return value * context.getResources().getDisplayMetrics().density;
    }

    public static final int REPEAT_NO_TYPE = 0;
    public static final int REPEAT_DAY_TYPE = 1;
    public static final int REPEAT_WEEK_TYPE = 2;
    public static final int REPEAT_MONTH_TYPE = 3;
    public static final int REPEAT_YEAR_TYPE = 4;

    public static final int REMINDER_TYPE = 1;
    public static final int EVENT_TYPE = 2;
}
