/*
 * Holds one match record; only cate is mutable, and it may be null.
 */
package com.eltemex.lunarcalendar.models

data class Match(
    var cate:String?,
    val mage: Int,
    val mid: Int,
    val mname: String,
    val mpoint: Int,
    val mrate: String,
)
