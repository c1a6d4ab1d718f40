/*
 * Holds a gender string and a day, month and year. As a Parcelable, it can travel through Bundles
 * and Intents. The parcel constructor reads the fields back in the same order that writeToParcel
 * writes them.
 */
package com.eltemex.lunarcalendar.models

import android.os.Parcel
import android.os.Parcelable

data class Birthday(var gender: String?, var day: Int, var month: Int, var year: Int) :
    Parcelable {
    /**
     * The order must match writeToParcel exactly: one string, then day, month and year as ints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeInt(day)
        parcel.writeInt(month)
        parcel.writeInt(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android needs this CREATOR to rebuild Birthday objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Birthday> {
        override fun createFromParcel(parcel: Parcel): Birthday {
            return Birthday(parcel)
        }

        override fun newArray(size: Int): Array<Birthday?> {
            return arrayOfNulls(size)
        }
    }
}
