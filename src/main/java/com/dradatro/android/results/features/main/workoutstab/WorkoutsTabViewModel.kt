/*
 * Holds the workout tab's list of groups as state and fills it from a coroutine started at
 * construction. The init block maps the tab sections to groups. It then routes the user's
 * completed-today flow through WorkoutsTabItemsFlow, whose collector rewrites items on each value.
 * The list is emptied again when the view model is cleared.
 */
package com.dradatro.android.results.features.main.workoutstab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.featured.WorkoutTabFeaturedWorkoutsItem
import com.dradatro.android.results.features.main.workoutstab.footer.AccessAllItem
import com.dradatro.android.results.features.main.workoutstab.guidedworkout.FeaturedSoldaVikItem
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.LatteTrainingPlansWorkoutTabItem
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutSessionRepo
import com.dradatro.android.results.features.main.workoutstab.suggested.SuggestedWorkoutItem
import com.dradatro.android.results.features.main.workoutstab.timelimit.TimeLimitWorkoutsItem
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.main.workoutstab.trending.TrendingWorkoutsItem
import com.dradatro.android.results.features.main.workoutstab.workoutcreator.WorkoutCreatorItem
import com.xwray.groupie.Group
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class WorkoutsTabViewModel() : ViewModel() {

    /**
     * Stays empty until the completed-today flow yields its first value. Each later value replaces
     * the whole list.
     */
    val items: MutableStateFlow<List<Group>> = MutableStateFlow(emptyList())

    init {
        // Required dependencies
        val workoutSessionRepo = WorkoutSessionRepo()
        val userRepo = UserRepo()
        val workoutTabTracker = WorkoutTabTracker()
        val ioDispatcher = RtDispatchers.io
        val getWorkoutTabItemsUseCase = GetWorkoutTabItemsUseCase()

        // Section loading and the user lookup run on the IO dispatcher rather than in
        // viewModelScope's default main context.
        viewModelScope.launch(ioDispatcher) {
            val baseItems = getWorkoutTabItemsUseCase().map {
                // The when has no else branch, so any new WorkoutTabItem value needs a group
                // mapping here before this compiles.
                when (it) {
                    WorkoutTabItem.GuidedWorkouts -> FeaturedSoldaVikItem()
                    WorkoutTabItem.FeaturedWorkouts -> WorkoutTabFeaturedWorkoutsItem()
                    WorkoutTabItem.LatteTrainingPlans -> LatteTrainingPlansWorkoutTabItem()
                    WorkoutTabItem.SuggestedWorkout -> SuggestedWorkoutItem()
                    WorkoutTabItem.TimeConstrainedWorkouts -> TimeLimitWorkoutsItem()
                    WorkoutTabItem.TrendingWorkouts -> TrendingWorkoutsItem()
                    WorkoutTabItem.WorkoutCreator -> WorkoutCreatorItem()
                    WorkoutTabItem.AccessAll -> AccessAllItem()
                }
            }

            val userId = userRepo.user.id().toString()

            // flowOn moves only the upstream work to IO. The collector, which sets items, runs in
            // the context of the coroutine that collects it.
            val completedTodayFlow = workoutSessionRepo.workoutCompletedTodayFlow(userId)
                .flowOn(ioDispatcher)

            // launchIn starts a separate coroutine in viewModelScope, so the outer IO coroutine
            // finishes here. Collection keeps running until the scope is cancelled.
            WorkoutsTabItemsFlow(
                upstream = completedTodayFlow,
                userRepo = userRepo,
                tracker = workoutTabTracker,
                dispatcher = ioDispatcher,
                baseItems = baseItems,
                viewModel = this@WorkoutsTabViewModel,
            )
                .launchIn(viewModelScope)
        }
    }

    /**
     * Called by the fragment on resume. This view model holds no products filter of its own, so
     * there is nothing to clear here.
     */
    fun clearUpdatedProductsFilter() = Unit

    /**
     * Resets items so that any observer still attached sees an empty list. The collection itself
     * ends when viewModelScope is cancelled.
     */
    override fun onCleared() {
        items.value = emptyList()
    }
}
