/*
 * Fetches the featured workouts once, when the view model is created, and splits them into
 * LiveData for observers. A coroutine on the injected dispatcher reads the remote list and takes
 * the first entry that is not isSoldaVik as the main featured workout. It then looks up that
 * workout's session data for the current user. It also groups every isSoldaVik entry into one view
 * state. Nothing is emitted until each step finishes, and a failure stops the load at that step.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouterThemeHelper

import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutSessionRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.standaloneworkouts.data.FeaturedWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.util.DeviceUtil

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FeaturedWorkoutViewModel(
    application: Application,
    private val userRepo: UserRepo,
    private val workoutSessionRepo: WorkoutSessionRepo,
    private val remoteWorkoutsRepo: RemoteWorkoutsRepo,
    internal val workoutTabTracker: WorkoutTabTracker,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    val standaloneWorkout = MutableLiveData<StandaloneWorkoutData>()
    val featuredWorkout = MutableLiveData<FeaturedWorkoutData>()
    val soldaVikState = MutableLiveData<VideWorkoutViewState>()

    /**
     * The application context, read only for the wear-device check below.
     */
    @SuppressLint("StaticFieldLeak")
    private val context = getApplication<Application>()

    init {
        // Loads the featured workouts as soon as the view model is created
        viewModelScope.launch(dispatcher) {
            try {
                val allFeaturedWorkouts = remoteWorkoutsRepo.getFeaturedWorkoutData()

                // firstOrNull keeps only the first non-isSoldaVik entry; with none,
                // featuredWorkout and standaloneWorkout stay unset.
                val mainFeaturedWorkout = allFeaturedWorkouts.firstOrNull { !it.isSoldaVik() }
                mainFeaturedWorkout?.let {
                    featuredWorkout.value = it
                    val userId = userRepo.user.id()
                    // featuredWorkout is already set before this lookup, so if it throws,
                    // standaloneWorkout and soldaVikState remain unset.
                    val swd = workoutSessionRepo.getStandaloneWorkoutData(it.workoutId, userId, true)
                    standaloneWorkout.value = swd
                }

                val videoWorkouts = allFeaturedWorkouts.filter { it.isSoldaVik() }
                // With no video workouts, soldaVikState is never emitted.
                if (videoWorkouts.isNotEmpty()) {
                    // The preview needs both a non-wear device and the flag on; for example, a
                    // phone with the flag false gives showVideoPreview false.
                    soldaVikState.value = VideWorkoutViewState(
                        videoWorkouts,
                        showVideoPreview = !DeviceUtil.isWearDevice(context) && Features.guidedWorkoutVideoPreview.value
                    )
                }
            } catch (e: Exception) {
                // Any exception from the calls above is caught here and passed to J, so it never
                // reaches viewModelScope.
                MediaRouterThemeHelper.J(
                    "FeaturedWorkoutViewModel",
                    "Exception for loading featured workout data",
                    e
                )
            }
        }
    }
}
