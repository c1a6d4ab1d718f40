/*
 * Callback of EventsProcessor; processEvents uses one both to fill its cache and to reply to the
 * caller.
 */
package com.eltemex.lunarcalendar.internal.process;

import androidx.annotation.Nullable;

/**
 * Receives the result of one processing pass together with the target it was asked for.
 */
public interface EventsProcessorCallback<T, R> {
    void onEventsProcessed(@Nullable T target, R result);
}
