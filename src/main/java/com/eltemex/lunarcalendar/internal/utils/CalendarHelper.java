/*
 * Builds a flat list of list items for a span of months, where each month entry is followed by its
 * week entries. prepareListItems makes one calendar per month and adds the month item. It then
 * passes a separate copy to prepareWeekModel, which changes the calendar it receives while
 * appending one week item per week that starts inside that month.
 */
package com.eltemex.lunarcalendar.internal.utils;

import androidx.core.util.Pair;

import com.eltemex.lunarcalendar.internal.ui.list.adapter.model.ListItemModel;

import java.util.Calendar;
import java.util.List;

import static java.util.Calendar.DATE;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.DAY_OF_YEAR;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.WEEK_OF_YEAR;

public final class CalendarHelper {

    private CalendarHelper() {
    }

    public static void prepareListItems(List<ListItemModel> listItemModels, Calendar startPeriod, int capacityMonth) {
        for (int i = 0; i < capacityMonth; i++) {
            // Cloning the start each time and adding i months keeps every month item on its own
            // calendar.
            Calendar monthCal = (Calendar) startPeriod.clone();
            monthCal.add(Calendar.MONTH, i);
            listItemModels.add(new ListItemModel(monthCal, monthCal, ListItemModel.MONTH));
            // A copy is passed because prepareWeekModel moves its argument, and monthCal is stored
            // in the month item just added.
            prepareWeekModel((Calendar) monthCal.clone(), listItemModels);
        }
    }

    public static void prepareWeekModel(Calendar month, List<ListItemModel> listItemModels) {
        int initialMonth = month.get(MONTH);

        // Moves forward from the 1st to the first day that starts a week. For example, if the 1st
        // is a Wednesday and weeks start on Monday, weeks begin on the 6th. Days before that are
        // not covered by any week of this month.
        month.set(DATE, 1);
        while (month.get(DAY_OF_WEEK) != month.getFirstDayOfWeek()) {
            month.add(DATE, 1);
        }

        int startWeek = month.get(WEEK_OF_YEAR);

        // The loop stops once a week's start day falls in the next month, so the last week may end
        // in that month.
        while (month.get(MONTH) == initialMonth) {
            Calendar startCal = DateUtils.setTimeToMidnight((Calendar) month.clone());
            // Moves six days forward to read the week's last day, then moves back so the next week
            // is counted from its start day.
            month.add(DAY_OF_YEAR, 6);
            Calendar endCal = DateUtils.setTimeToEndOfTheDay((Calendar) month.clone());
            listItemModels.add(new ListItemModel(startCal, new Pair<>(startCal, endCal), ListItemModel.WEEK));
            month.add(DAY_OF_YEAR, -6);
            month.add(WEEK_OF_YEAR, 1);
        }

        // Moves the calendar back by the number of weeks the loop stepped forward.
        int offset = month.get(WEEK_OF_YEAR) - startWeek;
        month.set(WEEK_OF_YEAR, month.get(WEEK_OF_YEAR) - offset);
    }

}
