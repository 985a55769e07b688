/*
 * Builds the data for an access-all section of the workouts tab: three launch intents, plus a
 * count subheader each for bookmarked workouts, standalone workouts and exercises. All work starts
 * in init on the injected dispatcher, and observers pick up the values from the LiveData fields.
 * Two coroutines are used because collecting a flow suspends until that flow completes. The
 * bookmark count is collected in its own launch so it never waits behind the exercise count.
 */
package com.dradatro.android.results.features.main.workoutstab.accessall

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.BookmarkedWorkoutsFragment
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.exercisev2.list.ExerciseListActivity
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AccessAllViewModel(
    context: Context = Locator.instance.appContext(),
    userRepo: UserRepo = UserServiceLocator.userRepo(),
    workoutRepo: WorkoutRepo = Locator.instance.workoutLocator().workoutRepo(),
    bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo,
    exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator().exerciseRepo(),
    dispatcher: CoroutineDispatcher = RtDispatchers.viewModelDispatcher
) : ViewModel() {


    /**
     * Position in this list ties each intent to its section: index 0 is bookmarks, 1 is standalone
     * workouts and 2 is exercises.
     */
    val intents = MutableLiveData<List<Intent>>()
    val bookmarkSubheader = MutableLiveData<String>()
    val workoutSubheader = MutableLiveData<String>()
    val exerciseSubheader = MutableLiveData<String>()

    init {
        viewModelScope.launch(dispatcher) {

            // Every field is set through value, which LiveData only accepts on the main thread, so
            // the dispatcher passed in has to run there.
            intents.value = listOf(
                BookmarkedWorkoutsFragment.createIntent(context, BookmarkWorkoutTrackingConstants.UiSource.WORKOUT_TAB_BOTTOM),
                StandaloneWorkoutsListFragment.createIntent(context),
                ExerciseListActivity.createIntent(context)
            )

            // Read once, so a later change in the number of standalone workouts does not update
            // this text.
            workoutSubheader.value = context.getString(
                R.string.workout_tab_access_all_workouts_desc,
                workoutRepo.getNumberOfStandaloneWorkouts()
            )

            // Each emitted count reformats the text; an emission of 12 fills the string resource
            // with 12. This collect keeps the coroutine suspended while the flow stays open.
            exerciseRepo.getExerciseCount().collect {
                exerciseSubheader.value = context.getString(
                    R.string.workout_tab_access_all_exercises_desc,
                    it
                )
            }
        }


        viewModelScope.launch(dispatcher) {
            // Bookmarks are counted per user, keyed by the current user id as a string. The id is
            // read once, when this coroutine starts.
            bookmarkedWorkoutsRepo.getBookmarksCountFlow(userRepo.userId.invoke().toString()).collect {
                bookmarkSubheader.value = context.getString(R.string.bookmarked_workout_count_subheader, it)
            }
        }



    }

}
