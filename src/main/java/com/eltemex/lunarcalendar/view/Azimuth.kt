/*
 * Normalises any heading into one turn and maps it to one of eight directions; the index
 * arithmetic depends on CardinalDirection listing them clockwise from north in 45-degree steps.
 */
package com.eltemex.lunarcalendar.view

import androidx.annotation.StringRes
import com.eltemex.lunarcalendar.R

/** A compass heading in degrees, kept within 0 (inclusive) and 360 (exclusive). */
class Azimuth(rawDegrees: Float) {
    /**
     * Kotlin's % keeps the sign, so -30 becomes -30, then 330 after adding 360, and stays 330
     * after the last %. A heading of 720 becomes 0.
     */
    val degrees: Float = ((rawDegrees % 360f) + 360f) % 360f

    /** The nearest of the eight directions: each covers 45 degrees centred on its heading. */
    val cardinalDirection: CardinalDirection
        get() = CardinalDirection.entries[(((degrees + 22.5f) / 45f).toInt()) % 8]
}

/**
 * Order matters. A heading of 350 gives (372.5/45) = 8, which wraps to 0 (NORTH), and 22.5 gives 1
 * (NORTHEAST).
 */
enum class CardinalDirection(@StringRes val labelResourceId: Int) {
    NORTH(R.string.cardinal_direction_north),
    NORTHEAST(R.string.cardinal_direction_northeast),
    EAST(R.string.cardinal_direction_east),
    SOUTHEAST(R.string.cardinal_direction_southeast),
    SOUTH(R.string.cardinal_direction_south),
    SOUTHWEST(R.string.cardinal_direction_southwest),
    WEST(R.string.cardinal_direction_west),
    NORTHWEST(R.string.cardinal_direction_northwest)
}
