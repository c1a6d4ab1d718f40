/*
 * Callback that hands back the Calendar chosen in a date picker.
 */
package com.eltemex.lunarcalendar.event;

import java.util.Calendar;

/**
 * isStartDate tells whether the picked date is the start or the end.
 */
public interface ActionDatePickerCallback {
    void onActionChooseSuccess(Calendar calendar, boolean isStartDate);
}
