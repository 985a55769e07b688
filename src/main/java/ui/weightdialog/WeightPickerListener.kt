/*
 * Forwards changes from either weight picker to the view model as an integer part and a decimal
 * part.
 */
package ui.weightdialog

import com.dradatro.android.ui.databinding.RtDialogWeightBinding
import com.dradatro.android.ui.picker.dialog.weight.RtDialogWeightComponent
import com.dradatro.android.ui.picker.numberpicker.NumberPicker

/** Listens to the integer picker when [picker] is 0, otherwise to the decimal picker. */
class WeightPickerListener(val component: RtDialogWeightComponent, val binding: RtDialogWeightBinding, val picker: Int): NumberPicker.OnValueChangeListener {
    override fun onValueChange(numberPickerValue: Int) {
        when (picker) {
            // The changed picker's new value is paired with the other picker's current value, so
            // both parts are always sent together.
            0 -> component.viewModel.updateWeightParts(numberPickerValue, binding.weightPickerRight.getValue())
            else -> component.viewModel.updateWeightParts(binding.weightPickerLeft.getValue(), numberPickerValue)
        }
    }
}
