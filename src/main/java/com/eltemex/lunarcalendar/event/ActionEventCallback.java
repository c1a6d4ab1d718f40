/*
 * Callback carrying the Calendar a screen should show once a dialog saves.
 */
package com.eltemex.lunarcalendar.event;

import java.util.Calendar;

/**
 * Told when an add, edit or delete dialog has saved; the day is the one to show.
 */
public interface ActionEventCallback {
    void onActionSuccess(Calendar calendar);
}
