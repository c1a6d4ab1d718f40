/*
 * Pairs an Int color with a ThemeColor; only isCheck can change after construction.
 */
package com.eltemex.lunarcalendar.models

import com.eltemex.colorful.ThemeColor

data class UIColor(val color: Int, val themeColor: ThemeColor,var isCheck: Boolean)
