package com.dradatro.android.ui.picker.dialog.height

import androidx.lifecycle.MutableLiveData
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

// 120 cm and 220 cm expressed in feet
internal val MIN_FEET = 3.9370081f.roundToInt()
/**
 * Rounded to whole feet: 3.94 gives 4 and 7.22 gives 7, the feet picker range.
 */
internal val MAX_FEET = 7.217848f.roundToInt()

internal class RtDialogHeightViewModel(height: Float, useMetric: Boolean) {

    val heightData = MutableLiveData<Height?>()

    init {
        setHeight(height, useMetric)
    }

    /**
     * @param height in meters
     */
    fun setHeight(height: Float, useMetric: Boolean) {
        // Example: 1.80 m gives 70.87 in, so 5 ft and 10.87 in; the metric value is stored
        // unclamped.
        heightData.value = if (useMetric) {
            Height.Metric(height * 100)
        } else {
            // limited to 4 ft .. 7 ft 2 in, then converted from cm to inches
            val inches = height.times(100).coerceIn(121.92f, 218.44f) * 0.3937008f
            // Whole feet from the truncated inches; the top clamp of 218.44 cm is 86 in, so 7 ft 2
            // in.
            val feet = inches.toInt() / 12

            // from 7 ft on, limit the inches picker to 2 in
            // so the user cannot enter too much
            val maxInches = if (feet >= 7) 2 else 11
            Height.Imperial(inches % 12, feet, maxInches)
        }
    }
}
