/*
 * Callback through which a schedule view learns that an event is gone.
 */
package com.eltemex.lunarcalendar.event;

import java.util.Calendar;

/**
 * Told when an event has been deleted; the day is the one it was on.
 */
public interface ActionScheduleEventCallback {
    void onActionDeleteSuccess(Calendar date);
}
