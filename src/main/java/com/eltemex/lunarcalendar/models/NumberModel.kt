/*
 * Holds a mutable record pairing an Int id with dream and number strings.
 */
package com.eltemex.lunarcalendar.models

data class NumberModel(var id:Int,var dream:String,var number:String)
