/*
 * Read-only record of an Int id, an image string and nine other text fields; data-class equality
 * compares all eleven.
 */
package com.eltemex.lunarcalendar.models

data class Zodiac(
    val date: String,
    val dienbien: String,
    val giadinh: String,
    val id: Int,
    val image: String,
    val loikhuyen: String,
    val name: String,
    val suckhoe: String,
    val sunghiep: String,
    val tinhduyen: String,
    val tongquan: String
)
