/*
 * Collects everything the month grid reads. That covers whether week titles come from system
 * translations, whether events are processed, and the factory and processor that turn a month's
 * Calendar into event lists held in a SparseArray. It also covers the decorators for day cells and
 * week-day headers, and a title string resource per weekday. Every field starts false, null or
 * empty. Only the nested Builder writes them, and its setters can be called in any order, with a
 * later call for the same field winning.
 */
package com.eltemex.lunarcalendar.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.eltemex.lunarcalendar.internal.configuration.BaseCalendarConfiguration;
import com.eltemex.lunarcalendar.internal.process.EventCalculator;
import com.eltemex.lunarcalendar.internal.process.EventFactory;
import com.eltemex.lunarcalendar.internal.process.EventsProcessor;
import com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.WeekDayDecorator;
import com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.factory.MonthDayDecoratorFactory;
import com.eltemex.lunarcalendar.models.EventModel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Settings of the month grid. The Builder writes into the instance build() returns, so
 * changes made after prepareCalendar reach the view.
 */
public class MonthCalendarConfiguration extends BaseCalendarConfiguration {
    /**
     * False by default. It stays false unless the Builder turns it on.
     */
    private boolean weekTitlesSystemTranslationsEnabled;
    /**
     * False by default. The event factory and processor are kept separately, whatever this flag
     * says.
     */
    private boolean eventProcessingEnabled;
    @Nullable
    private EventFactory eventFactory;
    @Nullable
    private EventsProcessor<Calendar, SparseArray<ArrayList<EventModel>>> eventsProcessor;
    @Nullable
    private MonthDayDecoratorFactory monthDayDecoratorFactory;
    @Nullable
    private WeekDayDecorator weekDayDecorator;
    /** Week day titles keyed by Calendar.MONDAY..SUNDAY. */
    private final SparseIntArray weekDayTitles = new SparseIntArray();

    public boolean isWeekTitlesSystemTranslationsEnabled() {
        return weekTitlesSystemTranslationsEnabled;
    }

    public boolean isEventProcessingEnabled() {
        return eventProcessingEnabled;
    }

    @Nullable
    public EventFactory getEventFactory() {
        return eventFactory;
    }

    /**
     * The processor's result is a SparseArray of event lists keyed by int, built from a Calendar
     * input.
     */
    @Nullable
    public EventsProcessor<Calendar, SparseArray<ArrayList<EventModel>>> getEventsProcessor() {
        return eventsProcessor;
    }

    @Nullable
    public MonthDayDecoratorFactory getMonthDayDecoratorFactory() {
        return monthDayDecoratorFactory;
    }

    @Nullable
    public WeekDayDecorator getWeekDayDecorator() {
        return weekDayDecorator;
    }

    /** The title string set for the day, or 0. */
    @StringRes
    public int getWeekDayTitle(@AppSettings.DayOfWeeks int dayOfWeek) {
        // A day never set reads as 0, the resource id that never names a string, so callers can
        // test for it.
        return weekDayTitles.get(dayOfWeek);
    }

    public static class Builder {
        /**
         * Created with the Builder. All setters write here and build returns it as it stands.
         */
        private final MonthCalendarConfiguration configuration = new MonthCalendarConfiguration();

        /**
         * The base class fields are written directly. No check is made on the type or value.
         */
        public Builder setDisplayPeriod(int periodType, int periodValue) {
            configuration.displayPeriodType = periodType;
            configuration.displayPeriodValue = periodValue;
            return this;
        }

        public Builder setWeekTitlesSystemTranslationsEnabled(boolean enabled) {
            configuration.weekTitlesSystemTranslationsEnabled = enabled;
            return this;
        }

        public Builder setEventProcessingEnabled(boolean enabled) {
            configuration.eventProcessingEnabled = enabled;
            return this;
        }

        public Builder setEventFactory(@Nullable EventFactory factory) {
            configuration.eventFactory = factory;
            return this;
        }

        /**
         * Fills the eventCalculator field inherited from BaseCalendarConfiguration.
         */
        public Builder setEventCalculator(@Nullable EventCalculator calculator) {
            configuration.eventCalculator = calculator;
            return this;
        }

        public Builder setEventsProcessor(@Nullable EventsProcessor<Calendar, SparseArray<ArrayList<EventModel>>> processor) {
            configuration.eventsProcessor = processor;
            return this;
        }

        public Builder setMonthDayDecoratorFactory(@Nullable MonthDayDecoratorFactory factory) {
            configuration.monthDayDecoratorFactory = factory;
            return this;
        }

        public Builder setWeekDayDecorator(@Nullable WeekDayDecorator decorator) {
            configuration.weekDayDecorator = decorator;
            return this;
        }

        /**
         * Each weekday setter only picks the Calendar constant used as the key. Example:
         * setMondayTitle(x) stores x under 2, so getWeekDayTitle(Calendar.MONDAY) returns x.
         */
        public Builder setMondayTitle(@StringRes int title) {
            return setTitle(Calendar.MONDAY, title);
        }

        public Builder setTuesdayTitle(@StringRes int title) {
            return setTitle(Calendar.TUESDAY, title);
        }

        public Builder setWednesdayTitle(@StringRes int title) {
            return setTitle(Calendar.WEDNESDAY, title);
        }

        public Builder setThursdayTitle(@StringRes int title) {
            return setTitle(Calendar.THURSDAY, title);
        }

        public Builder setFridayTitle(@StringRes int title) {
            return setTitle(Calendar.FRIDAY, title);
        }

        public Builder setSaturdayTitle(@StringRes int title) {
            return setTitle(Calendar.SATURDAY, title);
        }

        public Builder setSundayTitle(@StringRes int title) {
            return setTitle(Calendar.SUNDAY, title);
        }

        /**
         * put replaces any earlier title for the same day, so the last call wins. Storing 0 makes
         * the day read as unset again.
         */
        private Builder setTitle(int dayOfWeek, int title) {
            configuration.weekDayTitles.put(dayOfWeek, title);
            return this;
        }

        /**
         * Returns the shared instance, so later Builder calls still change what was returned.
         */
        public MonthCalendarConfiguration build() {
            return configuration;
        }
    }
}
