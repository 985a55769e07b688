/*
 * Builds the height-picker body of a dialog from a unit spinner, one centimeter picker and a pair
 * of feet and inches pickers, and shows only one unit's pickers at a time. Every picker change and
 * every unit switch is turned into meters and passed to RtDialogHeightViewModel.setHeight. An
 * observer on the view model's LiveData writes the resulting Height back into the spinner and
 * pickers, then switches which pickers are visible. The height property gives the current value
 * back in meters.
 */
package com.dradatro.android.ui.picker.dialog.height

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent
import com.dradatro.android.ui.databinding.RtDialogComponentHeightSelectionBinding
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity
import kotlin.math.round

@SuppressLint("ViewConstructor")
class RtDialogHeightComponent internal constructor(private val defaultHeight: Float, activity: UserProfileEditActivity, internal val useMetric: Boolean) : RtDialogBaseComponent(activity) {

    private val bindingDelegate = viewBinding(RtDialogComponentHeightSelectionBinding::bind)
    private val binding: RtDialogComponentHeightSelectionBinding by bindingDelegate
    internal val viewModel: RtDialogHeightViewModel

    init {
        binding.unitSelectionSpinner.setAdapter(HeightUnitAdapter(this.context))

        // Values are clamped before they are assigned so that each picker gets a value inside its
        // own range. Calling setSelection can fire the unit listener, which converts the same
        // height again in the same unit.
        val observer = Observer { height: Height? ->
            if (height is Height.Metric) {
                binding.unitSelectionSpinner.setSelection(Height.UNIT_CENTIMETERS)
                binding.heightPickerMetric.heightMetricNumberPicker.value = round(height.centimeters.coerceIn(Height.MIN_CM, Height.MAX_CM)).toInt()
                setPickerVisibility(true)
            } else if (height is Height.Imperial) {
                binding.unitSelectionSpinner.setSelection(Height.UNIT_INCHES)
                binding.heightPickerImperial.heightFeetNumberPicker.value = height.feet
                // The max is set before the value. Otherwise a value of 11 arriving while the max
                // is still 2 would be cut down to 2.
                binding.heightPickerImperial.heightInchesNumberPicker.maxValue = height.maxInches
                // Example: 1.85 m in imperial gives about 72.83 in, which is feet 6 with inches
                // 0.83, so the picker shows 1.
                binding.heightPickerImperial.heightInchesNumberPicker.value = round(height.inches.coerceIn(0.0f, height.maxInches.toFloat())).toInt()
                setPickerVisibility(false)
            }
        }

        // Rebuilds the current height in the chosen unit by going through meters. When no height
        // is set, nothing changes.
        this.binding.unitSelectionSpinner.setOnItemSelectedListener(UnitSelectionListener { unitSelection ->
            val currentHeight = viewModel.heightData.value
            when (unitSelection) {
                Height.UNIT_INCHES -> currentHeight?.let {
                    viewModel.setHeight(it.meters(), false)
                }
                Height.UNIT_CENTIMETERS -> currentHeight?.let {
                    viewModel.setHeight(it.meters(), true)
                }
            }
        })

        viewModel = RtDialogHeightViewModel(defaultHeight, useMetric)

        binding.heightPickerMetric.heightMetricNumberPicker.let { numberPicker ->
            numberPicker.setMinValue(Height.MIN_CM.toInt())
            numberPicker.setMaxValue(Height.MAX_CM.toInt())
            // Example: a picker value of 175 becomes 1.75 m, which becomes Metric(175).
            numberPicker.setOnValueChangedListener { _, _, newVal ->
                viewModel.setHeight((newVal / 100f), true)
            }
        }
        binding.heightPickerImperial.apply {
            heightFeetNumberPicker.let { numberPicker ->
                numberPicker.setMinValue(MIN_FEET)
                numberPicker.setMaxValue(MAX_FEET)
                // Example: 7 ft with 5 in is clamped to 218.44 cm, and setHeight turns that back
                // into 7 ft 2 in with maxInches 2.
                numberPicker.setOnValueChangedListener { _, _, newVal ->
                    viewModel.setHeight(
                        Height.Imperial(heightInchesNumberPicker.value.toFloat(), newVal, heightInchesNumberPicker.maxValue).meters(),
                        false
                    )
                }
            }
            // This picker's max is not set here. It comes from the observer, using
            // Height.Imperial.maxInches.
            heightInchesNumberPicker.let { numberPicker ->
                numberPicker.setOnValueChangedListener { _, _, newVal ->
                    viewModel.setHeight(
                        Height.Imperial(newVal.toFloat(), heightFeetNumberPicker.value, numberPicker.maxValue).meters(),
                        false
                    )
                }
            }
        }

        // Registered after the pickers have their ranges, so the first value delivered fills
        // pickers that are already set up. The context must be a FragmentActivity, which also
        // serves as the lifecycle owner.
        viewModel.heightData.observe(context as FragmentActivity, observer)
    }

    private fun setPickerVisibility(isUsingMetric: Boolean) {
        binding.heightPickerMetric.root.visibility = if (isUsingMetric) View.VISIBLE else View.GONE
        binding.heightPickerImperial.root.visibility = if (isUsingMetric) View.GONE else View.VISIBLE
    }

    /**
     * Selected height in meters.
     */
    val height: Float
        get() = viewModel.heightData.value?.meters() ?: defaultHeight

    /**
     * Keeps the soft keyboard hidden while the dialog is open.
     */
    override fun attachToDialog(dialog: RtDialog) {
        this.dialog = dialog
        var window = dialog.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }

    override fun onShow() {
        // Clears focus when the dialog opens so that no picker starts out focused.
        clearAllFocus()
    }

    override val layoutResId: Int get() = R.layout.rt_dialog_component_height_selection

    fun clearAllFocus() {
        binding.heightPickerMetric.heightMetricNumberPicker.clearFocus()
        binding.heightPickerImperial.heightFeetNumberPicker.clearFocus()
        binding.heightPickerImperial.heightInchesNumberPicker.clearFocus()
    }

    /**
     * The position passed on is the spinner position, which matches the Height.UNIT_* constants.
     */
    inner class UnitSelectionListener(private val onUnitSelected: (Int) -> Unit) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(av: AdapterView<*>?, v: View, pos: Int, id: Long) {
            // Focus is removed from all pickers before the new unit is applied.
            clearAllFocus()

            onUnitSelected.invoke(pos)
        }

        override fun onNothingSelected(av: AdapterView<*>?) = Unit
    }
}
