/*
 * Holds one entry together with its list of Match records.
 */
package com.eltemex.lunarcalendar.models

data class HouseItem(
    val age: Int,
    val can: String,
    val chi: String,
    val cung: String,
    val id: Int,
    val listMatch: ArrayList<Match>,
    val menh: String
)
