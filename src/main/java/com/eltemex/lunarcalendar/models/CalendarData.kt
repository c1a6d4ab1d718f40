/*
 * A Serializable holder for time and date fields plus a leapMonthInLunar value, with no logic.
 */
package com.eltemex.lunarcalendar.models

import java.io.Serializable

data class CalendarData(
        var millisecond: Int,
        var second: Int,
        var minute: Int,
        var hour: Int,
        var dayOfMonth: Int,
        var month: Int,
        var year: Int,
        var leapMonthInLunar: Int
) : Serializable
