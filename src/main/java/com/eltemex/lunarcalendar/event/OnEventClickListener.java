/*
 * Receives click, long-click and sync taps on an EventModel, each with its position.
 */
package com.eltemex.lunarcalendar.event;

import com.eltemex.lunarcalendar.models.EventModel;

public interface OnEventClickListener {
    void onEventClick(EventModel eventModel, int position);
    void onEventLongClick(EventModel eventModel, int position);
    void onSyncClick(EventModel eventModel, int position);
}
