/*
 * Stores one holiday as mutable properties; the init block copies each constructor argument into
 * them.
 */
package com.eltemex.lunarcalendar.models

class Holiday(day: Int, month: Int, isSolar: Boolean, isOffDay: Boolean, description: String) {
    var day = 0

    var month = 0

    var isSolar = false

    var isOffDay = false

    var description: String

    /**
     * The constructor never sets this, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backgroundImageUrls: Array<String>
    init {
        this.day = day
        this.month = month
        this.isSolar = isSolar
        this.isOffDay = isOffDay
        this.description = description
    }
}
