/*
 * Hosts a dialog body for choosing a body weight with two number pickers, a whole part and a
 * tenth, plus a unit spinner for pounds or kilograms. The picker listeners hand picker changes to
 * RtDialogWeightViewModel, which publishes a Weight through weightLiveData. The observer here then
 * rewrites both pickers' ranges and values, the unit label and the spinner position. A unit switch
 * converts the current weight by way of its kilogram value, and getWeight reads the result back in
 * kilograms whatever unit is shown.
 */
package com.dradatro.android.ui.picker.dialog.weight

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent
import com.dradatro.android.ui.databinding.RtDialogComponentWeightSelectionBinding
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity
import java.text.DecimalFormat
import java.text.NumberFormat
import ui.weightdialog.WeightPickerListener

@SuppressLint("ViewConstructor")
class RtDialogWeightComponent(
    private val defaultWeight: Float,
    activity: UserProfileEditActivity,
    private val defaultWeightIsKilogram: Boolean,
) : RtDialogBaseComponent(activity) {
    // Internal: ui.weightdialog.WeightPickerListener passes the picker values to it.
    internal val viewModel = RtDialogWeightViewModel(defaultWeight, defaultWeightIsKilogram)
    private val binding by viewBinding(RtDialogComponentWeightSelectionBinding::bind)
    /**
     * Kept so the same observer can be removed on detach and registered again on re-attach.
     */
    private var weightObserver: Observer<Weight>? = null

    init {
        binding.unitSelectionSpinner.adapter = WeightUnitAdapter(context)
        // Spinner positions follow WeightUnitAdapter: 0 is pounds, 1 is kilograms. A switch goes
        // through kilograms, so 15 kg shown in pounds clamps to 34 lb, and switching back gives
        // about 15.42 kg, shown as 15.4.
        binding.unitSelectionSpinner.onItemSelectedListener = UnitSelectionListener {
            val weightForChange = viewModel.weightLiveData.value

            when (it) {
                // Both branches pass kilograms; setWeight does the pound conversion itself, and
                // nothing happens while no weight is published.
                0 -> weightForChange?.let { viewModel.setWeight(weightForChange.kilograms, false) }
                1 -> weightForChange?.let { viewModel.setWeight(weightForChange.kilograms, true) }
            }
        }

        // The last argument tells the shared listener which picker it serves: 0 for the whole part
        // on the left, 1 for the tenth on the right.
        binding.weightPicker.weightPickerLeft.setOnValueChangedListener(WeightPickerListener(this, binding.weightPicker, 0))
        binding.weightPicker.weightPickerRight.setOnValueChangedListener(WeightPickerListener(this, binding.weightPicker, 1))

        // The mark between the pickers follows the default locale, so it is a comma or a point as
        // that locale formats decimals.
        val format = NumberFormat.getInstance() as DecimalFormat
        val separator = format.decimalFormatSymbols.decimalSeparator
        binding.weightPicker.commaSeparator.text = separator.toString()

        // The activity is the lifecycle owner, so updates arrive only while it is at least started
        // and stop once it is destroyed.
        viewModel.weightLiveData.observe(context as FragmentActivity, object : Observer<Weight> {
            override fun onChanged(weight: Weight) {
                // Range is set before value because NumberPicker clamps a value into its current
                // range; setting the value first could clip it against the previous unit's limits.
                binding.weightPicker.weightPickerLeft.apply {
                    minValue = weight.minWhole
                    maxValue = weight.maxWhole
                    value = weight.whole
                }

                binding.weightPicker.weightPickerRight.apply {
                    minValue = weight.minFraction
                    maxValue = weight.maxFraction
                    // The picker shows the fraction rounded to a whole tenth, while
                    // Weight.kilograms keeps the unrounded part.
                    value = weight.roundedFraction
                }
                binding.weightPicker.weightUnitText.setText(weight.unitLabelRes)
                // Keeps the spinner in step with the unit whenever the weight is set, including
                // from the defaults at construction.
                if (weight is Weight.Kilogram) {
                    binding.unitSelectionSpinner.setSelection(1)
                } else if (weight is Weight.Pound) {
                    binding.unitSelectionSpinner.setSelection(0)
                }
            }

        }.also { weightObserver = it })
    }

    override val layoutResId: Int
        get() = R.layout.rt_dialog_component_weight_selection

    override fun attachToDialog(dialog: RtDialog) {
        this.dialog = dialog
        // Asks the dialog window to keep the soft keyboard hidden.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onShow() {
        clearPickerFocus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData ignores a second observe call with the same observer and owner, so re-attaching
        // after the registration in init adds no duplicate.
        weightObserver?.let { viewModel.weightLiveData.observe(context as FragmentActivity, it) }
    }

    override fun onDetachedFromWindow() {
        // Stops updates to the pickers while the view is off the window.
        weightObserver?.let { viewModel.weightLiveData.removeObserver(it) }
        super.onDetachedFromWindow()
    }

    fun clearPickerFocus() {
        binding.weightPicker.weightPickerLeft.clearFocus()
        binding.weightPicker.weightPickerRight.clearFocus()
    }

    /**
     * Falls back to the constructor default only while no weight is published.
     */
    fun getWeight(): Float {
        return viewModel.weightLiveData.value?.kilograms ?: defaultWeight
    }

    fun getWeightIsKilogram(): Boolean {
        return (viewModel.weightLiveData.value?.let {
            it is Weight.Kilogram
        }) ?: defaultWeightIsKilogram
    }

    /**
     * Clears picker focus before running the callback, so neither picker holds focus while the
     * unit conversion rewrites its range and value.
     */
    inner class UnitSelectionListener(val onSelected: (Int) -> Unit) : AdapterView.OnItemSelectedListener {

        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            clearPickerFocus()
            onSelected(position)
        }

    }
}
