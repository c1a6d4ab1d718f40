/*
 * Turns stored events into dated occurrences for a requested period. Each event's start dates come
 * from one of three paths: a single date, a lunar monthly or yearly repeat, or an ical4j
 * recurrence. Those dates are filtered by the event's exception days, and each remaining one
 * becomes a cloned event moved to that date. The list given to setEventsToProcess is only read, so
 * one calculator can answer many periods.
 */
package com.eltemex.lunarcalendar.data;

import androidx.annotation.Nullable;

import com.eltemex.lunarcalendar.internal.process.EventCalculator;
import com.eltemex.lunarcalendar.internal.utils.SyncUtils;
import com.eltemex.lunarcalendar.models.EventModel;
import com.eltemex.lunarcalendar.models.LunarCalendar;
import com.eltemex.lunarcalendar.settings.Utility;

import net.fortuna.ical4j.model.Recur;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Expands events into their occurrences within a period. Solar repeats follow the RRULE of
 * SyncUtils.getRepeatRule through ical4j; monthly and yearly lunar repeats fall on the same lunar
 * day, converted through LunarCalendar. Occurrences listed in repetitionExceptions are left out.
 */
public class Ical4JEventCalculator implements EventCalculator {
    private List<EventModel> eventsToProcess = new ArrayList<>();

    public Ical4JEventCalculator() {
    }

    public Ical4JEventCalculator(@Nullable List<EventModel> events) {
        setEventsToProcess(events);
    }

    public List<EventModel> getEventsToProcess() {
        return eventsToProcess;
    }

    @Override
    public void setEventsToProcess(@Nullable List<EventModel> events) {
        // A null list becomes empty, so getEventsForPeriod never has to check it.
        eventsToProcess = events != null ? events : new ArrayList<>();
    }

    /**
     * Returns a new list of occurrences whose start lies in [start, end]; empty when a bound is
     * null. Each occurrence is a clone with its own start and end dates.
     */
    @Override
    public List<EventModel> getEventsForPeriod(@Nullable Date start, @Nullable Date end) {
        List<EventModel> result = new ArrayList<>();
        if (start == null || end == null) return result;
        for (EventModel event : eventsToProcess) {
            // Events without a start date are skipped, since every path below measures from it.
            if (event == null || event.startDate == null) continue;
            Set<String> exceptions = exceptionDays(event);
            // Uses the default locale, and produces the same dd/MM/yyyy shape that exceptionDays
            // extracts.
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            for (Date date : occurrenceStarts(event, start, end)) {
                if (!exceptions.contains(dayFormat.format(date))) result.add(occurrence(event, date));
            }
        }
        return result;
    }

    private static List<Date> occurrenceStarts(EventModel event, Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        int type = event.getRepeatType();
        // Repeat types outside 1 to 7 mean no repeat: the event occurs once, if its start lies
        // within the period.
        if (type < 1 || type > 7) {
            if (!event.startDate.before(start) && !event.startDate.after(end)) dates.add(event.startDate);
        } else if (event.isLunar && (type == Utility.REPEAT_MONTH_TYPE || type == Utility.REPEAT_YEAR_TYPE)) {
            addLunarDates(event, type == Utility.REPEAT_YEAR_TYPE, start, end, dates);
        } else {
            ZoneId zone = ZoneId.systemDefault();
            Recur<LocalDateTime> recur = new Recur<>(SyncUtils.getRepeatRule(event));
            // The recurrence is evaluated in system-zone local time, so each repeat keeps the
            // wall-clock time of the first start.
            LocalDateTime seed = LocalDateTime.ofInstant(event.startDate.toInstant(), zone);
            for (LocalDateTime time : recur.getDates(seed, LocalDateTime.ofInstant(start.toInstant(), zone),
                    LocalDateTime.ofInstant(end.toInstant(), zone))) {
                Date date = Date.from(time.atZone(zone).toInstant());
                // After converting back to Date, the bounds are checked again so the result keeps
                // to the inclusive period.
                if (!date.before(start) && !date.after(end)) dates.add(date);
            }
        }
        return dates;
    }

    /**
     * Each lunar year (or month) around the period gets the event's lunar day, at the time of day
     * of startDate. A day the lunar month does not have (30 in a 29-day month) is skipped.
     */
    private static void addLunarDates(EventModel event, boolean yearly, Date start, Date end, List<Date> dates) {
        Calendar lunar = Calendar.getInstance();
        // The lunar day and month are read as calendar fields of lunarDate, falling back to
        // startDate's own day and month when it is null.
        lunar.setTime(event.lunarDate != null ? event.lunarDate : event.startDate);
        int lunarDay = lunar.get(Calendar.DAY_OF_MONTH);
        int lunarMonth = lunar.get(Calendar.MONTH) + 1;
        Calendar time = Calendar.getInstance();
        time.setTime(event.startDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        // Starting one year early catches dates of the previous lunar year that fall in the
        // period's solar year, such as late twelfth-month days.
        int fromYear = cal.get(Calendar.YEAR) - 1;
        cal.setTime(end);
        int toYear = cal.get(Calendar.YEAR);
        for (int year = fromYear; year <= toYear; year++) {
            for (int month = 1; month <= 12; month++) {
                if (yearly && month != lunarMonth) continue;
                int[] solar = LunarCalendar.convertLunar2Solar(lunarDay, month, year);
                cal.clear();
                // The converted array is read as day, month, year, hence the reversed indices in
                // cal.set.
                cal.set(solar[2], solar[1] - 1, solar[0], time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
                Date date = cal.getTime();
                if (date.before(start) || date.after(end) || date.before(event.startDate)) continue;
                // The round trip back to a lunar date finds days the month lacks, because the
                // converted day then differs from lunarDay.
                if (LunarCalendar.convertSolar2LunarInVietnam(date)[0] != lunarDay) continue;
                dates.add(date);
            }
        }
    }

    /** The dd/MM/yyyy part of each "EEE, dd/MM/yyyy" exception, so the weekday locale does not matter. */
    private static Set<String> exceptionDays(EventModel event) {
        Set<String> days = new HashSet<>();
        if (event.repetitionExceptions == null) return days;
        for (String exception : event.repetitionExceptions) {
            // A string without a comma is taken whole, since indexOf gives -1 and the substring
            // starts at 0.
            if (exception != null) days.add(exception.substring(exception.indexOf(',') + 1).trim());
        }
        return days;
    }

    private static EventModel occurrence(EventModel event, Date start) {
        EventModel copy = event.clone();
        // The original length is kept: 09:00 to 10:30 moved to a 19:00 start ends at 20:30. A
        // missing or reversed end gives a zero-length occurrence.
        long duration = event.endDate != null ? Math.max(0, event.endDate.getTime() - event.startDate.getTime()) : 0;
        copy.startDate = new Date(start.getTime());
        copy.endDate = new Date(start.getTime() + duration);
        return copy;
    }
}
