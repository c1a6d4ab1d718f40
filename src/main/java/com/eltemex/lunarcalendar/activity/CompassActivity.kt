/*
 * Shows a compass heading. While the screen is resumed, it listens to the rotation-vector sensor
 * when one exists, or otherwise to both accelerometer and magnetometer, and it unregisters in
 * onPause. Each reading becomes a rotation matrix and then an azimuth in degrees. The azimuth is
 * posted to the view model, which the layout observes through the binding's lifecycle owner.
 */
package com.eltemex.lunarcalendar.activity

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.eltemex.colorful.CAppCompatActivity
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.ActivityCompassBinding
import com.eltemex.lunarcalendar.view.Azimuth
import com.eltemex.lunarcalendar.view.CompassViewModel

/** The compass: the heading comes from the rotation-vector sensor, or else from the accelerometer and magnetometer. */
class CompassActivity : CAppCompatActivity(R.layout.activity_compass), SensorEventListener {
    private lateinit var binding: ActivityCompassBinding
    private lateinit var viewModel: CompassViewModel
    private var sensorManager: SensorManager? = null
    /**
     * Latest accelerometer and magnetometer readings; the fallback path needs one of each before
     * it can compute a matrix.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var hasGravity = false
    private var hasGeomagnetic = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(CompassViewModel::class.java)
        binding.lifecycleOwner = this
        binding.model = viewModel
        binding.tvTitle.text = getString(R.string.more_feature_4)
        binding.imgIconLeft.visibility = View.VISIBLE
        binding.imgIconLeft.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Stays null when the service is missing, and then no sensor is ever registered.
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
    }

    override fun onResume() {
        super.onResume()
        val manager = sensorManager ?: return
        // The rotation vector is tried first, and the two raw sensors are registered only when it
        // is absent, so the two kinds of event never arrive together.
        val rotation = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        if (rotation != null) {
            manager.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI)
        } else {
            manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
            manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Nine floats hold the 3×3 matrix that both branches fill.
        val rotationMatrix = FloatArray(9)
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD -> {
                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    // Only the first three values are copied, whatever the length of the event's
                    // array.
                    event.values.copyInto(gravity, endIndex = 3)
                    hasGravity = true
                } else {
                    event.values.copyInto(geomagnetic, endIndex = 3)
                    hasGeomagnetic = true
                }
                // No heading is posted until both readings have arrived, nor when
                // getRotationMatrix reports that it cannot build a matrix from them.
                if (!hasGravity || !hasGeomagnetic ||
                    !SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) return
            }
            else -> return
        }
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // orientation[0] is the azimuth in radians, from -π to π; for example, π/2 becomes 90
        // degrees.
        viewModel.azimuth.value = Azimuth(Math.toDegrees(orientation[0].toDouble()).toFloat())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
