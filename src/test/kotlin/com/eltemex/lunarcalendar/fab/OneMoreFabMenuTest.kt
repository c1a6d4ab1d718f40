/*
 * Builds the floating action menu from the add_fab_menu resource, passed in through its
 * content_options attribute. It then checks three things: the main button shows the option
 * container, tapping an option hides the container again, and setOptionsClick receives each tapped
 * option id in tap order.
 */
package com.eltemex.lunarcalendar.fab

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.eltemex.lunarcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneMoreFabMenuTest {
    @Test
    fun mainButtonOpensTheMenuOptionsAndTheTappedIdIsReported() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LunarCalendar)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.content_options, "@menu/add_fab_menu").build()
        val menu = OneMoreFabMenu(context, attrs)
        val reported = mutableListOf<Int?>()
        menu.setOptionsClick { reported += it }

        val event = menu.findViewById<View>(R.id.option_event)!!
        val reminder = menu.findViewById<View>(R.id.option_reminder)!!
        // Both options share a parent, and visibility is read on that parent, which starts hidden.
        assertEquals(View.GONE, (reminder.parent as View).visibility)
        menu.findViewById<View>(R.id.main_option)!!.performClick()
        assertEquals(View.VISIBLE, (reminder.parent as View).visibility)
        reminder.performClick()
        assertEquals(View.GONE, (reminder.parent as View).visibility)
        // The menu is reopened so that the second option is tapped while its container is shown.
        menu.findViewById<View>(R.id.main_option)!!.performClick()
        event.performClick()
        // The ids arrive in tap order: the reminder first, then the event.
        assertEquals(listOf<Int?>(R.id.option_reminder, R.id.option_event), reported)
    }
}
