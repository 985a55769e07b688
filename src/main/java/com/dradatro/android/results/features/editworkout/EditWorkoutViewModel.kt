/*
 * Keeps the workout being edited as an immutable CreatorEditData snapshot, records user edits so
 * they can be undone and redone, and tells the screen what to show. Exercise, undo and redo
 * changes go through setWorkoutData, which swaps currentData and publishes a fresh ViewState on
 * viewState. One-off outcomes such as closing, the discard prompt, name-length feedback and the
 * finished edit go out on events. Leaving and saving compare currentData with initialData, and
 * saving also sends the collected usage flags to WorkoutTracker.
 */
package com.dradatro.android.results.features.editworkout

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.workout.tracking.WorkoutTracker
import com.dradatro.android.results.features.workoutcreator.data.CreatorEditData
import com.dradatro.android.results.features.workoutcreator.data.ExerciseItem
import com.dradatro.android.results.features.workoutcreator.formatWorkoutDuration
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * Names longer than this emit InvalidWorkoutNameLength and are not stored, so currentData keeps
 * its previous name.
 */
private const val maxWorkoutNameLength = 30
/**
 * Upper bound enforced by addExercises: with 18 items and 5 found exercises, only the first 2
 * found are appended.
 */
private const val maxExerciseCount = 20

class EditWorkoutViewModel(context: Context, workout: CreatorEditData) : ViewModel() {

    sealed class Event {
        object ShowDiscardDialog : Event()
        object Close : Event()
        data class WorkoutDurationChanged(val displayWorkoutDuration: String) : Event()
        data class ValidWorkoutNameLengthChanged(
            val length: Int,
            val maxLength: Int = maxWorkoutNameLength
        ) : Event()

        data class InvalidWorkoutNameLength(
            val length: Int,
            val maxLength: Int = maxWorkoutNameLength
        ) : Event()

        data class EditDone(val resultingWorkout: CreatorEditData?) : Event()
    }

    /**
     * Built only through create, from one CreatorEditData plus the undo/redo availability and the
     * name.
     */
    data class ViewState(
        val exercises: List<ExerciseItem>,
        val roundCount: Int,
        val totalDurationSeconds: Int,
        val exerciseDurationSeconds: Int,
        val exercisePauseDurationSeconds: Int,
        val recoveryDurationSeconds: Int,
        val canUndo: Boolean,
        val canRedo: Boolean,
        val workoutName: String
    ) {
        val hasMultipleRounds: Boolean = roundCount > 1

        override fun toString(): String {
            return "Rounds: $roundCount - ExDur: $exerciseDurationSeconds - PauseDur: $exercisePauseDurationSeconds - RecDur: $recoveryDurationSeconds - ExCount: ${exercises.size}"
        }

        companion object {
            fun create(
                data: CreatorEditData,
                canUndo: Boolean,
                canRedo: Boolean,
                workoutName: String
            ): ViewState {
                return ViewState(
                    exercises = data.exerciseItems,
                    roundCount = data.roundCount,
                    totalDurationSeconds =  data.totalDurationSeconds,
                    exerciseDurationSeconds = data.exerciseDurationSeconds,
                    exercisePauseDurationSeconds = data.exercisePauseDurationSeconds,
                    recoveryDurationSeconds = data.recoverySecondsPerRound,
                    canUndo = canUndo,
                    canRedo = canRedo,
                    workoutName = workoutName
                )
            }
        }
    }

    private val replaceExerciseUseCase: ReplaceCreatorWorkoutExerciseUseCase =
        ReplaceCreatorWorkoutExerciseUseCase()
    private val exerciseRepo: ExerciseRepo =
        Locator.instance.exerciseLocator.exerciseRepo
    private val workoutTracker = WorkoutTracker(context, UserServiceLocator.getUserRepo3())

    private val durationFormatter: (Int) -> String = { formatWorkoutDuration(it, context) }

    private var workoutJob : Job? = null
       /**
        * Latest edited state; edits replace it with a copy rather than mutating it.
        */
       internal var currentData = workout
    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io
    /**
     * Baseline for the "changed?" checks in onBackPressed and onSaveChanges, which use
     * CreatorEditData's equals.
     */
    private val initialData: CreatorEditData = workout
    val viewState = MutableStateFlow<ViewState?>(null)

    /**
     * Snapshots from before each user edit, newest last; redoStack holds undone states in the same
     * order.
     */
    internal val undoStack = LinkedList<CreatorEditData>()
    internal val redoStack = LinkedList<CreatorEditData>()
    /**
     * Each action sets its flag to true and none resets it; the whole map is sent on save, in this
     * insertion order.
     */
    internal val uiUsageFlags = linkedMapOf(
        "ui_exercise_added" to false,
        "ui_exercise_removed" to false,
        "ui_exercise_replaced" to false,
        "ui_workout_rearranged" to false,
        "ui_round_count_changed" to false,
        "ui_exercise_duration_changed" to false,
        "ui_pause_duration_changed" to false,
        "ui_recovery_duration_changed" to false,
        "ui_undo_done" to false,
        "ui_redo_done" to false,
        "ui_multiselect_used" to false
    )

    /**
     * replay = 1 hands the last event to a collector that subscribes later, which is why
     * onDiscardDialogShown clears the cache.
     */
    val events = MutableSharedFlow<Event>(replay = 1)


    /**
     * The stacks are empty here, so undo and redo start disabled.
     */
    init {
        viewState.value =
            ViewState.create(currentData, false, false, currentData.workoutName)
    }

    /**
     * isUserEditData is true for new edits: the previous state is pushed for undo and any redo
     * history is dropped. Undo and redo pass false because they move states between the stacks
     * themselves.
     */
    internal fun setWorkoutData(workout: CreatorEditData, isUserEditData: Boolean) {
        if (isUserEditData) {
            undoStack.add(currentData)
            redoStack.clear()
        }
        currentData = workout
        viewState.value =
            ViewState.create(
                currentData,
                undoStack.isNotEmpty(),
                redoStack.isNotEmpty(),
                workout.workoutName
            )
    }

    fun addExercises(names: Array<String>) {
        viewModelScope.launch {
            val foundExercises = mutableListOf<Exercise>()
            // Names the repo cannot load (null) are skipped; return@forEach only moves on to the
            // next name.
            names.forEach { foundExercises.add(exerciseRepo.loadExercise(it) ?: return@forEach) }
            val existingCount = currentData.exerciseItems.size
            val maxNewExercises = maxExerciseCount - existingCount
            // The existingCount check guards take below, since maxNewExercises would be zero or
            // negative at the cap.
            val canAddExercise = foundExercises.isNotEmpty() && existingCount < maxExerciseCount
            if (canAddExercise) {
                uiUsageFlags["ui_exercise_added"] = true
                // Once set, multiselect stays true; a later single-item add does not clear it.
                uiUsageFlags["ui_multiselect_used"] =
                    uiUsageFlags["ui_multiselect_used"] == true || foundExercises.size > 1

                val newItems = currentData.exerciseItems.toMutableList()
                foundExercises.take(maxNewExercises).map { ExerciseItem(exercise = it) }
                    .let { newItems.addAll(it) }
                setWorkoutData(currentData.copy(exerciseItems = newItems), true)
            }
        }
    }

    fun onBackPressed() {
        viewModelScope.launch {
            val dataChanged = currentData != initialData

            // With every exercise removed, the screen closes without the discard prompt even
            // though the data differs.
            if (dataChanged && currentData.exerciseItems.isNotEmpty()) {
                events.emit(Event.ShowDiscardDialog)
            } else {
                events.emit(Event.Close)
            }
        }
    }

    /**
     * The discard dialog is up: the replayed ShowDiscardDialog must not open it a second time for
     * a collector that subscribes later.
     */
    fun onDiscardDialogShown() {
        events.resetReplayCache()
    }

    fun onDiscardConfirmed() {
        viewModelScope.launch {
            events.emit(Event.Close)
        }
    }

    fun onSaveChanges() {
        viewModelScope.launch {
            events.emit(
                Event.EditDone(
                    if (currentData != initialData) {
                        currentData
                    } else {
                        null
                    }
                )
            )

            // Runs after the EditDone emit returns, in the same coroutine.
            workoutTracker.trackWorkoutCreatorEditUsageInteraction(uiUsageFlags)
        }
    }

    fun onWorkoutNameTextChanged(name: String) {
        viewModelScope.launch {
            when {
                name.length > maxWorkoutNameLength -> {
                    events.emit(Event.InvalidWorkoutNameLength(name.length))
                }
                name.isEmpty() -> {
                    // an empty name falls back to the generated default name
                    val defaultWorkoutName = currentData.toWorkoutData().defaultWorkoutName
                    events.emit(Event.ValidWorkoutNameLengthChanged(0))
                    // Name changes assign currentData directly, so they create no undo entry and
                    // do not refresh viewState, yet they still count as a change on back or save.
                    currentData =  currentData.copy(workoutName = defaultWorkoutName)
                }
                else -> {
                    events.emit (Event.ValidWorkoutNameLengthChanged(name.length))
                    currentData = currentData.copy(workoutName = name)
                }
            }
        }
    }

    fun removeExercise(exerciseId: String) {
        viewModelScope.launch {
            uiUsageFlags["ui_exercise_removed"] = true
            val ex = currentData.exerciseItems.toMutableList()
            // Drops every item with a matching id; if none matches, an unchanged copy is still
            // pushed onto the undo history.
            val newData = ex
                .filter { exercise ->  exercise.id != exerciseId }
            setWorkoutData(currentData.copy(exerciseItems = newData), true)
        }
    }

    fun replaceExercise(oldExerciseId: String, newExerciseId: String) {
        viewModelScope.launch {
            uiUsageFlags["ui_exercise_replaced"] = true
            val newData =
                replaceExerciseUseCase(currentData, oldExerciseId, newExerciseId)
            setWorkoutData(newData, true)
        }
    }

    /**
     * The toolbar's undo and redo items: undo goes back to the state before the last edit, redo
     * replays an undone one. A disabled item, or any other item, is not handled.
     */
    fun onUndoRedoClicked(menuItemId: Int, undoEnabled: Boolean, redoEnabled: Boolean): Boolean {
        when {
            // Worked example: after edits A→B→C the undo stack is [A, B] and current is C; undo
            // moves C to redo and restores B, leaving undo [A].
            menuItemId == R.id.undo && undoEnabled && undoStack.isNotEmpty() -> {
                uiUsageFlags["ui_undo_done"] = true
                redoStack.add(currentData)
                setWorkoutData(undoStack.removeLast(), false)
            }
            // Mirrors undo: the current state goes back on the undo stack, so undo after redo
            // returns to it.
            menuItemId == R.id.redo && redoEnabled && redoStack.isNotEmpty() -> {
                uiUsageFlags["ui_redo_done"] = true
                undoStack.add(currentData)
                setWorkoutData(redoStack.removeLast(), false)
            }
            else -> return false
        }
        return true
    }

    fun updateWorkoutDuration(durationSeconds: Int) {
        viewModelScope.launch {
            // The seconds are turned into display text with the view model's Context before being
            // emitted.
            events.emit(Event.WorkoutDurationChanged(durationFormatter(durationSeconds)))
        }
    }
}
