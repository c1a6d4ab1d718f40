/*
 * Called with the new day, as a Calendar, when the day changes.
 */
package com.eltemex.lunarcalendar.event;

import java.util.Calendar;

public interface OnDayChangeListener {
    void onDayChanged(Calendar day);
}
