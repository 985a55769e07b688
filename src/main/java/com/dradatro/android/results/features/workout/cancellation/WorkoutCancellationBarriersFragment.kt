/*
 * Shows a list of reasons for ending a workout, with a free-text field attached to the "other"
 * option, and turns the user's choice into an activity result. Two boolean extras on the host
 * activity's intent, read when the view is created, decide whether the screen is locked to
 * portrait and whether a save-incomplete button appears beside the discard button. The view
 * model's viewState drives the options shown, and the fragment gets selection callbacks by
 * implementing the (Int, List<String>) -> Unit function type itself. Discard, save and back
 * actions call into the view model, which answers through its events flow; each event sets the
 * activity result and finishes the activity. Scroll events and measured heights toggle a gradient
 * that hints at more content below.
 */
package com.dradatro.android.results.features.workout.cancellation

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentWorkoutCancellationBarriersBinding
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.inputfield.RtInputField
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implementing the function type lets the fragment be passed straight to the selection group in
 * setListener(this).
 */
class WorkoutCancellationBarriersFragment :
    Fragment(R.layout.fragment_workout_cancellation_barriers),
    (Int, List<String>) -> Unit,
    OnBackPressedHandler {

    internal val binding by viewBinding(FragmentWorkoutCancellationBarriersBinding::bind)

    val viewModel by ViewModelLazy(
        WorkoutCancellationBarriersViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(WorkoutCancellationBarriersViewModel::class.java) {
                WorkoutCancellationBarriersViewModel()
            }
        }
    )

    private val disposables = CompositeDisposable()

    /**
     * Kept in a field so the negative button's lambda can hide the dialog that owns it.
     */
    internal var dialog: RtDialog? = null
    /**
     * Built in code in onViewCreated rather than inflated, then read by onSaveInstanceState and
     * the quit handlers, so those paths expect the view to have been created first.
     */
    internal lateinit var otherTextField: RtInputField

    override fun invoke(index: Int, selected: List<String>) {
        // Only the first selected id is kept, and an empty selection stores an empty string rather
        // than null.
        viewModel.selectedReason = if (selected.isEmpty()) "" else selected.first()
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as consumed; any follow-up, such as closing the
        // screen, comes back as an event from the view model.
        viewModel.onBackPressed()
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the typed "other" text across recreation; the viewState observer puts it back when
        // the other input is enabled.
        outState.putString(OTHER_INPUT_SAVED_STATE, otherTextField.getText())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() leaves the CompositeDisposable usable, so a recreated view
        // can add its scroll subscription again.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both flags default to false when the intent lacks them, giving a portrait-locked screen
        // with only the discard button.
        val canSaveWorkout = requireActivity().intent.getBooleanExtra("cancellation_barriers_can_save_workout", false)
        val canUseLandscape = requireActivity().intent.getBooleanExtra("cancellation_barriers_can_use_landscape", false)

        if (!canUseLandscape) {
            requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }

        with(binding.toolbar) {
            setNavigationIcon(R.drawable.cross_32)
            setNavigationOnClickListener {
                showDiscardConfirmationDialog()
            }
        }

        otherTextField = RtInputField(requireContext(), null).apply {
            setHint(getString(R.string.workout_cancellation_barrier_other))
            setMaxCharCount()
        }

        otherTextField.editText?.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus && binding.cancellationBarriers.barriersSelectionGroup.y < -10f) {
                    binding.barriersScrollView.smoothScrollTo(
                        0,
                        binding.cancellationBarriers.barriersSelectionGroup.y.roundToInt()
                    )
                }
            }

        // With saving allowed, discard becomes a secondary button with the larger bottom margin
        // and the save button is shown; otherwise discard is a red primary button with a small
        // margin plus an info text.
        if (canSaveWorkout) {
            val ctaLayoutParams = binding.barriersQuitDiscardCta.layoutParams
            // The margin is changed only for ConstraintLayout params; assigning layoutParams back
            // to the button below makes it apply the new margin.
            if (ctaLayoutParams is ConstraintLayout.LayoutParams) {
                ctaLayoutParams.bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_100)
            }

            binding.barriersQuitDiscardCta.apply {
                text = getString(R.string.workout_cancellation_barrier_discard_workout)
                setType(ButtonType.SECONDARY)
                layoutParams = ctaLayoutParams
                isVisible = true
            }
            binding.barriersSaveCta.apply {
                text = getString(R.string.workout_cancellation_barrier_save_workout)
                isVisible = true
            }
        } else {
            val ctaLayoutParams = binding.barriersQuitDiscardCta.layoutParams
            if (ctaLayoutParams is ConstraintLayout.LayoutParams) {
                ctaLayoutParams.bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.spacing_xs)
            }

            binding.barriersQuitDiscardCta.apply {
                text = getString(R.string.workout_cancellation_barrier_discard_workout)
                setType(ButtonType.PRIMARY)
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.adidas_color_dradatro_red))
                layoutParams = ctaLayoutParams
                isVisible = true
            }
            binding.barriersQuitInfo.isVisible = true
        }

        // True when the options group is taller than the space left for it; for example a 900 px
        // scroll view with a 100 px title and a 60 px subtitle leaves 740 px, so an 800 px group
        // counts as scrollable.
        val isContentScrollable: () -> Boolean = {
            binding.cancellationBarriers.barriersSelectionGroup.height > binding.barriersScrollView.height - binding.cancellationBarriers.barriersTitle.height - binding.cancellationBarriers.barriersSubTitle.height
        }

        viewModel.viewState.observe(viewLifecycleOwner) {
            binding.cancellationBarriers.barriersSelectionGroup.setOptions(it.groupData)

            if (it.otherInputEnabled) {
                val otherInputOption = it.groupData.options.find { option -> option.id == OTHER_OPTION_ID }
                // Runs on every state emission with the other input enabled; when there is no
                // saved state the text is set to null.
                otherTextField.setText(savedInstanceState?.getString(OTHER_INPUT_SAVED_STATE))

                // The field is attached only when the options contain the id "other".
                if (otherInputOption != null) {
                    binding.cancellationBarriers.barriersSelectionGroup.addChildToSelectionBox(otherTextField)
                }
            }

            binding.cancellationBarriers.barriersSelectionGroup.setListener(this)
            // Posted so the heights compared are those measured after the new options are laid
            // out.
            binding.cancellationBarriers.barriersSelectionGroup.post {
                binding.moreContentGradient.isVisible = isContentScrollable()
            }
        }

        disposables.add(
            binding.barriersScrollView
                .scrollChangeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The gradient shows only at the very top while content overflows; scrolling
                    // by any amount hides it.
                    binding.moreContentGradient.isVisible =
                        it.scrollY == 0 && isContentScrollable()
                }
        )

        viewModel.events.onEach { event ->
            when (event) {
                is Event.CancelWorkout -> {
                    val intent = Intent().apply {
                        putExtra(
                            "cancellation_barriers_fragment_reason",
                            WorkoutCancellationReason(
                                event.reason.ifEmpty { "not_set" },
                                event.comment
                            )
                        )
                    }
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
                is Event.CloseScreen -> {
                    // Closing without a choice finishes with a canceled result and no data.
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    requireActivity().finish()
                }
                is Event.SaveIncomplete -> {
                    val intent = Intent().apply {
                        putExtra("cancellation_barriers_fragment_save_incomplete", true)
                    }
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
            }
        }.launchIn(lifecycleScope)

        // Both branches send the current "other" text to onQuitWorkout; the save click is wired
        // only when the save button was made visible.
        if (canSaveWorkout) {
            binding.barriersQuitDiscardCta.setOnClickListener {
                viewModel.onQuitWorkout(otherTextField.getText())
            }

            binding.barriersSaveCta.setOnClickListener {
                viewModel.onSaveIncompleteWorkout()
            }
        } else {
            binding.barriersQuitDiscardCta.setOnClickListener {
                viewModel.onQuitWorkout(otherTextField.getText())
            }
        }
    }

    private fun showDiscardConfirmationDialog() {
        dialog = RtDialog(requireContext()).apply {
            setPositiveButton(text = getText(R.string.workout_discard).toString()) {
                // Confirming the dialog quits exactly as the discard button does, passing the
                // current "other" text.
                viewModel.onQuitWorkout(otherTextField.getText())
            }
            setNegativeButton(text = getText(R.string.workout_discard_cancel).toString()) {
                dialog?.hide()
            }
            showAlert(
                requireContext().getString(R.string.workout_discard_title),
                requireContext().getString(R.string.workout_discard_text)
            )
        }

        dialog?.show()
    }

    private companion object {
        private const val OTHER_INPUT_SAVED_STATE = "otherInputSavedState"
        /**
         * Must equal the option id in the view model's group data, or the free-text field is never
         * attached.
         */
        const val OTHER_OPTION_ID = "other"
    }
}
