package com.eltemex.lunarcalendar.internal.utils;

import com.eltemex.lunarcalendar.models.EventModel;

public class SyncUtils {

    // Builds the RRULE frequency part for the event's repeat period
    public static String getRepeatRule(EventModel event) {
        int prd = event.getEventRepeatPeriod();
        StringBuilder sb = new StringBuilder();
        sb.append("FREQ=");
        if (2 == prd) {
            sb.append("WEEKLY");
        } else if (5 == prd) {
            // Codes 5, 6 and 7 repeat every 2, 3 and 4 weeks.
            sb.append("WEEKLY;INTERVAL=2");
        } else if (6 == prd) {
            sb.append("WEEKLY;INTERVAL=3");
        } else if (7 == prd) {
            sb.append("WEEKLY;INTERVAL=4");
        } else if (3 == prd) {
            sb.append("MONTHLY");
        } else if (4 == prd) {
            sb.append("YEARLY");
        } else if (1 == prd) {
            sb.append("DAILY");
        }
        // Any other period code returns just "FREQ=" with no value.
        return sb.toString();
    }

}
