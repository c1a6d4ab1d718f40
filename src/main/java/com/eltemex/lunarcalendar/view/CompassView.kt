/*
 * A custom ConstraintLayout that inflates the compass layout into itself. setAzimuth normalises a
 * heading through Azimuth, turns the rose image and every circle-constrained label by minus the
 * heading, and writes the heading in degrees and in words. It keeps the last direction between
 * calls so that a haptic tick plays only when the direction changes.
 */
package com.eltemex.lunarcalendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.databinding.CompassViewBinding
import kotlin.math.roundToInt

/** A compass rose that turns against the device heading and shows the heading in words and degrees. */
class CompassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The attach flag is true, so the layout's views become children of this view.
     */
    private val binding = CompassViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var cardinalDirection: CardinalDirection? = null

    /** Labels placed on a circle around the rose, with their angle on the rose. */
    private val labels: List<Pair<View, Float>> = with(binding) {
        // Angles are measured clockwise from north on the rose, which is how ConstraintLayout's
        // circleAngle counts from the top.
        listOf(
            cardinalDirectionNorthText to 0f, cardinalDirectionEastText to 90f,
            cardinalDirectionSouthText to 180f, cardinalDirectionWestText to 270f,
            degree0Text to 0f, degree30Text to 30f, degree60Text to 60f, degree90Text to 90f,
            degree120Text to 120f, degree150Text to 150f, degree180Text to 180f, degree210Text to 210f,
            degree240Text to 240f, degree270Text to 270f, degree300Text to 300f, degree330Text to 330f
        )
    }

    fun setAzimuth(degrees: Float) {
        val azimuth = Azimuth(degrees)
        // The rose turns against the device. At heading 90 its north is drawn at the left.
        binding.compassRoseImage.rotation = -azimuth.degrees
        for ((label, angle) in labels) {
            val params = label.layoutParams as LayoutParams
            // Example: the east label at 90 with heading 90 gets 0 and sits at the top. Assigning
            // layoutParams again triggers a new layout pass.
            params.circleAngle = angle - azimuth.degrees
            label.layoutParams = params
        }
        // roundToInt can turn 359.6 into 360, and % 360 shows that as 0.
        binding.statusDegreesText.text = context.getString(R.string.degrees, azimuth.degrees.roundToInt() % 360)
        val direction = azimuth.cardinalDirection
        binding.statusCardinalDirectionText.setText(direction.labelResourceId)
        // There is no tick on the first call, when no previous direction exists, or when the
        // direction stays the same.
        if (cardinalDirection != null && direction != cardinalDirection && isHapticFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
        cardinalDirection = direction
    }
}
