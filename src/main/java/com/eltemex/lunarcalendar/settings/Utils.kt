/*
 * Holds shared preference keys, flag values, date patterns and shortcut action names, plus helpers
 * that open the Play Store, share the app link and read the app's version name. Each helper works
 * only through the Context passed in, starting activities or querying the package manager from it.
 * The object keeps no state between calls.
 */
package com.eltemex.lunarcalendar.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.eltemex.lunarcalendar.R

object Utils {
    /**
     * 31,556,926 seconds, about 365.24 days, expressed in milliseconds.
     */
    const val YEAR_IN_MILLISECONDS = 31556926000L
    /**
     * About one twelfth of YEAR_IN_MILLISECONDS, roughly 30.44 days.
     */
    const val MONTH_IN_MILLISECONDS = 2629743830L
    const val PREMIUM = "premium"
    const val IS_SHOW_ADMOB_INTERSTITIAL = "is_show_admob_interstitial"
    const val KEY_ICON = "icon"
    const val KEY_NOTIFY_CALENDAR = "event_notify_calendar"
    const val KEY_BIRTHDAY = "birthday"
    const val KEY_DATE = "event_date"
    const val KEY_MESSAGE = "event_message"
    const val KEY_NOTIFY = "event_notify"
    const val KEY_USER_EXIST = "user_exist"
    const val KEY_EMAIL = "email"
    const val KEY_DESC = "event_description"
    const val KEY_MODE_CALENDAR = "mode_calendar"
    const val KEY_PATH = "path"
    const val KEY_YEAR_LUNAR = "year_lunar"
    const val KEY_ID = "event_id"
    const val EMPTY = ""
    const val COMMA = ","
    const val SPACE = " "
    /**
     * DELETE_EVENT with EDIT_EVENT, and ONLY_THIS_EVENT with ALL_EVENT, reuse the values 1 and 2,
     * so a value only has meaning next to the pair it was taken from.
     */
    const val DELETE_EVENT = 1
    const val EDIT_EVENT = 2
    const val ALL_EVENT = 2
    const val ONLY_THIS_EVENT = 1
    const val DATE = "/"
    /**
     * Flags for a lunar month: 0 marks a regular month and 1 marks a leap month.
     */
    const val NOT_LEAP_MONTH_LUNAR = 0
    const val IS_LEAP_MONTH_LUNAR = 1
    /**
     * Pattern letters for date formatters; EEE gives an abbreviated weekday name, so the text
     * depends on the formatter's locale.
     */
    const val FORMAT_EXCEPTION_DATE = "EEE, dd/MM/yyyy"
    const val FORMAT_DATE = "dd/MM/yyyy"
    const val FORMAT_TIME = "HH:mm"
    /**
     * Same pattern as FORMAT_TIME: hours on a 24-hour clock, then minutes.
     */
    const val TIME_FORMAT = "HH:mm"
    const val MALE = "Nam"
    const val FEMALE = "Nữ"
    const val KEY_CALENDAR = "calendar"
    const val THEME_INDEX = "theme_color_index"
    const val DAY_NUMBER_FORMAT = "dd"
    const val KEY_DISPLAY_SCHEDULE = "display_schedule"
    const val KEY_DISPLAY_EVENT = "display_event"
    /**
     * Opaque black in #RRGGBB form, used when no widget background color has been stored.
     */
    const val BG_WIDGET_COLOR_DEFAULT: String = "#000000"
    const val KEY_BG_WIDGET_COLOR: String = "widget_bg_color"
    const val KEY_BG_WIDGET_STATUS: String = "widget_bg_status"
    const val SHORT_CUT_ADD_EVENT = "com.eltemex.lunarcalendar.ADD_EVENT"
    const val SHORT_CUT_ADD_REMINDER = "com.eltemex.lunarcalendar.ADD_REMINDER"

    const val KEY_ADMOB_BANNER = "calendar_admob_banner"
    const val KEY_ADMOB_NATIVE = "calendar_admob_native"
    const val KEY_ADMOB_INTERSTITIAL = "calendar_admob_interstitial"

    private const val LINK_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id="
    private const val LINK_MARKET = "market://details?id="

    /**
     * rate application
     */
    fun rateApp(context: Context) {
        // Tries the market scheme first so a store app opens the listing directly.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("$LINK_MARKET${context.applicationContext.packageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Used when no activity handles the market URI; this call has no catch, so an
            // ActivityNotFoundException here reaches the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("$LINK_GOOGLE_PLAY${context.applicationContext.packageName}")
                )
            )
        }
    }

    fun shareLinkApp(context: Context) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.tv_title_relax)
                )
                // Builds the web store URL from the package name rather than the market URI, so
                // recipients can open the link in any browser.
                val shareMessage = "\n" +
                        "Hãy để tôi giới thiệu cho bạn ứng dụng này\n" +
                        "\n" +
                        "$LINK_GOOGLE_PLAY${context.applicationContext.packageName}\n\n"
                putExtra(Intent.EXTRA_TEXT, shareMessage)
            }
            // The chooser makes the user pick a target each time; any exception in this block is
            // caught and ignored, so the caller gets no signal of failure.
            context.startActivity(
                Intent.createChooser(
                    sharingIntent,
                    context.getString(R.string.tv_title_share_via)
                )
            )
        } catch (e: Exception) {
        }
    }

    @Suppress("DEPRECATION")
    private fun getPackageInfoCompat(
        packageManager: PackageManager,
        packageName: String,
        flags: Int = 0
    ): PackageInfo {
        // Android 13 and later use the PackageInfoFlags overload; older versions fall back to the
        // int overload, which needs the deprecation suppression.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            packageManager.getPackageInfo(packageName, flags)
        }
    }

    fun getVersionName(context: Context): String? {
        var versionName: String? = null
        try {
            val pInfo: PackageInfo =
                getPackageInfoCompat(context.packageManager, context.packageName)
            // versionName can itself be null, and a failed lookup also leaves null, so callers
            // must handle a null result.
            versionName = pInfo.versionName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return versionName
    }

    fun moreOtherApp(context: Context) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
        )
        // No catch here, so a missing handler for the view intent throws to the caller.
        context.startActivity(intent)
    }
}
