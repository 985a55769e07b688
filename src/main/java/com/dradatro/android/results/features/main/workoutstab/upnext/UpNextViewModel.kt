/*
 * Builds the up next section state from the user's stretching status and loads the standalone
 * stretching workout for its button. The init block starts two independent coroutines on the
 * injected dispatcher inside viewModelScope, so both stop when the view model is cleared. Each one
 * publishes with postValue because it runs off the main thread. UpNextItem observes the two
 * LiveData fields this class exposes.
 */
package com.dradatro.android.results.features.main.workoutstab.upnext

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases.ShouldShowStretchingUseCaseImpl
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.resources.DefaultResourceProvider
import com.dradatro.android.results.resources.ResourceProvider
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class UpNextViewModel(
    activity: FragmentActivity,
    userRepo: UserRepo,
    @VisibleForTesting val workoutTabTracker: WorkoutTabTracker,
    ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    @VisibleForTesting
    internal val resourceProvider: ResourceProvider = DefaultResourceProvider(activity)
    private val standaloneWorkoutDataUseCase = StandaloneWorkoutDataUseCase()

    /**
     * Replaceable clock; it is read once when the stretching check starts, not on every emission.
     */
    @VisibleForTesting
    internal val currentUtcTime: () -> Instant = { Instant.now() }

    val upNextData = MutableLiveData<UpNextData>()

    val workoutData = MutableLiveData<WorkoutData>()

    init {
        val shouldShowUseCase = ShouldShowStretchingUseCaseImpl(activity)

        viewModelScope.launch(ioDispatcher) {
            // The user id is read once here, so a later change of user does not restart this
            // check.
            val userId = userRepo.user.id.invoke().toString()
            // Each boolean from the flow becomes one UpNextData. True gives the upper-cased up
            // next title, black text on white and a start stretching button. False gives the
            // completed-all title formatted with the upper-case user name, white text on teal and
            // empty button text, which hides the button.
            shouldShowUseCase(userId, null, currentUtcTime())
                .collect { shouldShow ->
                    val upNextData = if (shouldShow) {
                        UpNextData(
                            title = resourceProvider.getString(R.string.workout_tab_up_next_title)
                                .uppercase(Locale.getDefault()),
                            description = resourceProvider.getString(R.string.workout_tab_up_next_desc),
                            stretchingCtaText = resourceProvider.getString(R.string.start_stretching),
                            backgroundColorRes = R.color.white,
                            textColorRes = R.color.black,
                        )
                    } else {
                        UpNextData(
                            title = resourceProvider.getString(
                                R.string.workout_tab_completed_all_title,
                                userRepo.getUpperCaseUserName()
                            ),
                            description = resourceProvider.getString(R.string.workout_tab_completed_all_desc),
                            stretchingCtaText = "",
                            backgroundColorRes = R.color.teal,
                            textColorRes = R.color.white,
                        )
                    }

                    this@UpNextViewModel.upNextData.postValue(upNextData)
                }
        }

        viewModelScope.launch(ioDispatcher) {
            // If no stretching workout is found, the coroutine ends without posting, so
            // workoutData stays unset and the button gets no listener.
            val stretchingWorkout = standaloneWorkoutDataUseCase.invoke("stretching") ?: return@launch
            workoutData.postValue(stretchingWorkout)
        }
    }
}
