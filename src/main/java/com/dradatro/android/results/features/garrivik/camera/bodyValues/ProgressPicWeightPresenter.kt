/*
 * Holds the weight, body-fat and unit choices edited in BodyWeightFatView and decides what is
 * written back to UserRepo. finishedInflation loads the stored values once. After that, the dialog
 * callbacks update the in-memory fields and refresh the view's text. Weight is kept in kilograms
 * and converted only for display, and body fat uses -1 as a not-set marker. saveUserData writes
 * each value only when it was changed or set.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues

import com.dradatro.android.common.ui.fragments.BodyfatDialogFragment
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.formatter.HeightWeightFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment
import com.dradatro.android.user2.UnitSystemWeight
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

class ProgressPicWeightPresenter(private val view: ProgressPicWeightFatContract.View, private val userRepo: UserRepo =
    UserServiceLocator.getUserRepo()) : WeightDialogFragment.Callbacks, ProgressPicWeightFatContract.Presenter, BodyfatDialogFragment.Callbacks {

    /**
     * Kilograms; -1 after a cancelled weight dialog.
     */
    private var weight: Float = 0.toFloat()
    private var bodyFat: Float = 0.toFloat()
    /**
     * Unit loaded from UserRepo, compared in saveUserData so the unit is written only when it was
     * toggled.
     */
    private var initialWeightMetric: Boolean = false
    private var isWeightMetric: Boolean = false
    /**
     * Set only by onWeightSelected and reset by onWeightCancelled; it gates writing the weight.
     */
    private var weightChanged: Boolean = false

    private fun updateBodyFat() {
        // The -1 marker leaves the current text untouched.
        if(bodyFat != -1F) {
            val bodyFatText = HeightWeightFormatter.formatPercent(bodyFat, DradatroBaseApplication.instance!!, false)
            view.setFatText(bodyFatText)
        }
    }

    private fun updateWeight() {
        // Pounds are derived on the fly: 70 kg shows as 70 × 2.2046 = 154.3 with the pound label,
        // while the held weight stays 70. String.format uses the default locale, so the decimal
        // separator can differ.
        val weightValue = if (isWeightMetric) weight else weight * 2.2046f

        val application = DradatroBaseApplication.instance!!
        val unitText: String
        if (isWeightMetric) {
            unitText = String.format("%.1f %s", weightValue, application.getString(R.string.kg_short))
        } else {
            unitText = String.format("%.1f %s", weightValue, application.getString(R.string.lb_short))
        }
        view.setWeightText(unitText)
    }

    override fun finishedInflation() {
        this.weight = userRepo.weight().toFloat()
        this.bodyFat = userRepo.bodyFatPercentage().toFloat()

        // Any negative stored value collapses to the -1 marker, so updateBodyFat shows nothing.
        if(bodyFat < 0) this.bodyFat = BODY_FAY_DEFAULT_VALUE.toFloat()
        isWeightMetric = userRepo.unitSystemWeight() == UnitSystemWeight.KILOGRAM
        initialWeightMetric = isWeightMetric

        updateWeight()
        updateBodyFat()
    }

    override fun getBodyFat(): Float {
        return bodyFat
    }

    override fun getWeight(): Float {
        return weight
    }

    override fun onBodyfatCleared() {
        this.bodyFat = BODY_FAY_DEFAULT_VALUE.toFloat()
        // Clearing only resets the field; saveUserData skips values not above 0, so the stored
        // body fat is left as it was.
        view.setFatText("")
    }

    override fun onBodyfatSelected(bodyFatPercentage: Float) {
        bodyFat = bodyFatPercentage
        updateBodyFat()
    }

    override fun onFatClicked() {
        // Values below 3, including the -1 marker, open the dialog at 20 percent; a value of 15
        // opens at 15.
        view.showFatDialogFragment(if (bodyFat < 3) 20F else bodyFat, this)
    }

    override fun onWeightCancelled() {
        // Blanks the field and clears weightChanged, so saveUserData will not write the weight.
        this.weight = -1f
        weightChanged = false
        view.setWeightText("")

    }

    override fun onWeightClicked() {
        // Opens at the weight stored in UserRepo, not at the value held here.
        view.showWeightDialogFragment(userRepo.weight().toFloat(), this, isWeightMetric)
    }

    override fun onWeightSelected(weight: Float) {
        weightChanged = true
        this.weight = weight
        updateWeight()
    }

    override fun onWeightUnitChanged(weight: Float) {
        // The dialog reports a unit switch with the current weight: the flag flips, the text
        // refreshes in the new unit and the dialog reopens in that unit.
        isWeightMetric = !isWeightMetric
        this.weight = weight
        updateWeight()
        view.showWeightDialogFragment(weight, this, isWeightMetric)
    }

    override fun saveUserData() {
        //put value into user service
        if (weightChanged) {
            userRepo.weight.set(weight)
            userRepo.isDefaultWeight.set(false)
        }
        // Only positive body fat is written, so the -1 marker never reaches UserRepo.
        if (bodyFat > 0) {
            userRepo.bodyFatPercentage.set(bodyFat)
        }
        if (initialWeightMetric != isWeightMetric) {
            // Written only when the unit differs from the one loaded in finishedInflation.
            userRepo.unitSystemWeight.set(if (isWeightMetric) UnitSystemWeight.KILOGRAM else UnitSystemWeight.POUND )
        }
    }

    companion object {
        /**
         * Not-set marker for body fat.
         */
        private const val BODY_FAY_DEFAULT_VALUE: Int = -1
    }
}
