/*
 * Loads all standalone workouts, builds their display data concurrently on the IO dispatcher, and
 * attaches each one's personal-best duration, looked up by workout id for the current user. The
 * suspend invoke does all the work, and invokeRx wraps it as an RxJava Single for callers without
 * coroutines. Dependencies default to the locator but can be passed in.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workoutv2.domain.WorkoutRepo
import com.dradatro.android.user2.UserRepo
import io.reactivex.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration

class AllStandaloneWorkoutsWithPersonalBestUseCase(
    private val workoutRepo: WorkoutRepo = Locator.workouts().workoutRepo(),
    private val exerciseRepo: ExerciseRepo = Locator.exercises().exerciseRepo(),
    private val userRepo: UserRepo = Locator.userRepo(),
    private val workoutSessionContentProviderManager: WorkoutSessionContentProviderManager = WorkoutSessionContentProviderManager.getInstance(Locator.context())
) {

    suspend operator fun invoke(): List<StandaloneWorkoutData> = withContext(RtDispatchers.io) {
        val standaloneWorkoutDataUseCase = StandaloneWorkoutDataUseCase(exerciseRepo, workoutRepo)

        val workouts = workoutRepo.getStandAloneWorkouts()

        // Starts one async job per workout, so the data is built in parallel while the
        // personal-best query below runs.
        val standaloneWorkoutData = workouts.map {
            async(RtDispatchers.io) { standaloneWorkoutDataUseCase(it, false) }
        }

        val userId = userRepo.userId().toLong()
        val personalBestWorkoutsByType = workoutSessionContentProviderManager.getPersonalBestWorkoutsByType("standalone", userId)

        // Workouts whose data came back null are dropped, so the result can be shorter than the
        // workout list.
        val workoutData = standaloneWorkoutData.awaitAll().filterNotNull()
        workoutData.forEach {
            // A workout with no entry in the map gets a null personal best.
            val personalBestDuration = personalBestWorkoutsByType[it.workoutId]
            it.personalBestWorkoutDuration = personalBestDuration?.let { duration -> Duration.c(duration.toLong()) }
        }
        workoutData
    }

    fun invokeRx(): Single<List<StandaloneWorkoutData>> = rxSingle { invoke() }
}
