/*
 * Base for carousels of workouts on the workouts tab. A subclass supplies the workout ids, and
 * init loads those workouts from the repo and turns them into sliding card items. The loaded list
 * is kept in workouts, and cardItems carries the matching cards. Each card is tagged with its
 * index, so a tapped card can be traced back to its workout.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutWithRecordsUseCase
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.ui.components.slidingcards.SlidingCardItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

abstract class BaseWorkoutCollectionViewModel(
    val application: Application,
    val workoutRepo: WorkoutRepo,
    val tracker: WorkoutTabTracker,
    val workoutUseCase: StandaloneWorkoutWithRecordsUseCase,
    dispatcher: CoroutineDispatcher
) : ViewModel() {

    var cardItems = MutableLiveData<List<SlidingCardItem<Pair<Int, String>>>>()
    var workouts: List<Workout> = emptyList()

    init {
        viewModelScope.launch(dispatcher) {
            val ids = getWorkoutIds()
            workouts = workoutRepo.getWorkoutsByIds(ids)
            // The card payload pairs index and id: workouts [a, b] give (0, a.id) and (1, b.id). A
            // workout without an image gets no image loader.
            cardItems.value = workouts.mapIndexed { index, workout ->
                SlidingCardItem(
                    Pair(index, workout.id),
                    title = workout.title,
                    subtitle = workout.subtitle,
                    style = 1,
                    imageLoader = workout.image?.toImageBuilder(application)
                )
            }
        }
    }

    abstract fun getWorkoutIds(): List<String>
    abstract fun getTitle(): String
    abstract fun getSubtitle(): String
}
