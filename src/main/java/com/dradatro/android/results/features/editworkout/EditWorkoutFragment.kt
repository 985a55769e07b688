/*
 * Runs the workout editing screen. It builds the view model from edit data carried in the hosting
 * activity's intent. It forwards edits from the duration, exercise list, rounds and name widgets
 * into that view model, and draws each emitted view state back into the same widgets. Most edits
 * copy the view model's currentData with one field changed, set an entry in uiUsageFlags, and pass
 * the copy to setWorkoutData with true. A separate events flow drives one-off actions: the discard
 * dialog, closing, returning the edited workout as the activity result, and name length feedback.
 */
package com.dradatro.android.results.features.editworkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.editworkout.EditWorkoutViewModel.Event
import com.dradatro.android.results.features.editworkout.duration.DurationsEditState
import com.dradatro.android.results.features.editworkout.duration.WorkoutDurationsChangedListener
import com.dradatro.android.results.features.editworkout.list.ExercisesEditState
import com.dradatro.android.results.features.editworkout.list.WorkoutExercisesChangedListener
import com.dradatro.android.results.features.editworkout.ui.NumberOfRoundsState
import com.dradatro.android.results.features.editworkout.ui.RtStepper
import com.dradatro.android.results.features.exercisev2.picker.ExercisePickerContract
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentEditWorkoutBinding
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditWorkoutFragment : Fragment(R.layout.fragment_edit_workout), WorkoutDurationsChangedListener, WorkoutExercisesChangedListener {

    private val binding by viewBinding(FragmentEditWorkoutBinding::bind)
    /**
     * Looked up from the toolbar menu in onViewCreated and null before that; their enabled flags
     * are written from each view state and read back on every menu click.
     */
    private var undoMenuItem: MenuItem? = null
    private var redoMenuItem: MenuItem? = null

    /**
     * The factory runs only when the view model is first created. The intent extra is required:
     * `!!` throws if it is missing or is not a CreatorEditData.
     */
    internal val viewModel by viewModels<EditWorkoutViewModel>(
        factoryProducer = {
            GenericViewModelFactory(EditWorkoutViewModel::class.java) {
                val context = requireContext().applicationContext
                val intent = requireActivity().intent
                // From API 34 the typed overload is used; older versions use the untyped call with
                // a safe cast, so a value of the wrong type becomes null.
                val workoutData = if (Build.VERSION.SDK_INT >= 34) {
                    intent.getParcelableExtra(
                        "edit.workout.activity.intent.extra.workout.data",
                        CreatorEditData::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>("edit.workout.activity.intent.extra.workout.data") as? CreatorEditData
                }
                EditWorkoutViewModel(context, workoutData!!)
            }
        }
    )

    /**
     * Routes the next picker result. Empty means the returned ids are added; a non-blank uuid
     * means that item is replaced. The two launch callbacks below set it right before launching.
     */
    private var replacementExerciseUuid = ""
    private val exercisePickerLauncher = registerForActivityResult(
        ExercisePickerContract()
    ) { resultExerciseIds ->
        if (resultExerciseIds.isNotEmpty()) {
            if (replacementExerciseUuid.isNotBlank()) {
                // Only the first returned id is used for a replacement; any further ids are
                // dropped.
                viewModel.replaceExercise(
                    oldExerciseId = replacementExerciseUuid,
                    newExerciseId = resultExerciseIds.first()
                )
            } else {
                viewModel.addExercises(resultExerciseIds)
            }
        }
    }

    override fun onAddExerciseClicked() {
        replacementExerciseUuid = ""
        // The uuid was just cleared, so this always launches with true.
        exercisePickerLauncher.launch(replacementExerciseUuid.isBlank())
    }

    override fun onExerciseEdited(exerciseItemUuid: String) {
        replacementExerciseUuid = exerciseItemUuid
        // Launches with false, unless the given uuid is blank, in which case the result is handled
        // as an add.
        exercisePickerLauncher.launch(replacementExerciseUuid.isBlank())
    }

    /**
     * Moves an item within a copy of the list. After the removal the list is one shorter, so
     * toPosition is clamped to the new size. For example, moving index 0 to 3 in a three-item list
     * leaves two items and inserts at index 2, the end. An out-of-range fromPosition throws.
     */
    override fun onExerciseMoved(fromPosition: Int, toPosition: Int) {
        val model = viewModel
        val exercises = model.currentData.exerciseItems.toMutableList()
        val movedItem = exercises.removeAt(fromPosition)
        exercises.add(toPosition.coerceAtMost(exercises.size), movedItem)
        // Set to true unconditionally, even when fromPosition equals toPosition.
        model.uiUsageFlags["ui_workout_rearranged"] = true
        model.setWorkoutData(model.currentData.copy(exerciseItems = exercises), true)
    }

    override fun onExerciseRemoved(exerciseItemUuid: String) {
        viewModel.removeExercise(exerciseItemUuid)
    }

    override fun onExerciseDurationChanged(seconds: Int) {
        val model = viewModel
        // Records whether this call actually changed the value, so a later call with an unchanged
        // value resets the flag to false. The two handlers below follow the same rule.
        model.uiUsageFlags["ui_exercise_duration_changed"] = model.currentData.exerciseDurationSeconds != seconds
        model.setWorkoutData(model.currentData.copy(exerciseDurationSeconds = seconds), true)
    }

    override fun onPauseRecoveryDurationChanged(seconds: Int) {
        val model = viewModel
        model.uiUsageFlags["ui_pause_duration_changed"] = model.currentData.exercisePauseDurationSeconds != seconds
        model.setWorkoutData(model.currentData.copy(exercisePauseDurationSeconds = seconds), true)
    }

    override fun onRecoveryDurationChanged(seconds: Int) {
        val model = viewModel
        model.uiUsageFlags["ui_recovery_duration_changed"] = model.currentData.recoverySecondsPerRound != seconds
        model.setWorkoutData(model.currentData.copy(recoverySecondsPerRound = seconds), true)
    }

    override fun onWorkoutDurationChanged(seconds: Int) {
        // Unlike the other duration handlers, the total duration is handed to the view model as a
        // raw value instead of being copied into currentData here.
        viewModel.updateWorkoutDuration(seconds)
    }

    /**
     * Keeps the current name watcher so the state collector can detach it before writing the name
     * from code.
     */
    private var workoutNameTextWatcher: TextWatcher? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        with(requireActivity()) {
            // Tied to the fragment's lifecycle and always enabled, so system back is sent to the
            // view model instead of finishing the activity. The view model answers through events.
            onBackPressedDispatcher.addCallback(
                this@EditWorkoutFragment,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.onBackPressed()
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.centeredTitle.text = resources.getString(R.string.edit_workout_creator_title_edit_page)

        val toolbar = binding.editWorkoutToolbar
        toolbar.setNavigationIcon(R.drawable.cross_32)
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        redoMenuItem = toolbar.menu.findItem(R.id.redo)
        undoMenuItem = toolbar.menu.findItem(R.id.undo)

        // Every menu click goes to the view model together with the current undo and redo enabled
        // states. Its boolean return becomes the listener's handled result.
        toolbar.setOnMenuItemClickListener {
            viewModel.onUndoRedoClicked(
                menuItemId = it.itemId,
                undoEnabled = undoMenuItem?.isEnabled ?: false,
                redoEnabled = redoMenuItem?.isEnabled ?: false
            )
        }
        binding.editWorkoutTotalDurationTitle.text = "${view.context.getString(
            R.string.workout_creator_detail_total_duration
        )}:"

        // The same pause and recovery array is given to both the durations widget and the exercise
        // list.
        val exerciseDurations = resources.getStringArray(R.array.edit_workout_exercise_durations)
        val pauseRecoveryDurations = resources.getStringArray(R.array.edit_workout_pause_recovery_durations)
        with(binding.editWorkoutDurations) {
            workoutDurationsChangedListener = this@EditWorkoutFragment
            exerciseDurationValues = exerciseDurations
            pauseRecoveryDurationValues = pauseRecoveryDurations
        }
        binding.editWorkoutExercises.setUp(this, pauseRecoveryDurations)

        // Initial watcher; each view state emission replaces it.
        workoutNameTextWatcher = binding.workoutName.editText?.addTextChangedListener { text ->
            text?.let {
                viewModel.onWorkoutNameTextChanged(it.toString())
            }
        }

        // Collected in the view's lifecycle scope, so updates stop when the view is destroyed.
        // Null states are skipped.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.viewState.filterNotNull().collect { viewState ->
                binding.apply {
                    editWorkoutExercises.updateData(
                        ExercisesEditState(
                            viewState.exercises,
                            viewState.exerciseDurationSeconds,
                            viewState.recoveryDurationSeconds,
                            viewState.hasMultipleRounds
                        )
                    )
                    // Save is enabled only when at least one exercise exists. The name length
                    // events below can change this again until the next state arrives.
                    saveWorkoutCta.isEnabled = viewState.exercises.isNotEmpty()
                    editWorkoutDurations.updateViewState(
                        DurationsEditState(
                            viewState.totalDurationSeconds,
                            viewState.exerciseDurationSeconds,
                            viewState.exercisePauseDurationSeconds
                        )
                    )
                    roundsSelector.setData(
                        NumberOfRoundsState(
                            viewState.roundCount
                        )
                    )
                    /**
                     * Workaround since the textwatcher listens on every update including those coming from code
                     * There isn't any "afterUserInputTextChanged"
                     */
                    workoutNameTextWatcher?.let {
                        // The watcher is detached, the text is set, and then a new watcher is
                        // attached. Without this, setText would call onWorkoutNameTextChanged back
                        // with the value that just came from the view model.
                        workoutName.editText?.removeTextChangedListener(it)
                    }
                    workoutName.editText?.setText(viewState.workoutName)
                    workoutNameTextWatcher = workoutName.editText?.addTextChangedListener { text ->
                        text?.let {
                            viewModel.onWorkoutNameTextChanged(it.toString())
                        }
                    }

                    undoMenuItem?.isEnabled = viewState.canUndo
                    redoMenuItem?.isEnabled = viewState.canRedo
                }
            }
        }

        binding.saveWorkoutCta.setOnClickListener { viewModel.onSaveChanges() }

        // Each event is handled once, as it is emitted, in the fragment's lifecycle scope.
        viewModel.events.asSharedFlow().onEach { event ->
            when (event) {
                is Event.ShowDiscardDialog -> {
                    with(requireContext()) {
                        RtDialog(this).apply {
                            showAlert(
                                R.string.edit_workout_creator_warning_prompt_discard,
                                R.string.edit_workout_creator_warning_prompt_message
                            )
                            setPositiveButton(
                                textRes = R.string.workout_cancellation_barrier_discard_confirm_dialog_discard,
                                callback = { viewModel.onDiscardConfirmed() }
                            )
                            setNegativeButton(
                                textRes = R.string.workout_cancellation_barrier_discard_confirm_dialog_no,
                                callback = { rtDialog -> rtDialog.hide() }
                            )
                            // Not cancelable, so the dialog can be closed only with its buttons.
                            // The positive button confirms the discard; the negative button only
                            // hides the dialog.
                            setCancelable(false)
                            // The view model is told only once the dialog is actually on screen.
                            setOnShowListener { viewModel.onDiscardDialogShown() }
                            show()
                        }
                    }
                }

                is Event.Close -> {
                    requireActivity().finish()
                }

                is Event.EditDone -> {
                    // A result is set only when a workout is present. The activity finishes either
                    // way, so a null workout closes the screen without RESULT_OK.
                    event.resultingWorkout?.let { workoutData ->
                        val resultIntent = Intent().apply {
                            putExtra("edit.workout.fragment.activity.result.workout.data", workoutData)
                        }
                        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                    }
                    requireActivity().finish()
                }

                is Event.WorkoutDurationChanged -> {
                    binding.editWorkoutTotalDurationValue.text = event.displayWorkoutDuration
                }

                is Event.InvalidWorkoutNameLength -> {
                    // Shows the current and maximum length as the error, for example "45/40", and
                    // disables save.
                    binding.workoutName.error = "${event.length}/${event.maxLength}"
                    binding.saveWorkoutCta.isEnabled = false
                }

                is Event.ValidWorkoutNameLengthChanged -> {
                    binding.workoutName.error = null
                    // Clears the error, moves the counter into the helper text, and enables save
                    // again.
                    binding.workoutName.helperText = "${event.length}/${event.maxLength}"
                    binding.saveWorkoutCta.isEnabled = true
                }

            }
        }.launchIn(lifecycleScope)
        binding.roundsSelector.setValueChangedListener(object : RtStepper.ChangeListener {
            override fun onValueChanged(value: Int) {
                val model = viewModel
                // Round count is limited to 1..8
                val roundCount = value.coerceIn(1, 8)
                model.uiUsageFlags["ui_round_count_changed"] = true
                val editData = model.currentData
                // The arguments are positional and follow CreatorEditData's parameter order, so
                // the fourth one receives the round count. Reordering those parameters would put
                // the count into a different field.
                model.setWorkoutData(
                    editData.copy(
                        editData.exerciseItems,
                        editData.exerciseDurationSeconds,
                        editData.exercisePauseDurationSeconds,
                        roundCount
                    ),
                    true
                )
            }
        })
    }
}
