/*
 * Turns an event's repeat period code into the frequency part of a recurrence rule, such as
 * "FREQ=WEEKLY;INTERVAL=2".
 */
package com.eltemex.lunarcalendar.internal.utils;

import com.eltemex.lunarcalendar.models.EventModel;
import com.eltemex.lunarcalendar.settings.Utility;

public class SyncUtils {

    // Builds the RRULE frequency part for the event's repeat period
    public static String getRepeatRule(EventModel event) {
        int period = event.getEventRepeatPeriod();
        StringBuilder sb = new StringBuilder();
        sb.append("FREQ=");
        if (Utility.REPEAT_WEEK_TYPE == period) {
            sb.append("WEEKLY");
        } else if (5 == period) {
            sb.append("WEEKLY;INTERVAL=2");
        } else if (6 == period) {
            sb.append("WEEKLY;INTERVAL=3");
        } else if (7 == period) {
            sb.append("WEEKLY;INTERVAL=4");
        } else if (Utility.REPEAT_MONTH_TYPE == period) {
            sb.append("MONTHLY");
        } else if (Utility.REPEAT_YEAR_TYPE == period) {
            sb.append("YEARLY");
        } else if (Utility.REPEAT_DAY_TYPE == period) {
            sb.append("DAILY");
        }
        // A period matching none of the branches gives just "FREQ=" with no value.
        return sb.toString();
    }

}
