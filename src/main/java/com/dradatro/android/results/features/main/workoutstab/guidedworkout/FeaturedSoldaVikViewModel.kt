/*
 * Holds the state of the featured guided-workout section. It starts as Loading, then a coroutine
 * started at construction observes the workout list and turns each emission into a ShowData that
 * holds only the SoldaVik entries. Views read state, and showSoldaVikOverview opens the full list
 * screen. An exception during observation is caught and ends the collection, so the last state
 * stays in place, which is Loading if nothing arrived yet.
 */
package com.dradatro.android.results.features.main.workoutstab.guidedworkout

import android.app.Activity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.workoutstab.base.GetWorkoutListUseCase
import com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FeaturedSoldaVikViewModel(application: RtApplication) : AndroidViewModel(application) {

    val tracker = WorkoutTabTracker()

    /**
     * Backing flow written by the init coroutine; state exposes it under the read-only StateFlow
     * type.
     */
    val mutableState = MutableStateFlow<VideWorkoutViewState>(VideWorkoutViewState.Loading)
    val state: StateFlow<VideWorkoutViewState> = mutableState

    init {
        val dispatcher = RtDispatchers.io
        val getData = GetWorkoutListUseCase(PersonalizedWorkoutSection.GuidedWorkouts, 4, false)

        // Runs on the io dispatcher; viewModelScope cancels the collection when the ViewModel is
        // cleared.
        viewModelScope.launch(dispatcher) {
            try {
                // Pairs the filtered SoldaVik list with the whole result so the collector can
                // still read the title and the see-more flag; other workout types are dropped, so
                // the list can end up empty.
                getData.observeWorkoutList().map { data ->
                    data.workouts.filterIsInstance<SoldaVik>() to data
                }.collect { (featuredWorkouts, data) ->
                    val isTabletDevice = DeviceUtil.isTablet(getApplication())
                    // Both conditions must hold: on a tablet the preview is off whatever the
                    // feature flag says.
                    val showVideoPreview = !isTabletDevice && Features.guidedWorkoutVideoPreview.value as Boolean
                    val showSeeMore = data.isMoreWorkoutsAvailable
                    val sectionTitle = data.sectionTitle

                    // StateFlow skips a value equal to the current one, so an emission whose four
                    // fields match the last ShowData does not notify collectors.
                    mutableState.value = VideWorkoutViewState.ShowData(
                        sectionTitle = sectionTitle,
                        featuredWorkouts = featuredWorkouts,
                        showVideoPreview = showVideoPreview,
                        showSeeMore = showSeeMore
                    )
                }
            } catch (e: Exception) {
                // On failure the current state is kept
            }
        }
    }

    /**
     * Opens the list of all guided workouts (the section's call to action and its see-more card).
     */
    fun showSoldaVikOverview(activity: Activity) {
        // Builds the see-all intent for the GuidedWorkouts section and starts it from the passed
        // activity.
        activity.startActivity(
            SeeAllWorkoutListFragment.newIntent(activity, PersonalizedWorkoutSection.GuidedWorkouts, false, null)
        )
    }
}
