/*
 * Read-only holder, filled in by subclasses, of the display period and the optional
 * EventCalculator that the calendar views consult.
 */
package com.eltemex.lunarcalendar.internal.configuration;

import androidx.annotation.Nullable;

import com.eltemex.lunarcalendar.internal.process.EventCalculator;

/**
 * Settings shared by the month grid and the schedule list. The display period is a Calendar
 * field and an amount, e.g. (Calendar.MONTH, 3).
 */
public abstract class BaseCalendarConfiguration {
    protected int displayPeriodType = java.util.Calendar.MONTH;
    /**
     * With these defaults the period spans three months when a subclass sets nothing.
     */
    protected int displayPeriodValue = 3;
    /**
     * Null when no calculator was supplied, so readers must check for it.
     */
    @Nullable
    protected EventCalculator eventCalculator;

    public int getDisplayPeriodType() {
        return displayPeriodType;
    }

    public int getDisplayPeriodValue() {
        return displayPeriodValue;
    }

    @Nullable
    public EventCalculator getEventCalculator() {
        return eventCalculator;
    }
}
