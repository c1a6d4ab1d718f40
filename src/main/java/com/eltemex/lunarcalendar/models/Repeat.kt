/*
 * Holds an Int type, repeatName text and a mutable isCheck flag, all reassignable.
 */
package com.eltemex.lunarcalendar.models

data class Repeat(var type: Int, var repeatName: String, var isCheck:Boolean){
}
