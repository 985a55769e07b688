/*
 * A custom ConstraintLayout that shows a workout's exercises for editing in a RecyclerView, with a
 * Groupie adapter holding three sections in fixed order: exercises, the recovery row and the
 * add-exercise row. setUp must run first: it stores the listener and recovery choices, attaches
 * drag handling and builds the sections. updateData can then be called any number of times to push
 * a new ExercisesEditState into those sections. Drag reordering is applied to the exercise section
 * locally. Removals, edits, add requests and a confirmed recovery duration are only forwarded to
 * WorkoutExercisesChangedListener.
 */
package com.dradatro.android.results.features.editworkout.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.results.features.editworkout.duration.RtDialogDurationComponent
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.DividerItemDecorationBetweenRows
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewEditWorkoutExercisesBinding
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class EditWorkoutExercisesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Inflates the layout and binds it, failing if a required child view is missing
    private val binding: ViewEditWorkoutExercisesBinding = LayoutInflater.from(context)
        .inflate(R.layout.view_edit_workout_exercises, this, false)
        .let { view ->
            addView(view)
            // missingViewId is advanced before each lookup, so a failure names the first required
            // view that was not found; the header is checked but not kept in the binding.
            var missingViewId = R.id.editWorkoutEmptyState
            val emptyState = ViewBindings.findChildViewById<RtEmptyStateView>(view, R.id.editWorkoutEmptyState)
            if (emptyState != null) {
                missingViewId = R.id.editWorkoutExerciseList
                val exerciseList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.editWorkoutExerciseList)
                if (exerciseList != null) {
                    missingViewId = R.id.editWorkoutListHeader
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.editWorkoutListHeader) != null) {
                        return@let ViewEditWorkoutExercisesBinding(view as ConstraintLayout, emptyState, exerciseList)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
        }

    /**
     * Assigned in setUp before the touch helper and the sections that call it are created.
     */
    private lateinit var exerciseChangedListener: WorkoutExercisesChangedListener
    private var editState = ExercisesEditState()
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Recovery durations as integer strings in dialog order; the dialog works with an index into
     * this array.
     */
    private lateinit var recoveryDurationValues: Array<String>
    private lateinit var touchHelper: ItemTouchHelper
    private lateinit var exerciseSection: EditWorkoutExerciseSection
    private lateinit var recoverySection: EditWorkoutRecoverySection
    private lateinit var addExerciseSection: EditWorkoutAddExerciseSection
    /**
     * Built lazily on first use in setUp, so exerciseSection, which onMove reads, is already
     * assigned when a drag happens.
     */
    private val touchCallback: SwipeTouchCallback by lazy {
        object : SwipeTouchCallback() {

            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                super.onMove(recyclerView, source, target)
                // Adapter positions span all three sections, so rows are resolved to items and
                // then found inside the exercise section with indexOf.
                val fromItem = adapter.getItem(source.bindingAdapterPosition)
                val toItem = adapter.getItem(target.bindingAdapterPosition)
                val groupList = exerciseSection.getGroups()
                val toItemIndex = groupList.indexOf(toItem)

                groupList.remove(fromItem)

                // If the target is not an exercise, such as the recovery or add row, the item goes
                // first when dragged upward and last otherwise. Example: groups [A,B,C], dragging
                // A onto C gives toItemIndex 2, removal leaves [B,C], and inserting at 2 gives
                // [B,C,A]. Dragging C onto A gives index 0 and [C,A,B].
                val newPosition = toItemIndex.takeIf { it != -1 }
                    ?: if (target.bindingAdapterPosition < source.bindingAdapterPosition) {
                        0
                    } else {
                        groupList.size
                    }

                groupList.add(newPosition, fromItem)
                exerciseSection.update(groupList)
                // Returning true tells ItemTouchHelper that the move was applied.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                //intentionally left empty
            }

            /**
             * Only reports the positions; the section order was already changed in onMove.
             */
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                exerciseChangedListener.onExerciseMoved(fromPosition, toPosition)
            }

        }
    }

    fun setUp(
        listener: WorkoutExercisesChangedListener,
        recoveryValues: Array<String>
    ) {
        this.exerciseChangedListener = listener
        this.recoveryDurationValues = recoveryValues
        // Created after the listener is stored, because the lazy callback forwards moves to it.
        touchHelper = ItemTouchHelper(touchCallback)
        touchHelper.attachToRecyclerView(binding.editWorkoutExerciseList)
        exerciseSection = EditWorkoutExerciseSection(
            object : EditWorkoutExerciseItem.EditExerciseItemEventListener {
                // A drag handle in an exercise row starts the drag through the shared touch
                // helper.
                override fun onDragStarted(holder: com.xwray.groupie.viewbinding.GroupieViewHolder<*>) {
                    touchHelper.startDrag(holder)
                }

                override fun onRemoveClick(exerciseItemUuid: String) {
                    exerciseChangedListener.onExerciseRemoved(exerciseItemUuid)
                }

                override fun onEditClick(exerciseItemUuid: String, exerciseId: String) {
                    exerciseChangedListener.onExerciseEdited(exerciseItemUuid)
                }

            }
        )

        recoverySection = EditWorkoutRecoverySection(
            object : EditWorkoutRecoveryItem.OnEditRecoveryDurationItemClickListener {
                override fun onEditRecoveryDurationClicked() {
                    showRecoveryDurationDialog(0)
                }
            }
        )

        addExerciseSection = EditWorkoutAddExerciseSection(
            object : EditWorkoutAddExerciseItem.OnAddExerciseItemClickListener {
                override fun onAddExerciseClick() {
                    exerciseChangedListener.onAddExerciseClicked()
                }
            }
        )

        // This list order fixes the row order: exercises, then recovery, then add-exercise.
        adapter.update(listOf(exerciseSection, recoverySection, addExerciseSection))
        binding.editWorkoutExerciseList.run {
            adapter = this@EditWorkoutExercisesView.adapter
            layoutManager = LinearLayoutManager(context)
            adapter = this@EditWorkoutExercisesView.adapter
            addItemDecoration(DividerItemDecorationBetweenRows(context))
        }

        // The empty state's button leads to the same add callback as the add row.
        binding.editWorkoutEmptyState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
            override fun onCtaButtonClicked() {
                exerciseChangedListener.onAddExerciseClicked()
            }
        })
    }

    /**
     * Shows the exercises (the empty state while there are none) and the recovery row when the
     * workout has more than one round.
     */
    fun updateData(editState: ExercisesEditState) {
        this.editState = editState
        // Only the empty state is toggled; the list's own visibility is left as it is.
        binding.editWorkoutEmptyState.visibility = if (editState.exercises.isEmpty()) View.VISIBLE else View.GONE
        exerciseSection.updateExercises(editState.exerciseDurationSeconds, editState.exercises)
        recoverySection.update(
            if (editState.isRecoveryVisible) {
                // A new item is built on each update and captures this state, so tapping it opens
                // the dialog preset to the current recoverySeconds.
                listOf(EditWorkoutRecoveryItem(editState.recoverySeconds, UpdateDataRecoveryListener(this, editState)))
            } else {
                emptyList()
            }
        )
    }

    /**
     * Carries the view and the state it was built from, so the dialog can start at that state's
     * recovery value.
     */
    private class UpdateDataRecoveryListener(
        private val view: EditWorkoutExercisesView,
        private val editState: ExercisesEditState
    ) : EditWorkoutRecoveryItem.OnEditRecoveryDurationItemClickListener {
        override fun onEditRecoveryDurationClicked() {
            view.showRecoveryDurationDialog(editState.recoverySeconds)
        }
    }

    private fun showRecoveryDurationDialog(value: Int) {
        val context = context
        // Example: values ["30","60","90"] and value 60 give index 1. A value not in the array
        // gives -1, which is passed to the component as it is.
        val currentValueIndex = recoveryDurationValues.indexOf(value.toString())
        val componentDuration = RtDialogDurationComponent(context, currentValueIndex, recoveryDurationValues)

        RtDialog(context).run {
            updateHeader(R.string.recovery)
            addComponent(componentDuration)
            // On confirm, the selected index maps back to its string. That string must parse as an
            // Int, e.g. "60" becomes 60 seconds, before it is reported.
            setPositiveButton(R.string.rt_dialog_positive_button, null) {
                val selectedDuration = recoveryDurationValues[componentDuration.getDurationValueIndex()]
                exerciseChangedListener.onRecoveryDurationChanged(selectedDuration.toInt())
            }
            // No action is passed, so cancelling reports nothing.
            setNegativeButton(R.string.rt_dialog_negative_button, null, null, null)
            show()
        }
    }
}
