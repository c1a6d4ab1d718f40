package com.eltemex.lunarcalendar.models

/**
 * Pairs two nullable strings, cate and path, with data-class equality.
 */
data class Category (var cate : String?, var path: String?)
