/*
 * Applies a picked color to the edit fragment by storing its hex string and tinting the color
 * card.
 */
package com.eltemex.lunarcalendar.fragments

class ColorSelectedListener(private val fragment: EditEventFragment) : Function2<Int, String, Unit>{
    override fun invoke(color: Int, colorHex: String) {
        fragment.colorEvent = colorHex
        fragment.binding.cardViewColor.setCardBackgroundColor(color)
    }
}
