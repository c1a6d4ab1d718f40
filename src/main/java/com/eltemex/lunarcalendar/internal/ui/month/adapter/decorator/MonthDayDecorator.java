package com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator;

import android.view.View;

import com.eltemex.lunarcalendar.models.EventModel;

import java.util.Calendar;
import java.util.List;

/**
 * The holder calls this on every bind of a recycled cell, so an implementation should set every
 * view property it changes.
 */
public interface MonthDayDecorator {
    /**
     * @param itemView        - the custom view
     * @param date            - the date that is loaded.
     * @param currentMonth    - the current month for the #date
     * @param events          - event on #date
     * @param isSelected      - is selected day
     * @param isToday         - is today date
     */
    void onBindDayView(View itemView, Calendar date, Calendar currentMonth, List<EventModel> events, boolean isSelected, boolean isToday);
}
