/*
 * Builds per-exercise duration totals for the current training week and names each entry. invoke
 * switches to the dispatcher and takes the week's start from the training plan repository, or
 * falls back to seven days ago. It then asks the workouts repo for totals since that start and
 * fills in each entry's name from the exercise content provider.
 */
package com.dradatro.android.results.usecases

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercises.db.ExerciseContentProviderManager
import com.dradatro.android.results.features.main.workoutstab.repo.WorkoutsRepo
import com.dradatro.android.results.features.trainingplan.db.RxTrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepository
import com.dradatro.android.results.features.weekcelebration.data.ExerciseTotalDuration
import com.dradatro.android.user.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Every default is built from context.applicationContext or a singleton; passing an argument
 * explicitly replaces the default.
 */
class GetWeekExercisesUseCase(
    context: Context,
    val workoutsRepo: WorkoutsRepo = WorkoutsRepo(context.applicationContext),
    val exerciseContentProviderManager: ExerciseContentProviderManager = ExerciseContentProviderManager.getInstance(
        context.applicationContext
    ),
    val trainingPlanRepository: TrainingPlanRepository = TrainingPlanRepository(
        TrainingPlanContentProviderManager.getInstance(context.applicationContext),
        RxTrainingPlanContentProviderManager(context.applicationContext)
    ),
    val user: User = User.getInstance(),
    val dispatcher: CoroutineDispatcher = RtDispatchers.io
) {

    suspend fun invoke(): List<ExerciseTotalDuration> = withContext(dispatcher) {
        val userId = user.userId.value.toString()
        // Without a started training week, the last seven days are used
        val startOfWeek = trainingPlanRepository.getCurrentTrainingWeek().blockingFirst().toNullable()?.startedAt
            ?: Instant.now().minus(7, ChronoUnit.DAYS).toEpochMilli()
        // apply sets name on each returned item in place and returns that same object, which costs
        // one getExerciseName lookup per item.
        workoutsRepo.getTotalDurationOfExercisesMin(userId, startOfWeek)
            .map { it.apply { it.name = exerciseContentProviderManager.getExerciseName(it.exerciseId) } }
    }
}
