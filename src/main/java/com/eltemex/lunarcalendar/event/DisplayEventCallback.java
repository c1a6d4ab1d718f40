/*
 * Receives the result of type T after events are displayed.
 */
package com.eltemex.lunarcalendar.event;

public interface DisplayEventCallback<T> {
    void onEventsDisplayed(T data);
}
