/*
 * Top-level helpers for the calendar screens. They cover lunar and solar date conversion through
 * LunarCalendar, weekday and zodiac labels, hour labels, widget colour strings, and small view and
 * fragment utilities. Most helpers are a plain function paired with an extension under its own
 * @JvmName that forwards to it. Java code calls the static form and Kotlin the receiver form. The
 * only shared state is the two private constants.
 */
package com.eltemex.lunarcalendar.settings

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.CalendarData
import com.eltemex.lunarcalendar.models.LunarCalendar
import java.util.Calendar

/**
 * Alpha byte put in front of a picked widget colour, so the widget stays slightly see-through.
 */
private const val WIDGET_ALPHA = "CC"

/**
 * How long a view stays disabled after a click, in milliseconds.
 */
private const val CLICK_LOCK_MILLIS = 1000L

/**
 * The calendar holds a lunar date in its fields (DATE = lunar day, MONTH = lunar month - 1,
 * YEAR = lunar year). Returns a new calendar on the matching solar date, with the same time of day.
 * The month is read as a regular, non-leap month.
 */
fun toDateSolar(lunar: Calendar): Calendar {
    // The month is passed 1-based. The result is read as [day, month, year] with a 1-based month.
    // Example: DATE 1, MONTH 0, YEAR 2024 sends (1, 1, 2024).
    val solar = LunarCalendar.convertLunar2Solar(
        lunar[Calendar.DATE], lunar[Calendar.MONTH] + 1, lunar[Calendar.YEAR]
    )
    // The clone keeps the time of day and time zone, and the caller's calendar is left as it was.
    val calendar = lunar.clone() as Calendar
    // set(year, month, date) touches only those three fields, so the cloned hour, minute and
    // second stay.
    calendar.set(solar[2], solar[1] - 1, solar[0])
    return calendar
}

/**
 * The extension and the plain function would compile to the same static signature in one class.
 * The distinct JVM name keeps both, and the same holds for every twin below.
 */
@JvmName("toDateSolarOf")
fun Calendar.toDateSolar(): Calendar = toDateSolar(this)

/**
 * Lunar day, 1-based month, year and leap flag of the solar date in the calendar.
 */
fun solarToLunar(calendar: Calendar): IntArray =
    LunarCalendar.convertSolar2LunarInVietnam(calendar.time)

/**
 * Utils.IS_LEAP_MONTH_LUNAR when the solar date falls in a leap lunar month, else
 * Utils.NOT_LEAP_MONTH_LUNAR.
 */
fun getLeapMonthLunar(calendar: Calendar): Int = solarToLunar(calendar)[3]

/**
 * Index 3 of the array from solarToLunar is the leap flag.
 */
@JvmName("getLeapMonthLunarOf")
fun Calendar.getLeapMonthLunar(): Int = getLeapMonthLunar(this)

/**
 * A new calendar with the fields of data; the month is 0-based as stored, the leap flag is not
 * used.
 */
fun setCalendar(data: CalendarData): Calendar {
    val calendar = Calendar.getInstance()
    // The six-field set leaves milliseconds alone, and getInstance filled them from the current
    // time. The next line sets them as well, so two equal data values give equal calendars.
    calendar.set(data.year, data.month, data.dayOfMonth, data.hour, data.minute, data.second)
    calendar[Calendar.MILLISECOND] = data.millisecond
    return calendar
}

/**
 * Weekday label of the solar date in the calendar: Sunday has its own string, other days pass
 * Calendar's number (2 to 7). Without a context the full weekday name is used.
 */
fun getNameWeekSolar(calendar: Calendar, context: Context?): String {
    // Calendar numbers Sunday as 1 and Monday to Saturday as 2 to 7. For example, a Tuesday passes
    // 3 to the day_of_week string.
    val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
    return when {
        // The context-free branch is checked first, so Sunday also gets its name from
        // LunarCalendar.
        context == null -> LunarCalendar.getDayOfWeekText(dayOfWeek)
        dayOfWeek == Calendar.SUNDAY -> context.getString(R.string.day_of_week_sun)
        else -> context.getString(R.string.day_of_week, dayOfWeek)
    }
}

@JvmName("getNameWeekSolarOf")
fun Calendar.getNameWeekSolar(context: Context?): String = getNameWeekSolar(this, context)

/**
 * Weekday name of a calendar that holds lunar fields, taken from its solar date.
 */
fun getNameWeekSolarFromLunar(calendar: Calendar, context: Context?): String =
    getNameWeekSolar(toDateSolar(calendar), context)

@JvmName("getNameWeekSolarFromLunarOf")
fun Calendar.getNameWeekSolarFromLunar(context: Context?): String =
    getNameWeekSolarFromLunar(this, context)

/**
 * The animal drawable of the chi that ends the name, e.g. "Giáp Thìn" or "Thìn" gives the dragon.
 */
fun convertIconLunar(name: String): Int = when (name.substringAfterLast(' ')) {
    "Tý" -> R.drawable.ic_rat
    "Sửu" -> R.drawable.ic_buffalo
    "Dần" -> R.drawable.ic_tiger
    "Mão" -> R.drawable.ic_cat
    "Thìn" -> R.drawable.ic_dragon
    "Tỵ" -> R.drawable.ic_snake
    "Ngọ" -> R.drawable.ic_horse
    "Mùi" -> R.drawable.ic_goat
    "Thân" -> R.drawable.ic_monkey
    "Dậu" -> R.drawable.ic_chicken
    "Tuất" -> R.drawable.ic_dog
    else -> R.drawable.ic_pig
}

/**
 * A name without a space is matched whole. Any name not listed, whatever its text, gets the pig.
 */
@JvmName("convertIconLunarOf")
fun String.convertIconLunar(): Int = convertIconLunar(this)

/**
 * Label of an auspicious hour given by its chi, e.g. "Tý (23h-1h)".
 */
fun nameDayGood(item: String): String = "$item (${LunarCalendar.getHourRange(item, "h")})"

/**
 * The raw data files are plain JSON, so their text is handed on unchanged.
 */
fun decode(text: String): String = text

@JvmName("decodeOf")
fun String.decode(): String = decode(this)

fun hideKeyboard(context: Context, view: View) {
    // The view only supplies a window token, so any view attached to the window that holds the
    // keyboard will do.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun Context.hideKeyboard(view: View) = hideKeyboard(this, view)

/**
 * Disables the view for a moment, so that a quick double tap acts only once.
 */
fun disableClickTemporarily(view: View) {
    view.isEnabled = false
    // The re-enable runs on the view's message queue a second later, whatever the click handler
    // did in between.
    view.postDelayed({ view.isEnabled = true }, CLICK_LOCK_MILLIS)
}

@JvmName("disableClickTemporarilyOf")
fun View.disableClickTemporarily() = disableClickTemporarily(this)

fun replaceFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
    // replace removes every fragment in the container. No back stack entry is added, so Back does
    // not bring the old fragment back. commit runs asynchronously and throws if the activity state
    // is already saved.
    activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/**
 * "#RRGGBB" from the colour picker becomes "#AARRGGBB" with the widget's alpha.
 */
fun String.convertColorWidget(): String = "#" + WIDGET_ALPHA + substring(1)

/**
 * The opaque "#RRGGBB" of a colour written by convertColorWidget; other values are returned as
 * they are.
 */
fun String.removeColorWidget(): String = if (length == 9) "#" + substring(3) else this
