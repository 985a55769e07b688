/*
 * Passes the hour and minute chosen in a TimePickerDialog to the settings view's view model,
 * ignoring the picker itself.
 */
package com.dradatro.android.results.features.trainingplan.notifications

import android.app.TimePickerDialog
import android.widget.TimePicker

class TrainingPlanTimeSetListener(private val view: TrainingPlanNotificationSettingsView) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        view.viewModel.onTimeSelected(hourOfDay, minute)
    }
}
