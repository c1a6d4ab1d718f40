/*
 * Strategy interface that turns one EventModel into another, so callers can plug in their own
 * conversion.
 */
package com.eltemex.lunarcalendar.internal.process;

import com.eltemex.lunarcalendar.models.EventModel;

/**
 * Creates the event a calendar view shows for a source event.
 */
public interface EventFactory {
    EventModel createEvent(EventModel source);
}
