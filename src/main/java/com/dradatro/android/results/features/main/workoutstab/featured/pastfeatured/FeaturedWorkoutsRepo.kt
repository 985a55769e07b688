/*
 * Turns the bookmarks saved under one named list into a live stream of featured workout items.
 * Each time the query result changes, the bookmarked workout ids are resolved through the workout
 * repo. The workouts are then converted into item data, and each item gets its own standalone data
 * computed from its workout id.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.WorkoutListStore
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Every dependency defaults to a locator-provided instance or the io dispatcher, and any of them
 * can be replaced by passing a constructor argument.
 */
class FeaturedWorkoutsRepo(
    private val workoutListStore: WorkoutListStore = Locator.workoutLocator().workoutListStore,
    private val workoutRepo: WorkoutRepo = Locator.workoutLocator().workoutRepo(),
    private val standaloneWorkoutDataUseCase: StandaloneWorkoutDataUseCase = StandaloneWorkoutDataUseCase(),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {
    /**
     * Flows are cold, so withContext covers only building the chain; the query and mappings run
     * later, when a collector subscribes.
     */
    suspend fun getFeaturedWorkouts(): Flow<List<FeaturedWorkoutsItemData>> = withContext(dispatcher) {
        // Example: three bookmarks whose workouts include one without an image emit two items, all
        // marked not loading.
        workoutListStore.queries
            .selectBookmarksFromList("featured_workouts_archive")
            .asFlow()
            .mapToList()
            .map { workoutLinks ->
                workoutRepo.getWorkoutsByIds(workoutLinks.map { it.workoutId })
            }
            .map { workouts ->
                // Only workouts that carry an image become featured items
                workouts
                    .filter { it.image != null }
                    .map { workout ->
                        FeaturedWorkoutsItemData(
                            title = workout.title,
                            subtitle = workout.subtitle,
                            image = workout.image,
                            workoutId = workout.id,
                            isLoading = false,
                            standaloneWorkoutData = standaloneWorkoutDataUseCase(workout.id)
                        )
                    }
            }
    }
}
