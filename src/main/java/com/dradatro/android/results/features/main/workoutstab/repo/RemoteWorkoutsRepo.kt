/*
 * Converts featured workouts published by the server into local workout models and keeps them for
 * the workouts tab. downloadFeaturedStandaloneWorkout fetches one standalone workout and maps it,
 * by its format string, to either a Workout or a SoldaVik, returning null when it cannot.
 * downloadInactiveFeaturedStandaloneWorkoutData builds the download URL from a workout id and
 * stores the result in the matching repo. getFeaturedWorkoutData loads the featured list and, for
 * each entry, either downloads and stores the workout or reads it from AllWorkoutRepo, depending
 * on a feature flag. It then pairs each entry's banner text with its workout id.
 */
package com.dradatro.android.results.features.main.workoutstab.repo

import androidx.mediarouter.app.MediaRouterThemeHelper
import com.dradatro.android.network.workouts.RtNetworkWorkouts
import com.dradatro.android.network.workouts.data.featuredworkouts.FeaturedWorkoutFilter
import com.dradatro.android.network.workouts.data.featuredworkouts.FeaturedWorkoutPage
import com.dradatro.android.network.workouts.domain.StandaloneWorkout
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.domain.workout.BaseWorkout
import com.dradatro.android.results.domain.workout.ExerciseSet
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.standaloneworkouts.data.FeaturedWorkoutData
import com.dradatro.android.results.features.soldavik.db.SoldaVikRepo
import com.dradatro.android.results.features.workoutv2.domain.AllWorkoutRepo
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.results.ui.Image
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.toList
import org.threeten.bp.Duration
import java.util.Locale

/**
 * Turns server standalone workouts into local Workout or SoldaVik models and stores them in
 * the matching repo.
 */
class RemoteWorkoutsRepo(
    private val userRepo: UserRepo,
    private val exerciseRepo: ExerciseRepo,
    private val workoutRepo: WorkoutRepo,
    private val soldaVikRepo: SoldaVikRepo,
    private val allWorkoutRepo: AllWorkoutRepo
) {

    /**
     * Returns null instead of throwing when the payload belongs to a different workout or has an
     * unknown format, so callers must treat null as "nothing to store".
     */
    suspend fun downloadFeaturedStandaloneWorkout(
        standaloneWorkoutUrl: String,
        featuredWorkoutId: String
    ): BaseWorkout? {
        // Language code of the current default locale, such as "en", sent so the server can pick
        // the content language.
        val preferredLanguage = Locale.getDefault().language
        val standaloneWorkout: StandaloneWorkout =
            RtNetworkWorkouts.loadStandaloneWorkoutSurrogate(
                standaloneWorkoutUrl,
                preferredLanguage
            )
        // Guards against a URL that resolves to a different workout, so a stored model's id always
        // equals featuredWorkoutId.
        if (standaloneWorkout.id != featuredWorkoutId) {
            return null
        }

        // The format string alone selects the local model: "workout_surrogate" gives a Workout,
        // and "video_workout_surrogate" gives a SoldaVik.
        return when (standaloneWorkout.format) {
            "workout_surrogate" -> {
                // Round items whose exercise is not known locally are skipped
                val exerciseIds = exerciseRepo.getAllExercises().toList().map { it.id }.toSet()
                // Both time fields read the clock separately, so they can differ by a millisecond.
                // A round whose items are all unknown stays as an empty list rather than being
                // removed.
                Workout(
                    standaloneWorkout.id,
                    1,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    null,
                    standaloneWorkout.createdBy,
                    standaloneWorkout.name,
                    "",
                    standaloneWorkout.description,
                    standaloneWorkout.level,
                    Duration.e(standaloneWorkout.estimatedDuration.toLong()),
                    Duration.e(standaloneWorkout.totalDuration.toLong()),
                    Locale.getDefault().language,
                    true,
                    standaloneWorkout.highResHeaderUrl?.let { Image.UrlImage(it) },
                    standaloneWorkout.coverImageUrl?.let { Image.UrlImage(it) },
                    standaloneWorkout.rounds.map { round ->
                        round.roundItems.mapNotNull { roundItem ->
                            val exercise =
                                if (exerciseIds.contains(roundItem.id)) roundItem else return@mapNotNull null
                            // Any positive duration wins over repetitions. For example, 30 seconds
                            // gives a DURATION set of 30, while 0 seconds with 12 repetitions
                            // gives a REPETITIONS set of 12. A negative duration also falls
                            // through to repetitions.
                            if (exercise.durationInSeconds > 0) {
                                ExerciseSet(
                                    roundItem.id,
                                    ExerciseMetric.DURATION,
                                    exercise.durationInSeconds
                                )
                            } else ExerciseSet(
                                roundItem.id,
                                ExerciseMetric.REPETITIONS,
                                exercise.repetitions
                            )
                        }
                    },
                    emptyList(),
                    emptyList(),
                    "workout_surrogate"
                )
            }
            "video_workout_surrogate" -> {
                // When the server omits the start or end offset, they default to 0 and 10_000.
                SoldaVik(
                    standaloneWorkout.id,
                    1,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    null,
                    standaloneWorkout.createdBy,
                    Locale.getDefault().language,
                    true,
                    standaloneWorkout.name,
                    "",
                    standaloneWorkout.description,
                    standaloneWorkout.level,
                    standaloneWorkout.highResHeaderUrl?.let { Image.UrlImage(it) },
                    standaloneWorkout.coverImageUrl?.let { Image.UrlImage(it) },
                    Duration.e(standaloneWorkout.estimatedDuration.toLong()),
                    standaloneWorkout.offsetStartSeconds?.toLong() ?: 0,
                    standaloneWorkout.offsetEndSeconds?.toLong() ?: 10_000,
                    standaloneWorkout.mediaUrl,
                    emptyList()
                )
            }
            else -> {
                // Any other format yields null, so neither caller stores anything for it.
                null
            }
        }
    }

    /**
     * Runs on the IO dispatcher and never reports a null result: an id mismatch or an unknown
     * format simply leaves both repos untouched.
     */
    suspend fun downloadInactiveFeaturedStandaloneWorkoutData(workoutId: String): Unit = withContext(RtDispatchers.io) {
        val downloadUrl =
            "${MediaRouterThemeHelper.w0()}/workouts/v2/workouts/${workoutId}?include=workout_rounds.content"
        // The base comes from MediaRouterThemeHelper.w0(). The include parameter asks for round
        // content, which the Workout mapping reads.
        val baseWorkout = downloadFeaturedStandaloneWorkout(downloadUrl, workoutId)
        when (baseWorkout) {
            is Workout -> {
                workoutRepo.insertOrUpdateWorkout(baseWorkout)
            }
            is SoldaVik -> {
                soldaVikRepo.insertOrUpdateWorkout(baseWorkout)
            }
            else -> {
            }
        }
    }

    /**
     * coroutineScope ties every per-workout async to this call. If any of them throws, the
     * siblings are cancelled and the exception propagates to the caller.
     */
    suspend fun getFeaturedWorkoutData(): List<FeaturedWorkoutData> = coroutineScope {
        val language = Locale.getDefault().language
        val uid = userRepo.user.userId.invoke()
        val query = FeaturedWorkoutFilter(true)
        val page = FeaturedWorkoutPage(50, 1)

        // One network call returns the featured entries. Each entry is then resolved concurrently
        // on the IO dispatcher.
        val featuredWorkouts = RtNetworkWorkouts.loadFeaturedWorkouts(language, uid, query, page)
        val deferredWorkouts = featuredWorkouts.map { featuredWorkout ->
            async(RtDispatchers.io) {
                val workoutId = featuredWorkout.id
                // With the flag off, each workout is downloaded and stored. With it on, only the
                // locally stored copy is used and no per-workout request is made.
                val baseWorkout = if (!Features.workoutsSyncUseData.value) {
                    val downloadedWorkout =
                        downloadFeaturedStandaloneWorkout(featuredWorkout.standaloneWorkoutUrl, workoutId)
                            ?: return@async null
                    when (downloadedWorkout) {
                        is Workout -> {
                            workoutRepo.insertOrUpdateWorkout(downloadedWorkout)
                        }
                        is SoldaVik -> {
                            soldaVikRepo.insertOrUpdateWorkout(downloadedWorkout)
                        }
                        else -> {
                        }
                    }
                    downloadedWorkout
                } else {
                    // A workout missing locally drops its featured entry rather than failing the
                    // whole list.
                    allWorkoutRepo.getWorkoutById(workoutId) ?: return@async null
                }
                FeaturedWorkoutData(
                    featuredWorkout.name,
                    featuredWorkout.description,
                    featuredWorkout.label,
                    Image.UrlImage(featuredWorkout.promotionBannerUrl),
                    workoutId,
                    baseWorkout is SoldaVik
                )
            }
        }
        // awaitAll keeps the order of the featured list. For example, with three entries where the
        // second has an unknown format, the result holds the first and third in that order.
        deferredWorkouts.awaitAll().filterNotNull()
    }
}
