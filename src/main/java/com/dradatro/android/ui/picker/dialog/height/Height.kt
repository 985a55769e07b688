/*
 * Models a picked height either as centimeters or as feet plus inches, and converts either form to
 * meters within the supported range, so the dialog can switch units and keep the same value.
 */
package com.dradatro.android.ui.picker.dialog.height

import kotlin.ranges.coerceIn

internal sealed class Height {
    class Metric(val centimeters: Float) : Height()
    /**
     * maxInches is the upper bound that the inches picker uses for this height.
     */
    class Imperial(val inches: Float, val feet: Int, val maxInches: Int) : Height()

    fun meters(): Float {
        return when (this) {
            // 2.54 cm per inch, limited to 4 ft .. 7 ft 2 in
            is Imperial -> (((feet * 12) + inches) * 2.54f).coerceIn(121.92f, 218.44f) / 100.0f
            is Metric -> centimeters.coerceIn(
                Height.MIN_CM,
                Height.MAX_CM
            ) / 100.0f
        }
    }

    companion object {

        const val MIN_CM = 120.0f
        const val MAX_CM = 220.0f

        // spinner positions of the unit selection
        const val UNIT_INCHES = 0
        const val UNIT_CENTIMETERS = 1
    }
}
