/*
 * Works out which plan workouts of a week are still to do and turns them into UpcomingItemData
 * rows on the injected dispatcher. The number left is the plan size minus the session count. The
 * rows continue numbering after the completed ones, labelled with a weekday from the week's
 * schedule where one exists.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.UpcomingItemData
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetUpcomingWeekItemDataUseCaseImpl(
    private val ioDispatcher: CoroutineDispatcher
) : GetUpcomingWeekItemDataUseCase {

    override suspend fun invoke(
        trainingPlanId: String,
        trainingWeek: TrainingWeek.Row,
        workoutSessions: List<WorkoutSession.Row>,
        planWorkouts: List<TrainingPlanWorkoutData>,
        locale: Locale
    ): List<UpcomingItemData> =
        withContext(ioDispatcher) {
            val sessionPlanDayIds = workoutSessions.map { it.trainingPlanDayId }
            val n = (planWorkouts.size - workoutSessions.size)

            // With four plan workouts and one session, n is 3. A session with plan day id 0 cannot
            // be matched to a plan workout, so the last n are taken by position. Otherwise
            // workouts whose day id was already done are dropped and the first n of the rest are
            // kept.
            val upcomingWorkouts = when {
                n <= 0 -> emptyList()
                sessionPlanDayIds.contains(0) -> planWorkouts.takeLast(n)
                else -> planWorkouts.filterNot { sessionPlanDayIds.contains(it.trainingPlanDayId) }.take(n)
            }
            // Any exception while reading the schedule leaves no names, so every bubble falls back
            // to its number.
            val weekDays = try {
                trainingWeek.getScheduleDates().map {
                    it.dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
                }
            } catch (ignore: Exception) {
                listOf()
            }
            upcomingWorkouts.mapIndexed { upcomingWeekDayIndex, upcomingWorkout ->
                UpcomingItemData(
                    bubbleText = if (weekDays.size > sessionPlanDayIds.size + upcomingWeekDayIndex) {
                        // With two sessions, the first upcoming row uses weekDays[2], or "3" if
                        // there are fewer than three names.
                        weekDays[sessionPlanDayIds.size + upcomingWeekDayIndex]
                    } else {
                        (sessionPlanDayIds.size + upcomingWeekDayIndex + 1).toString()
                    },
                    trainingPlanId = trainingPlanId,
                    workoutData = upcomingWorkout,
                    displayedWorkoutDayNumber = sessionPlanDayIds.size + upcomingWeekDayIndex + 1,
                    isFirstUpcomingDay = upcomingWeekDayIndex == 0
                )
            }.toList()
        }
}
