/*
 * Builds the display state for one personalized workout section. On creation it starts collecting
 * the section's workout list on the IO dispatcher, turns each emitted list into sliding card
 * items, and publishes them with the section title. viewStateFlow starts at Init and is replaced
 * by a new Normal on every emission.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.ui.components.slidingcards.SlidingCardItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

open class WorkoutCollectionViewModel(
    private val application: Application,
    personalizedWorkoutSection: PersonalizedWorkoutSection,
    internal val sectionId: String
) : ViewModel() {

    /**
     * Init holds until the first list arrives. In Normal, each card's value pairs a workout with
     * its zero-based position in the emitted list, so the first workout carries index 0.
     */
    sealed class ViewState {
        object Init : ViewState()
        class Normal(
            val cardItems: List<SlidingCardItem<Pair<Int, BaseWorkout>>>,
            val sectionTitle: String
        ) : ViewState()
    }

    val tracker = WorkoutTabTracker()
    val viewStateFlow = MutableStateFlow<ViewState>(ViewState.Init)

    init {
        val useCase = GetWorkoutListUseCase(personalizedWorkoutSection)
        // viewModelScope cancels this collection when the view model is cleared, so the flow is
        // observed only for the view model's lifetime.
        viewModelScope.launch(RtDispatchers.io) {
            useCase
                .observeWorkoutList()
                // Turn each workout into a card keyed by its position, paired with the section title
                .map { workoutListData ->
                    workoutListData.workouts.mapIndexed { index: Int, baseWorkout: BaseWorkout ->
                        SlidingCardItem(
                            value = index to baseWorkout,
                            title = baseWorkout.name,
                            subtitle = baseWorkout.shortDescription,
                            imageBuilder = baseWorkout.image?.createImageBuilder(application)
                        )
                    } to workoutListData.sectionTitle
                }
                .collect {
                    // Normal is a plain class compared by identity, so every emission pushes a new
                    // state to collectors, even when the list content is unchanged.
                    viewStateFlow.value = ViewState.Normal(it.first, it.second)
                }
        }
    }

}
