package com.eltemex.lunarcalendar.models

/**
 * A saying shown on the day sheet; Gson fills it from the keys "content" and "author".
 */
data class Quote(val content: String? = null, val author: String? = null)
