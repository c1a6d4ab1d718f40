/*
 * Callback that passes the edited EventModel back to the view that displays it.
 */
package com.eltemex.lunarcalendar.event;

import com.eltemex.lunarcalendar.models.EventModel;

/**
 * Told when an event shown in a detail view has been edited.
 */
public interface ActionUpdateEventCallback {
    void onActionUpdateEvent(EventModel eventModel);
}
