/*
 * Feeds the workouts tab's "access all" footer with three navigation intents and three localized
 * count strings. At construction it starts three coroutines on the IO dispatcher. Each one
 * collects a count flow for exercises, standalone workouts or the current user's bookmarks, and
 * posts a formatted string to its LiveData. postValue is used because the work runs off the main
 * thread. Collection ends when viewModelScope is cancelled.
 */
package com.dradatro.android.results.features.main.workoutstab.footer

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.BookmarkedWorkoutsFragment
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.exercisev2.list.ExerciseListActivity
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Each dependency defaults to an application-wide instance or locator, so callers can pass
 * replacements instead.
 */
class AccessAllViewModel(
    context: RtApplication = RtApplication.getInstance(),
    userRepo: UserRepo = UserServiceLocator.userRepo,
    getAllStandaloneWorkoutsUseCase: GetAllStandaloneWorkoutsUseCase = GetAllStandaloneWorkoutsUseCase(),
    bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo,
    exerciseRepo: ExerciseRepo = Locator.instance.exerciseLocator.exerciseRepo,
    ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
) : ViewModel() {
    /**
     * The list order is fixed: bookmarked workouts, then the standalone workouts list, then the
     * exercise list.
     */
    val intents = MutableLiveData<List<Intent>>()

    val bookmarkedCountSubheader = MutableLiveData<String>()
    val workoutsDescription = MutableLiveData<String>()
    val exercisesDescription = MutableLiveData<String>()

    init {
        viewModelScope.launch(ioDispatcher) {

            intents.postValue(
                listOf(
                    BookmarkedWorkoutsFragment.createIntent(
                        context,
                        BookmarkWorkoutTrackingConstants.UiSource.WORKOUT_TAB_BOTTOM,
                    ),
                    StandaloneWorkoutsListFragment.createIntent(context),
                    Intent(context, ExerciseListActivity::class.java),
                )
            )

            // collect suspends for as long as the flow keeps emitting, so it comes after posting
            // the intents. This is also why the other two counts run in their own launches.
            exerciseRepo.observeExerciseCount().collect {
                exercisesDescription.postValue(context.getString(R.string.workout_tab_access_all_exercises_desc, it))
            }
        }

        viewModelScope.launch(ioDispatcher) {
            // Each emitted list is reduced to its size; for example, a list of 12 workouts posts
            // the description formatted with 12.
            getAllStandaloneWorkoutsUseCase.invoke()
                .map { it.size }
                .collect {
                    workoutsDescription.postValue(context.getString(R.string.workout_tab_access_all_workouts_desc, it))
                }
        }

        viewModelScope.launch(ioDispatcher) {
            // The user id is read once, and that value is used for the whole life of the
            // bookmark-count collection.
            val userId = userRepo.userId.invoke().toString()

            bookmarkedWorkoutsRepo.getBookmarksCountFlow(userId).collect {
                bookmarkedCountSubheader.postValue(context.getString(R.string.bookmarked_workout_count_subheader, it))
            }
        }
    }
}
