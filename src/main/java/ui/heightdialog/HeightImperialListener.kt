package ui.heightdialog

import com.dradatro.android.ui.databinding.RtDialogHeightImperialBinding
import com.dradatro.android.ui.picker.dialog.height.Height
import com.dradatro.android.ui.picker.dialog.height.RtDialogHeightComponent
import com.dradatro.android.ui.picker.numberpicker.NumberPicker

/** Listens to the feet picker when [picker] is 0, otherwise to the inches picker. */
class HeightImperialListener(val component: RtDialogHeightComponent, val binding: RtDialogHeightImperialBinding, val picker: Int): NumberPicker.OnValueChangeListener {
    override fun onValueChange(numberPickerValue: Int) {
        when (picker) {
            0 -> {
                // The inches value is clamped to the range allowed for the new feet, so 7 ft with
                // 9 in is stored as 7 ft 2 in.
                val inches = binding.inchesPicker.getValue()
                // Below 7 ft the inches go up to 11, from 7 ft on only up to 2.
                val maxInches = if (numberPickerValue < 7) 11 else 2
                component.viewModel.heightData.l(Height.Imperial(inches.coerceIn(0, maxInches).toFloat(), numberPickerValue, maxInches))
            }
            else -> {
                // The feet are read from the other picker so the same 11 or 2 inch limit applies
                // to the new inches.
                val feet = binding.feetPicker.getValue()
                val maxInches = if (feet < 7) 11 else 2
                component.viewModel.heightData.l(Height.Imperial(numberPickerValue.coerceIn(0, maxInches).toFloat(), feet, maxInches))
            }
        }
    }
}
