/*
 * Checks that Azimuth normalises any angle into 0 up to 360 and names it with a CardinalDirection.
 * The values show eight sectors centred on the directions: north runs to just below 22.5 and
 * resumes near 359. Each direction also has a string resource for its label.
 */
package com.eltemex.lunarcalendar.view

import com.eltemex.lunarcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AzimuthTest {
    @Test
    fun degreesAreNormalisedAndNamed() {
        assertEquals(270f, Azimuth(-90f).degrees)
        // 765 − 2 × 360 = 45.
        assertEquals(45f, Azimuth(765f).degrees)
        assertEquals(0f, Azimuth(360f).degrees)
        val names = listOf(0f, 22.4f, 22.5f, 90f, 180f, 210f, 270f, 315f, 359f).map { Azimuth(it).cardinalDirection }
        assertEquals(
            listOf(CardinalDirection.NORTH, CardinalDirection.NORTH, CardinalDirection.NORTHEAST, CardinalDirection.EAST,
                CardinalDirection.SOUTH, CardinalDirection.SOUTHWEST, CardinalDirection.WEST, CardinalDirection.NORTHWEST,
                CardinalDirection.NORTH),
            names
        )
        val context = RuntimeEnvironment.getApplication()
        // −90 normalises to 270, which is WEST, and its label resolves to cardinal_direction_west.
        assertEquals(context.getString(R.string.cardinal_direction_west), context.getString(Azimuth(-90f).cardinalDirection.labelResourceId))
    }
}
