/*
 * Inflates every listed generated binding through its static inflate method under the app theme,
 * then checks that each public view field is non-null, recursively through included bindings. The
 * test method drives the loop over the list. assertFieldsBound walks one binding and calls itself
 * for nested bindings with a longer dotted path, so a failure message names the whole chain of
 * fields that led to the missing one.
 */
package com.eltemex.lunarcalendar.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.eltemex.lunarcalendar.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * Binding classes under test. A layout whose binding is not in this list is never inflated
     * here.
     */
    private val bindings = listOf(
        ActivityChooseBirthdayBinding::class.java, ActivityCompassBinding::class.java,
        ActivityConvertLunarBinding::class.java,
        ActivityDayLunarBinding::class.java, ActivityDayViewBinding::class.java,
        ActivityDreamNumberBinding::class.java, ActivityFeedbackBinding::class.java,
        ActivityMainBinding::class.java, ActivitySearchEventBinding::class.java,
        ActivitySettingBinding::class.java, ActivitySplashBinding::class.java,
        ActivitySyncEventBinding::class.java, ActivityUpgradeProBinding::class.java,
        ActivityVowsBinding::class.java, ActivityWeddingBinding::class.java,
        ActivityXongNhaBinding::class.java, ActivityZodiacDetailBinding::class.java,
        DatePickerDialogLayoutBinding::class.java, FragmentAddEventBinding::class.java,
        FragmentAddReminderBinding::class.java, FragmentChooseEditEventBinding::class.java,
        FragmentEventDetailBinding::class.java, FragmentFullLifeBinding::class.java,
        FragmentLoginBinding::class.java, FragmentMonthViewBinding::class.java,
        FragmentVowsDetailBinding::class.java, ScheduleContentBinding::class.java,
        ScheduleFragmentBinding::class.java, ScheduleHeaderBinding::class.java,
    )

    /** Every public view field, and those of the included bindings, must have been found. */
    private fun assertFieldsBound(binding: ViewDataBinding, path: String) {
        // Reads only the fields declared on the superclass of the binding's runtime class, keeping
        // public instance fields and skipping static ones.
        binding.javaClass.superclass.declaredFields
            .filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }
            .forEach { field ->
                val value = field.get(binding)
                assertNotNull("$path.${field.name}", value)
                // An included layout's binding is walked too, with the field name appended to the
                // path.
                if (value is ViewDataBinding) assertFieldsBound(value, "$path.${field.name}")
            }
    }

    @Test
    fun everyLayoutInflatesThroughItsBindingWithAllItsViews() {
        // The theme wrapper lets theme attributes used by the layouts resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LunarCalendar)
        val inflater = LayoutInflater.from(context)
        for (type in bindings) {
            // inflate goes through DataBindingUtil and the app's mapper, which checks the root tag.
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            // cast fails if inflate returned another type, and !! fails on a null result.
            assertFieldsBound(type.cast(binding)!!, type.simpleName)
        }
    }
}
