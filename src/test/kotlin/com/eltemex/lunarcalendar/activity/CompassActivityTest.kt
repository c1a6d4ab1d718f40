/*
 * Feeds the compass screen one simulated rotation-vector reading under Robolectric and checks its
 * heading text, cardinal direction and rose rotation. The rotation sensor is added to the shadow
 * sensor manager before setup, so it already exists when the activity is created.
 */
package com.eltemex.lunarcalendar.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView
import com.eltemex.colorful.Defaults
import com.eltemex.colorful.ThemeColor
import com.eltemex.colorful.initColorful
import com.eltemex.lunarcalendar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class CompassActivityTest {
    @Test
    fun rotationSensorEventsTurnTheCompass() {
        val app = RuntimeEnvironment.getApplication()
        initColorful(app, Defaults(ThemeColor.GREEN, ThemeColor.GREEN, useDarkTheme = true, useBlackTheme = false))
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensorManager).addSensor(sensor)
        val controller = Robolectric.buildActivity(CompassActivity::class.java)
        // The theme is set on the not-yet-created activity so that setup runs onCreate and
        // inflates the layout against the app theme.
        controller.get().setTheme(R.style.Theme_LunarCalendar)
        val activity = controller.setup().get()

        // a device turned 90 degrees clockwise from north (rotation of -90 degrees about the z axis)
        val half = Math.toRadians(-45.0)
        // The values are the quaternion (x, y, z, w) = (0, 0, sin(-45°) ≈ -0.707, cos(-45°) ≈
        // 0.707), which encodes half of a -90° turn. The screen should read this as heading 90,
        // east, with the rose turned by -90°.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1)
                .setValues(floatArrayOf(0f, 0f, Math.sin(half).toFloat(), Math.cos(half).toFloat())).build()
        )
        // Runs the work queued on the main looper, so anything the listener posted reaches the
        // views before they are read.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.degrees, 90), activity.findViewById<TextView>(R.id.status_degrees_text)!!.text.toString())
        assertEquals(activity.getString(R.string.cardinal_direction_east), activity.findViewById<TextView>(R.id.status_cardinal_direction_text)!!.text.toString())
        assertEquals(-90f, activity.findViewById<android.view.View>(R.id.compass_rose_image)!!.rotation, 0.5f)
    }
}
