/*
 * Models a weight in one of two units as a whole part plus tenths, with the picker bounds for that
 * unit and a conversion back to kilograms. Kilogram and Pound differ only in bounds, label and the
 * 2.2046 factor, and both clamp their kilogram result to 15 to 349.
 */
package com.dradatro.android.ui.picker.dialog.weight

import com.dradatro.android.results.lite.R
import kotlin.math.round

sealed class Weight {
    abstract val whole: Int
    abstract val minWhole: Int
    abstract val maxWhole: Int
    abstract val minFraction: Int
    abstract val maxFraction: Int
    abstract val roundedFraction: Int
    abstract val unitLabelRes: Int

    /**
     * Returns this weight in kilograms.
     */
    abstract val kilograms: Float

    class Kilogram(override val whole: Int, private val value: Float, override val maxFraction: Int) : Weight() {
        override val minWhole: Int = 15

        override val maxWhole: Int = 349

        override val minFraction: Int = 0

        /**
         * Clamped to maxFraction before rounding, so 8.7 shows as 9 but 9.6 stays 9 rather than
         * becoming 10.
         */
        override val roundedFraction: Int = round(value.coerceIn(0F, maxFraction.toFloat())).toInt()

        override val unitLabelRes: Int = R.string.kg_short

        /**
         * Uses the unrounded fraction, so whole 72 with 4.6 gives 72.46 although the pickers show
         * 72 and 5.
         */
        override val kilograms: Float
            get() = (whole + (value / 10F)).coerceIn(15F, 349F)
    }

    class Pound(override val whole: Int, private val value: Float, override val maxFraction: Int) : Weight() {
        override val minWhole: Int = 34

        override val maxWhole: Int = 769

        override val minFraction: Int = 0

        override val roundedFraction: Int = round(value.coerceIn(0F, maxFraction.toFloat())).toInt()

        override val unitLabelRes: Int = R.string.lb_short

        /**
         * 34 lb converts to about 15.42 kg and 769 lb to about 348.82 kg, both inside the clamp.
         */
        override val kilograms: Float
            get() = ((whole + (value / 10F)) / 2.2046F).coerceIn(15F, 349F)
    }

}
