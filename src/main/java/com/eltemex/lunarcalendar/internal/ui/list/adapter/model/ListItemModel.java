/*
 * Represents one row of a date-ordered list: an instant held as a Calendar, a type tag (WEEK,
 * MONTH or EVENT), and either a free-form value or a pair of calendars. compareTo orders rows by
 * that instant; on equal instants it puts MONTH before WEEK and both before EVENT.
 */
package com.eltemex.lunarcalendar.internal.ui.list.adapter.model;

import androidx.annotation.IntDef;
import androidx.core.util.Pair;

import com.eltemex.lunarcalendar.internal.utils.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;

public class ListItemModel implements Comparable<ListItemModel> {
    private final Calendar calendar;
    private Object value;
    private int type;
    private Pair<Calendar, Calendar> calendarPair;

    /**
     * Keeps the caller's Calendar object itself, so later changes to that object also move this
     * row's sort position.
     */
    public ListItemModel(Calendar calendar, Object value, int type) {
        this.value = value;
        this.type = type;
        this.calendar = calendar;
    }

    /**
     * The Date is copied into a new Calendar, so this row shares no Calendar with the caller.
     */
    public ListItemModel(Date date, Object value, int type) {
        this.value = value;
        this.type = type;
        calendar = DateUtils.getCalendarInstance();
        calendar.setTime(date);
    }

    public ListItemModel(Calendar calendar, Pair<Calendar, Calendar> weekInYear, int type) {
        // value stays null for rows built this way; the week range is kept in calendarPair
        // instead.
        calendarPair = weekInYear;
        this.type = type;
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Pair<Calendar, Calendar> getCalendarPair() {
        return calendarPair;
    }

    public void setCalendarPair(Pair<Calendar, Calendar> calendarPair) {
        this.calendarPair = calendarPair;
    }

    @Override
    public int compareTo(ListItemModel other) {
        int compare = Long.valueOf(getCalendar().getTimeInMillis()).compareTo(other.getCalendar().getTimeInMillis());
        // Tie-break on equal instants. For example, MONTH against WEEK returns -1 and WEEK against
        // MONTH returns 1, and EVENT is always the later one, giving the order MONTH, WEEK, EVENT.
        if (compare == 0) {
            if (getType() == other.getType()) {
                return 0;
            } else if (getType() == EVENT) {
                return 1;
            } else if (other.getType() == EVENT) {
                return -1;
            } else if (getType() == WEEK && other.getType() == MONTH) {
                return 1;
            } else {
                return -1;
            }
        }

        return compare;
    }

    @IntDef({WEEK, MONTH, EVENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public static final int WEEK = 430;
    public static final int MONTH = 460;
    public static final int EVENT = 610;
}
