/*
 * Holds the current Weight and builds new ones either from a kilogram value or from picker parts,
 * clamping them to the ranges the pickers allow. setWeight runs once at construction, so
 * weightLiveData holds a value from then on.
 */
package com.dradatro.android.ui.picker.dialog.weight

import androidx.lifecycle.MutableLiveData

class RtDialogWeightViewModel(defaultWeight: Float, defaultWeightIsKilogram: Boolean) {

    val weightLiveData = MutableLiveData<Weight>()

    init {
        setWeight(defaultWeight, defaultWeightIsKilogram)
    }

    /**
     * Keeps the current unit and does nothing when no weight is set. At the top whole value the
     * fraction is forced to 0, so 769 lb with 5 gives 769.0 lb. The whole part itself is not
     * clamped here.
     */
    fun updateWeightParts(whole: Int, fraction: Int) {
        val currentWeight = weightLiveData.value
        val maxFraction = if ((currentWeight is Weight.Kilogram && whole >= 349) || (currentWeight is Weight.Pound && whole >= 769)) {
            0
        } else {
            9
        }
        val safeFraction = fraction.coerceIn(0, maxFraction)
        if (currentWeight is Weight.Kilogram) {
            weightLiveData.value = (Weight.Kilogram(whole, safeFraction.toFloat(), maxFraction))
        } else if (currentWeight is Weight.Pound) {
            weightLiveData.value = (Weight.Pound(whole, safeFraction.toFloat(), maxFraction))
        }
    }

    /**
     * value is always in kilograms. For pounds, 70.25 kg becomes 154.87 lb: whole 154, fraction
     * 8.7, shown as 9.
     */
    fun setWeight(value: Float, isKilogram: Boolean) {
        val safeValue = if (isKilogram) {
            value.coerceIn(15F, 349F)
        } else {
            (value * 2.2046F).coerceIn(34F, 769F)
        }
        val whole = safeValue.toInt()
        // the highest whole value allows no fraction
        val maxFraction = if ((isKilogram && whole >= 349) || (!isKilogram && whole >= 769)) {
            0
        } else {
            9
        }
        // The remainder times ten gives tenths; it stays a float so Weight.kilograms can use the
        // unrounded value.
        val fraction = ((safeValue - whole) * 10F).coerceIn(0F, maxFraction.toFloat())

        if (isKilogram) {
            weightLiveData.value = (Weight.Kilogram(whole, fraction, maxFraction))
        } else {
            weightLiveData.value = (Weight.Pound(whole, fraction, maxFraction))
        }
    }
}
