/*
 * Turns the featured-workouts stream from FeaturedWorkoutsRepo into lists ready for display, built
 * on the background dispatcher. For each emitted list, the code copies it, flags its first entry
 * as active and formats durations through durationFormatter. It then trims the list by
 * WorkoutsQuantity and, for the all-workouts case, by the user's premium status.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured

import android.content.Context
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.threeten.bp.Duration

/**
 * Every dependency except workoutsQuantity has a default, and context is used only inside the
 * default durationFormatter.
 */
class GetFeaturedWorkoutsUseCase(
    context: Context = Locator.instance.application(),
    private val workoutsQuantity: WorkoutsQuantity,
    private val userRepo: UserRepo = UserServiceLocator.userRepo(),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background,
    private val durationFormatter: (Duration, Duration) -> String

            = { from, to -> MediaRouterThemeHelper.Q(context, from, to) },
    private val featuredWorkoutsRepo: FeaturedWorkoutsRepo = FeaturedWorkoutsRepo()
) {

    // withContext covers only building the flow; the map lambda runs in whatever context collects
    // it, since no flowOn is applied.
    internal suspend operator fun invoke(): Flow<List<FeaturedWorkoutsItemData>> = withContext(dispatcher) {
        // Each repository emission is mapped on its own; null or empty input gives an empty list,
        // so first() below is only reached with at least one element.
        featuredWorkoutsRepo.getFeaturedWorkouts().map { rawFeaturedWorkouts ->
            val featuredWorkouts = if (rawFeaturedWorkouts.isNullOrEmpty()) listOf()
            else ArrayList(rawFeaturedWorkouts).apply {
                // The first workout is always marked as active
                this.first().isActive = true

                // format duration
                for (item in this) {
                    // Items without standaloneWorkoutData keep whatever duration they already had.
                    val duration = item.standaloneWorkoutData
                    if (duration != null) {
                        item.duration =
                            durationFormatter(duration.durationFrom, duration.durationTo)
                    }
                }
            }.run {
                // For AllWorkouts, non-premium users get at most 3 items (10 becomes 3) and
                // premium users get the whole list. For LimitedWorkouts, the first numberWorkouts
                // items are kept, e.g. 4 of 10, or all of them if there are fewer.
                when (val q = workoutsQuantity) {

                    is WorkoutsQuantity.AllWorkouts -> {
                        // Premium status is read on every emission, so a change takes effect with
                        // the next list the repository emits.
                        if (!userRepo.isPremium()) {
                            take(3)
                        } else {
                            this
                        }
                    }

                    is WorkoutsQuantity.LimitedWorkouts -> take(q.numberWorkouts)
                }
            }

            featuredWorkouts
        }
    }
}
