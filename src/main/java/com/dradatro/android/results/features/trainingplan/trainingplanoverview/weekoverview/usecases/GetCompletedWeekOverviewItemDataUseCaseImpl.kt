/*
 * Maps each completed workout session of a week to a CompletedItemData row, on the injected
 * dispatcher and in the order the sessions are given. The day name comes from the session's end
 * time in the default locale. Only the last session may carry the stretching offer, and
 * ShouldShowStretchingUseCase.shouldShow decides it.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases

import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.CompletedItemData
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.util.time.epochMillisToLocalDate
import com.dradatro.android.results.util.time.toShortDayName
import java.time.Instant
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetCompletedWeekOverviewItemDataUseCaseImpl(
    private val ioDispatcher: CoroutineDispatcher
) : GetCompletedWeekOverviewItemDataUseCase {

    override suspend fun invoke(
        trainingWeek: TrainingWeek.Row,
        shouldShowStretchingUseCase: ShouldShowStretchingUseCase,
        now: Instant,
        workoutSessions: List<WorkoutSession.Row>
    ): List<CompletedItemData> = withContext(ioDispatcher) {
        // The position in the list, not any stored day number, sets the displayed day: the third
        // session shows as day 3.
        workoutSessions.mapIndexed { weekDayIndex, completedWorkout ->
            val workoutDay = completedWorkout.endTimestamp.toLong().epochMillisToLocalDate()
            // Stretching is checked only for the last session, and an empty list yields an empty
            // result without any check.
            CompletedItemData(
                workoutId = completedWorkout.id.toLong(),
                tpWeekNumber = trainingWeek.week,
                tpWorkoutDayDisplayNumber = weekDayIndex + 1,
                tpWorkoutDayName = workoutDay.toShortDayName(Locale.getDefault()),
                showStretching = weekDayIndex == workoutSessions.size - 1 && shouldShowStretchingUseCase.shouldShow(
                    now,
                    completedWorkout
                )
            )
        }.toList()
    }
}
