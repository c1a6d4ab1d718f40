/*
 * Contract for a calendar driven by a configuration of type T: it is prepared, given events whose
 * display result of type E goes to a callback, told which day to select, and released.
 */
package com.eltemex.lunarcalendar.event;

import com.eltemex.lunarcalendar.internal.configuration.BaseCalendarConfiguration;
import com.eltemex.lunarcalendar.models.EventModel;

import java.util.Calendar;
import java.util.List;

public interface CalendarController<T extends BaseCalendarConfiguration, E> {
    void prepareCalendar(T configuration);

    void displayEvents(List<EventModel> events, DisplayEventCallback<E> callback);

    void setSelectedDay(Calendar calendar, boolean smoothScrollTo, boolean notify);

    void releaseCalendar();
}
