/*
 * Provides static Calendar helpers that align dates to midnight, the end of the day, the daily
 * reminder hour, the start of the month or the bounds of a year, and that compare two dates by
 * month or by day. The Calendar-taking setters change and return the caller's object, except
 * setTimeToMonthStart, which works on a clone.
 */
package com.eltemex.lunarcalendar.internal.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers in the device time zone. The setTimeTo… methods that take a Calendar move it
 * and return the same instance.
 */
public final class DateUtils {

    /** Hour of day of the daily reminder. */
    private static final int DAILY_HOUR = 8;

    private DateUtils() {
    }

    public static Calendar getCalendarInstance() {
        return Calendar.getInstance();
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar setTimeToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar setTimeToEndOfTheDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /** Today at the hour of the daily reminder. */
    public static Calendar setTimeToHour(Calendar calendar) {
        // Midnight comes first so that minutes, seconds and milliseconds are zero; for example,
        // 14:37:12 becomes 08:00:00.000 on the same day.
        setTimeToMidnight(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, DAILY_HOUR);
        return calendar;
    }

    /** A copy set to the first day of the month at midnight. */
    public static Calendar setTimeToMonthStart(Calendar calendar) {
        // Works on a clone, so the argument is left untouched, unlike in the other setters.
        Calendar start = setTimeToMidnight((Calendar) calendar.clone());
        start.set(Calendar.DAY_OF_MONTH, 1);
        return start;
    }

    /** 1 January 00:00:00.000 of the year of date (null means now). */
    public static Date setTimeToYearStart(Date date) {
        Calendar calendar = toCalendar(date != null ? date : new Date());
        setTimeToMidnight(calendar);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    /** 31 December 23:59:59.999 of the year of date (null means now). */
    public static Date setTimeToYearEnd(Date date) {
        Calendar calendar = toCalendar(date != null ? date : new Date());
        setTimeToEndOfTheDay(calendar);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        return calendar.getTime();
    }

    public static boolean isSameMonth(Calendar a, Calendar b) {
        // A null on either side gives false rather than throwing.
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        // Comparing YEAR with DAY_OF_YEAR needs no month check; a null on either side gives false.
        return a != null && b != null && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(Date a, Date b) {
        // Both dates are read in the device time zone, so two instants can count as the same day
        // in one zone and not in another.
        return a != null && b != null && isSameDay(toCalendar(a), toCalendar(b));
    }
}
