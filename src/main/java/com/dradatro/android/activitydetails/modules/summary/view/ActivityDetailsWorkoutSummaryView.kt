/*
 * Shows a workout's per-exercise summary as a card that holds a RecyclerView fed by a Groupie
 * adapter. setup builds the rows from a WorkoutRoundsFeature in this order: optional warm-up, up
 * to six exercises, an optional toggle row, a total-pause row and optional stretching. It then
 * writes them into the view model's mutableState. The init block collects that state to fill the
 * adapter, and it collects view-model events to insert or remove the hidden exercise rows in
 * place. A click on the toggle row goes to onToggleClick, which emits the matching event and flips
 * viewModel.isLoading.
 */
package com.dradatro.android.activitydetails.modules.summary.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.latte.runnables.MultiActionClickListener
import com.dradatro.android.activitydetails.core.WorkoutRound
import com.dradatro.android.activitydetails.core.WorkoutRoundsFeature
import com.dradatro.android.activitydetails.databinding.ViewUadModuleWorkoutSummaryBinding
import com.dradatro.android.activitydetails.modules.summary.WorkoutSummaryGroupieItem
import com.dradatro.android.activitydetails.modules.summary.WorkoutSummaryToggleGroupieItem
import com.dradatro.android.activitydetails.usecase.GetGroupedWorkoutRoundsUseCase
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.workoutmetadata.RtWorkoutMetaData
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ActivityDetailsWorkoutSummaryView(context: Context) : RtCompactView(context, null) {

    private val binding = ViewUadModuleWorkoutSummaryBinding.inflate(LayoutInflater.from(getContext()), this)
    private val adapter = GroupAdapter<GroupieViewHolder>()
    var onReadyListener: () -> Unit = {}
    /**
     * The delegate is built eagerly in a run block, so construction throws IllegalStateException
     * at once when the context is not a ViewModelStoreOwner. The view model itself is only created
     * on first access of viewModel.
     */
    private val viewModelDelegate = run {
        val owner = getContext() as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            ActivityDetailWorkoutSummaryViewModel::class,
            { owner.viewModelStore },
            {
                // The factory builds the view model from this view's context and the
                // GetGroupedWorkoutRoundsUseCase object. The owner's store keeps the instance, so
                // views sharing the same owner share one view model.
                GenericViewModelFactory(ActivityDetailWorkoutSummaryViewModel::class.java) {
                    ActivityDetailWorkoutSummaryViewModel(context, GetGroupedWorkoutRoundsUseCase)
                }
            }
        )
    }
    private val viewModel by viewModelDelegate

    init {
        setCtaText(R.string.activity_details_workout_summary_cta_title)
        setTitle(context.getString(R.string.activity_details_workout_summary_title))
        adapter.setOnItemClickListener(::onToggleClick)
        binding.summaryList.adapter = adapter
        binding.summaryList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // Each new state replaces the whole adapter content, and both non-null branches call
        // onReadyListener after the update. A null state does nothing.
        viewModel.state.onEach {
            when (it) {
                is ActivityDetailWorkoutSummaryViewModel.ViewState.Workout -> {
                    adapter.update(it.rows.mapIndexed() { index, row ->
                        if (row.toggle != null) {
                            // A row carrying a toggle becomes the toggle item, built from its
                            // hidden count and expanded flag. Every other row becomes a plain
                            // summary item.
                            WorkoutSummaryToggleGroupieItem(row.toggle.hiddenItems, row.toggle.isExpanded)
                        } else {
                            WorkoutSummaryGroupieItem(row)
                        }
                    })
                    onReadyListener()
                }
                is ActivityDetailWorkoutSummaryViewModel.ViewState.SingleExercise -> {
                    val totalRounds = it.rows
                    // A single exercise hides the call-to-action and switches the title before its
                    // rows are shown.
                    setupSingleViewState()
                    adapter.update(totalRounds.mapIndexed() { index, row ->
                            WorkoutSummaryGroupieItem(row)
                    })
                    onReadyListener()
                }
                null -> {}
            }
        }.launchIn(lifecycleScope)

        viewModel.events.onEach {
            when(it) {
                is ActivityDetailWorkoutSummaryViewModel.Event.ToggleEvent -> {
                    // For Expand, hidden rows go in from selectedIndex, which is the toggle row's
                    // position, pushing the toggle down. Afterwards itemsToInsertAt points at the
                    // toggle again. For example, selectedIndex 6 with 4 rows puts the rows at 6 to
                    // 9 and the toggle at 10.
                    var itemsToInsertAt = it.selectedIndex
                    when(it.action) {
                        is ToggleAction.Collapse -> {
                            // For Collapse, removal walks backwards from visibleCount, the
                            // toggle's position. With 4 hidden rows and no warm-up, removals at
                            // 10, 9, 8 and 7 take out the toggle and three rows, leaving the index
                            // at 6. The remaining hidden row there is then replaced below.
                            itemsToInsertAt = it.visibleCount
                            it.rows.forEach {
                                adapter.removeGroupAtAdapterPosition(itemsToInsertAt)
                                itemsToInsertAt--
                            }
                        }
                        is ToggleAction.Expand -> {
                            it.rows.forEach {
                                adapter.add(itemsToInsertAt, WorkoutSummaryGroupieItem(it))
                                itemsToInsertAt++
                            }
                        }
                    }

                    adapter.notifyItemRangeChanged(it.selectedIndex, it.rows.size)
                    // The replacement toggle shows the hidden-row count and is marked expanded
                    // only for Expand.
                    val toggleRow = WorkoutSummaryToggleGroupieItem(it.rows.size, it.action is ToggleAction.Expand)

                    // This removes whatever sits at itemsToInsertAt (the old toggle after Expand,
                    // the last hidden row after Collapse) and puts the new toggle there.
                    adapter.removeGroupAtAdapterPosition(itemsToInsertAt)
                    adapter.add(itemsToInsertAt, toggleRow)
                    adapter.notifyItemChanged(itemsToInsertAt)
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Call this after construction. It groups the rounds by exercise name into exerciseData,
     * builds the rows and sets the state that the init collector renders.
     */
    fun setup(workoutRoundsFeature: WorkoutRoundsFeature) {
        (binding.root as RtCompactView).setOnCtaClickListener(MultiActionClickListener(6, this, workoutRoundsFeature))
        val rounds: List<WorkoutRound> = workoutRoundsFeature.workout.rounds
        viewModel.exerciseData = LinkedHashMap(viewModel.groupedRoundsUseCase.groupExercisesByName(rounds))
        val rows = ArrayList<WorkoutSummaryRow>()
        val strings = viewModel.stringsUseCase
        val warmUp = workoutRoundsFeature.warmupDuration
        if (warmUp != null) {
            // isExpanded is set only when a warm-up row exists. onToggleClick uses it to shift
            // every position down by one.
            viewModel.isExpanded = true
            val name = strings.appContext.getString(R.string.activity_details_warmup)
            val value = viewModel.formatValue(GetGroupedWorkoutRoundsUseCase.ExerciseCumulativeData(true, false, warmUp))
            rows.add(WorkoutSummaryRow(name, value))
        }
        // at most 6 exercises are shown before the toggle row
        val exercises = viewModel.exerciseData.filter { it.key != "pause" }
        rows.addAll(exercises.map {
            WorkoutSummaryRow(RtWorkoutMetaData.getExerciseName(it.key), viewModel.formatValue(it.value))
        }.take(6))
        val pauseCount = if (viewModel.exerciseData.containsKey("pause")) 1 else 0
        // A toggle row is added only when more than six non-pause groups exist. For example, 9
        // groups including "pause" leave 8 exercises, so the toggle is added.
        if (viewModel.exerciseData.size - pauseCount > 6) {
            // The toggle carries the number of rows createRows yields and the current isLoading as
            // its expanded flag.
            val toggle = WorkoutSummaryToggle(viewModel.createRows(viewModel.exerciseData).size, viewModel.isLoading)
            rows.add(WorkoutSummaryRow(null, null, toggle))
        }
        val pauses = viewModel.exerciseData.filter { it.key == "pause" }
        val pauseRow = if (!pauses.containsKey("pause")) {
            null
        } else {
            val name = strings.appContext.getString(R.string.activity_details_workout_summary_total_pause)
            WorkoutSummaryRow(name, viewModel.formatValue(pauses.values.first()))
        }
        if (pauseRow != null) {
            rows.add(pauseRow)
        }
        val stretching = workoutRoundsFeature.stretchingDuration
        if (stretching != null) {
            val name = strings.appContext.getString(R.string.activity_details_stretching)
            val value = viewModel.formatValue(GetGroupedWorkoutRoundsUseCase.ExerciseCumulativeData(true, false, stretching))
            rows.add(WorkoutSummaryRow(name, value))
        }
        // The count includes any "pause" entry, so only a map with exactly one key gives the
        // single-exercise layout.
        if (viewModel.exerciseData.size == 1) {
            viewModel.mutableState.value = ActivityDetailWorkoutSummaryViewModel.ViewState.SingleExercise(rows)
        } else {
            viewModel.mutableState.value = ActivityDetailWorkoutSummaryViewModel.ViewState.Workout(rows)
        }
    }

    private fun setupSingleViewState() {
        (binding.root as RtCompactView).apply {
            setCtaVisible(false)
            setTitle(context.getString(R.string.activity_details_workout_details_screen_title))
        }
    }

    internal fun onToggleClick(item: Item<*>, view: View) {
        when (item) {
            is WorkoutSummaryToggleGroupieItem -> {
                // When isLoading is true the click collapses, otherwise it expands.
                val toggleAction = if (viewModel.isLoading) {
                    ToggleAction.Collapse
                } else {
                    ToggleAction.Expand
                }
                val selectedIndex = if (viewModel.isExpanded) 7 else 6 // after the 6 rows and the warm-up row if exists
                val visibleCount = if (viewModel.isExpanded) viewModel.createRows(viewModel.exerciseData).size + 6 + 1 else viewModel.createRows(viewModel.exerciseData).size + 6 // position of the toggle row while expanded, one further if the warm-up row exists
                viewModel.mutableEvents.tryEmit(ActivityDetailWorkoutSummaryViewModel.Event.ToggleEvent(viewModel.createRows(viewModel.exerciseData), toggleAction, visibleCount, selectedIndex))
                // The flag is flipped after emitting, so the next click takes the opposite action.
                viewModel.isLoading = !viewModel.isLoading
            }
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
