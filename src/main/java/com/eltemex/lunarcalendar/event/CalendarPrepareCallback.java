/*
 * Receives the CalendarController once the calendar is ready.
 */
package com.eltemex.lunarcalendar.event;

public interface CalendarPrepareCallback {
    void onCalendarReady(CalendarController calendarController);
}
