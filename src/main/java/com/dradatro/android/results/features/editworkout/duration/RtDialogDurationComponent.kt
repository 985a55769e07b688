/*
 * A dialog component holding a number picker whose positions index into a string array of
 * durations. Each picker change is written into RtDialogDurationViewModel's LiveData, and an
 * observer writes the value back into the picker, so the view model holds the value that
 * getDurationValueIndex returns. The context must be a FragmentActivity, since it serves as the
 * observer's lifecycle owner. The binding is built lazily from the base component's container and
 * throws if the picker or its unit label is missing.
 */
package com.dradatro.android.results.features.editworkout.duration

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.RtDialogComponentDurationSelectionBinding
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent
import com.dradatro.android.ui.picker.numberpicker.NumberPicker

@SuppressLint("ViewConstructor")
internal class RtDialogDurationComponent(
    context: Context,
    private val fallbackIndex: Int,
    durationValues: Array<String>
) : RtDialogBaseComponent(context) {

    override val layoutResId: Int
        get() = R.layout.rt_dialog_component_duration_selection

    /**
     * Built on first access in init. missingId follows whichever child is being checked, so the
     * exception names the view that was not found.
     */
    private val binding: RtDialogComponentDurationSelectionBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = findViewById<View>(com.google.android.material.R.id.container)
        val container = view as ConstraintLayout
        var missingId = R.id.durationSecondsNumberPicker
        val durationSecondsNumberPicker =
            ViewBindings.findChildViewById<NumberPicker>(view, R.id.durationSecondsNumberPicker)
        if (durationSecondsNumberPicker != null) {
            missingId = R.id.durationSecondsUnit
            if (ViewBindings.findChildViewById<TextView>(view, R.id.durationSecondsUnit) != null) {
                return@lazy RtDialogComponentDurationSelectionBinding(container, durationSecondsNumberPicker)
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    internal val viewModel = RtDialogDurationViewModel(fallbackIndex)

    init {
        binding.durationSecondsNumberPicker.apply {
            // Set duration as string values, therefore only integral numbers will be shown in the picker view with unit 'seconds'
            setDisplayedValues(durationValues)
            // Positions run from 0 to size-1 and each one shows the matching string; for example,
            // three values give positions 0, 1 and 2.
            setRange(0, durationValues.size - 1)
            setOnValueChangedListener { _, _, newValue -> viewModel.duration.value = newValue }
        }

        // Observe view model and adjust picker according to view model state
        viewModel.duration.observe(context as FragmentActivity) { duration ->
            binding.durationSecondsNumberPicker.value = duration
        }
    }

    override fun attachToDialog(dialog: RtDialog) {
        this.dialog = dialog
        // Keeps the soft keyboard hidden while this dialog's window is shown.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onShow() {
        binding.durationSecondsNumberPicker.clearFocus()
    }

    /**
     * Returns the last picked position, or fallbackIndex if the LiveData holds null.
     */
    fun getDurationValueIndex(): Int = viewModel.duration.value ?: fallbackIndex
}
