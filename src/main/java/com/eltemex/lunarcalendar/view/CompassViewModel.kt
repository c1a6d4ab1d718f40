/*
 * Holds the compass screen's heading, permission, haptic, location and true-north settings as
 * LiveData for observers, so they outlive configuration changes.
 */
package com.eltemex.lunarcalendar.view

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The state the compass screen binds to. */
class CompassViewModel : ViewModel() {
    val azimuth = MutableLiveData<Azimuth>()
    val accessCoarseLocationPermissionGranted = MutableLiveData<Boolean>()
    val hapticFeedback = MutableLiveData<Boolean>()
    val location = MutableLiveData<Location>()
    val trueNorth = MutableLiveData<Boolean>()
}
