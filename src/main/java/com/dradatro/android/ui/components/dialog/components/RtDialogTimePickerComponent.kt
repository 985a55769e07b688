/*
 * A dialog body holding a time picker whose hour and minute are read and written together through
 * a Time value. The 24-hour mode starts from the device setting and can be changed later with
 * set24HourFormat.
 */
package com.dradatro.android.ui.components.dialog.components

import android.text.format.DateFormat
import com.dradatro.android.results.features.workout.scheduleworkout.ScheduleWorkoutActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.databinding.RtDialogComponentTimePickerBinding
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent

class RtDialogTimePickerComponent(
        context: ScheduleWorkoutActivity
) : RtDialogBaseComponent(context) {
    private val bindingDelegate = viewBinding { RtDialogComponentTimePickerBinding.bind(it) }
    private val binding by bindingDelegate

    init {
        binding.endPicker.setIs24HourView(DateFormat.is24HourFormat(context))
    }

    override val layoutResId: Int get() = R.layout.rt_dialog_component_time_picker

    /**
     * Gives this dialog a fixed width taken from resources.
     */
    override fun getFixedWidth(): Int =
        resources.getDimensionPixelSize(R.dimen.rt_dialog_time_picker_fixed_width)

    private var hour: Int
        get() = binding.endPicker.hour
        set(value) {
            binding.endPicker.hour = value
        }
    private var minute: Int
        get() = binding.endPicker.minute
        set(value) {
            binding.endPicker.minute = value
        }

    /**
     * The getter builds a new Time from the picker's current values on each call; the setter
     * writes hour first, then minute.
     */
    var time: Time
        get() {
            return Time(hour, minute)
        }
        set(value) {
            hour = value.hour
            minute = value.minute
        }

    fun set24HourFormat(isEnabled: Boolean) {
        binding.endPicker.setIs24HourView(isEnabled)
    }
}
