/*
 * Source-only IntDef annotations that let lint check int values against the calendar state
 * constants and the repeat period codes in Utility; none of them is kept at runtime.
 */
package com.eltemex.lunarcalendar.settings;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AppSettings {
    @IntDef({STATE_NOT_READY, STATE_READY, STATE_PREPARE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarState {}
    public static final int STATE_NOT_READY = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_PREPARE = 2;

    /**
     * REPEAT_NO_TYPE is not in this set, so lint flags it where PeriodType is required.
     */
    @IntDef({Utility.REPEAT_DAY_TYPE, Utility.REPEAT_WEEK_TYPE,
            Utility.REPEAT_MONTH_TYPE, Utility.REPEAT_YEAR_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PeriodType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DayOfWeeks {}
}
