/*
 * Loads featured workouts once, when the view model is created, and keeps only those where
 * isSoldaVik is true. It publishes them through viewState for the UI to observe. The state also
 * carries a preview flag that is true only when the device is not low-end and the
 * guidedWorkoutVideoPreview feature is on. If the filtered list is empty or the load throws,
 * nothing is posted, so viewState keeps its previous value, which at first is none.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.workoutstab.repo.RemoteWorkoutsRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class FeaturedSoldaVikViewModel(
    application: Application,
    private val remoteWorkoutsRepo: RemoteWorkoutsRepo,
    private val workoutTabTracker: WorkoutTabTracker,
    dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {
    val viewState = MutableLiveData<VideWorkoutViewState>()

    @SuppressLint("StaticFieldLeak")
    private val context: Context = application

    init {
        // postValue is used because this coroutine runs on the injected dispatcher, which need not
        // be the main thread.
        viewModelScope.launch(dispatcher) {
            try {
                remoteWorkoutsRepo.getFeaturedWorkoutData()
                    .filter { it.isSoldaVik() }
                    .takeIf { it.isNotEmpty() }?.let { featuredVideoWorkouts ->
                        viewState.postValue(
                            VideWorkoutViewState(
                                featuredVideoWorkouts,
                                !DeviceUtil.isLowEndDevice(context) && Features.guidedWorkoutVideoPreview.value
                            )
                        )
                    }
            } catch (e: Exception) {
                // errors are ignored, no view state is posted
            }
        }
    }
}
