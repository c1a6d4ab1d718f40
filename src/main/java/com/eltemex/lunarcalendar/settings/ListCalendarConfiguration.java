/*
 * Holds the schedule list's settings. These are the display period and event calculator stored in
 * BaseCalendarConfiguration, plus a processor that turns a pair of calendars into a list of
 * events. The nested Builder creates its configuration once, when the Builder is made. Each setter
 * writes into it, and every build call returns that same object.
 */
package com.eltemex.lunarcalendar.settings;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.eltemex.lunarcalendar.internal.configuration.BaseCalendarConfiguration;
import com.eltemex.lunarcalendar.internal.process.EventCalculator;
import com.eltemex.lunarcalendar.internal.process.EventsProcessor;
import com.eltemex.lunarcalendar.models.EventModel;

import java.util.Calendar;
import java.util.List;

/**
 * Settings of the schedule list. The Builder writes into the instance build() returns, so
 * changes made after prepareCalendar reach the view.
 */
public class ListCalendarConfiguration extends BaseCalendarConfiguration {
    /**
     * Stays null unless the Builder was given a processor, so readers must handle its absence.
     */
    @Nullable
    private EventsProcessor<Pair<Calendar, Calendar>, List<EventModel>> eventsProcessor;

    @Nullable
    public EventsProcessor<Pair<Calendar, Calendar>, List<EventModel>> getEventsProcessor() {
        return eventsProcessor;
    }

    public static class Builder {
        /**
         * There is one configuration per Builder. Building twice yields the same object, not two
         * copies.
         */
        private final ListCalendarConfiguration configuration = new ListCalendarConfiguration();

        public Builder setDisplayPeriod(int periodType, int periodValue) {
            configuration.displayPeriodType = periodType;
            configuration.displayPeriodValue = periodValue;
            return this;
        }

        public Builder setEventsProcessor(@Nullable EventsProcessor<Pair<Calendar, Calendar>, List<EventModel>> processor) {
            configuration.eventsProcessor = processor;
            return this;
        }

        /**
         * This is the same inherited field that the month Builder sets. A null value clears any
         * calculator set earlier.
         */
        public Builder setEventCalculator(@Nullable EventCalculator calculator) {
            configuration.eventCalculator = calculator;
            return this;
        }

        /**
         * The object is not copied or checked here. Setters called afterwards still change it.
         */
        public ListCalendarConfiguration build() {
            return configuration;
        }
    }
}
