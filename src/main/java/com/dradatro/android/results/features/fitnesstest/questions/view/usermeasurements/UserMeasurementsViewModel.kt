/*
 * Holds the height and weight being edited on a measurements screen and pushes each change to Rx
 * subjects the view observes. Both values are read once from the user repository when the view
 * model is built, and the height and weight picker dialogs report back through the callback
 * methods. Each callback replaces the immutable data object with a copy, then emits it on the
 * matching BehaviorSubject paired with its formatted text, so a new subscriber gets the latest
 * pair at once. Only unit toggles also emit on the changed subjects; a picked value does not.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import com.dradatro.android.formatter.HeightWeightFormatter
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UnitSystemWeight
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The view model keeps the Context it is given so it can format values, which the lint check
 * flags; the annotation silences that check.
 */
@SuppressLint("StaticFieldLeak")
class UserMeasurementsViewModel(val context: Context) : ViewModel(), HeightDialogFragment.Callbacks, WeightDialogFragment.Callbacks {
    val userRepo = UserServiceLocator.getUserRepo()

    /**
     * Built only at construction, so later repository changes never reach it; isMetric is true
     * only for UnitSystemDistance.METRIC, and any other unit gives false.
     */
    var heightData = HeightData(
            userRepo.height.invoke().toFloat(),
            userRepo.isDefaultHeight.invoke(),
            userRepo.unitSystem.invoke() == UnitSystemDistance.METRIC)

    /**
     * Must stay below heightData, because Kotlin runs property initializers in order and
     * heightData would not yet be set if this came first.
     */
    var heightSubject = BehaviorSubject.createDefault(heightData to formatHeight(heightData))
    /**
     * Emits only from onHeightUnitChanged, never when a new height is picked.
     */
    val heightChangedSubject = PublishSubject.create<HeightData>()

    /**
     * A tap on a chip asks for its picker with the current value.
     */
    val heightPickerSubject = PublishSubject.create<HeightData>()
    val weightPickerSubject = PublishSubject.create<WeightData>()

    var weightData = WeightData(
            userRepo.weight.invoke().toFloat(),
            userRepo.isDefaultWeight.invoke(),
            userRepo.unitSystemWeight.invoke() == UnitSystemWeight.KILOGRAM)

    var weightSubject = BehaviorSubject.createDefault(weightData to formatWeight(weightData))
    val weightChangedSubject = PublishSubject.create<WeightData>()

    override fun onHeightCancelled() {
        // No action required here.
    }

    override fun onHeightSelected(height: Float) {
        // Clears isDefaultHeight so the value counts as user-set; the unit flag is kept.
        heightData = heightData.copy(height = height, isDefaultHeight = false)
        heightSubject.onNext(heightData to formatHeight(heightData))
    }

    override fun onHeightUnitChanged() {
        // Only the flag flips; the stored height number stays the same, and just the formatting
        // passed to formatHeight changes.
        val newUnitSystem = !heightData.isMetric
        heightData = heightData.copy(isMetric = newUnitSystem)

        heightSubject.onNext(heightData to formatHeight(heightData))
        // Emitted after the display pair, so by the time this fires heightSubject already holds
        // the new text.
        heightChangedSubject.onNext(heightData)
    }

    override fun onWeightSelected(weight: Float) {
        // Clears isDefaultWeight so the value counts as user-set; the unit flag is kept.
        weightData = weightData.copy(weight = weight, isDefaultWeight = false)
        weightSubject.onNext(weightData to formatWeight(weightData))
    }

    override fun onWeightCancelled() {
        // No action required here.
    }

    override fun onWeightUnitChanged(updatedWeight: Float) {
        // Only isKilogram flips, for example from true to false; the stored weight number stays
        // the same, and the formatter renders it with the other unit flag.
        val newUnitSystem = !weightData.isKilogram
        weightData = weightData.copy(isKilogram = newUnitSystem)

        weightSubject.onNext(weightData to formatWeight(weightData))
        weightChangedSubject.onNext(weightData)
    }

    /**
     * Runs from property initializers as well as callbacks; this works during construction because
     * context is a constructor property, set before any body initializer runs.
     */
    fun formatHeight(data: HeightData): String {
        return HeightWeightFormatter.formatHeight(data.height, context, data.isMetric)
    }

    fun formatWeight(data: WeightData): String {
        // The formatter's argument order differs from formatHeight: value, then unit flag, then
        // context.
        return HeightWeightFormatter.formatWeight(data.weight, data.isKilogram, context)
    }
}
