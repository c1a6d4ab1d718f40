/*
 * Checks that SyncUtils.getRepeatRule turns each eventRepeatPeriod code into its recurrence rule
 * string. Each call builds a fresh EventModel, so only the period code differs between cases.
 */
package com.eltemex.lunarcalendar.internal.utils

import com.eltemex.lunarcalendar.models.EventModel
import org.junit.Assert.assertEquals
import org.junit.Test

class SyncUtilsTest {
    private fun rule(period: Int) = SyncUtils.getRepeatRule(EventModel().apply { eventRepeatPeriod = period })

    @Test
    fun repeatPeriodCodesGiveTheirRules() {
        assertEquals("FREQ=DAILY", rule(1))
        assertEquals("FREQ=WEEKLY", rule(2))
        assertEquals("FREQ=MONTHLY", rule(3))
        assertEquals("FREQ=YEARLY", rule(4))
        // Codes 5 and 7 both give weekly rules with an interval, every 2 and every 4 weeks.
        assertEquals("FREQ=WEEKLY;INTERVAL=2", rule(5))
        assertEquals("FREQ=WEEKLY;INTERVAL=4", rule(7))
        // Code 0 is pinned to the bare prefix with no frequency after it.
        assertEquals("FREQ=", rule(0))
    }
}
