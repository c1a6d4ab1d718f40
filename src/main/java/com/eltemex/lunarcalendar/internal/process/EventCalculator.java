/*
 * A calculator receives the stored events through setEventsToProcess, and getEventsForPeriod
 * answers for a window whose bounds may each be null.
 */
package com.eltemex.lunarcalendar.internal.process;

import androidx.annotation.Nullable;

import com.eltemex.lunarcalendar.models.EventModel;

import java.util.Date;
import java.util.List;

/**
 * Expands stored events into their occurrences within a period.
 */
public interface EventCalculator {
    void setEventsToProcess(@Nullable List<EventModel> events);

    List<EventModel> getEventsForPeriod(@Nullable Date start, @Nullable Date end);
}
