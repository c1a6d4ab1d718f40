/*
 * Keeps one process-wide selected day in a static field and builds the 42-day grid for a month
 * page. Callers update the selection, test cells against it with isSelectedDay, and call release
 * to clear it.
 */
package com.eltemex.lunarcalendar.internal.ui.month;

import androidx.annotation.Nullable;

import com.eltemex.lunarcalendar.internal.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the day selected in the month grid and lays out the days of a month page.
 */
public final class MonthCalendarHelper {
    public static final int DAYS_IN_GRID = 42;

    @Nullable
    private static Calendar selectedDay;

    private MonthCalendarHelper() {
    }

    public static void updateSelectedDay(@Nullable Calendar day) {
        // Stores a clone, so later changes to the caller's Calendar don't move the selection.
        selectedDay = day != null ? (Calendar) day.clone() : null;
    }

    @Nullable
    public static Calendar getSelectedDay() {
        return selectedDay;
    }

    public static boolean isSelectedDay(Calendar day) {
        return selectedDay != null && DateUtils.isSameDay(day, selectedDay);
    }

    /**
     * Six weeks of days covering the month, starting on the first day of week; each a new
     * Calendar at midnight.
     */
    public static List<Calendar> buildMonthGrid(Calendar month, int firstDayOfWeek) {
        Calendar day = DateUtils.setTimeToMonthStart((Calendar) month.clone());
        // Steps back to the first day of the week. For example, a month starting on Wednesday (4)
        // with weeks starting on Monday (2) goes back (4 - 2 + 7) % 7 = 2 days; the +7 keeps the
        // result non-negative.
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        List<Calendar> days = new ArrayList<>(DAYS_IN_GRID);
        for (int i = 0; i < DAYS_IN_GRID; i++) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    public static void release() {
        selectedDay = null;
    }
}
