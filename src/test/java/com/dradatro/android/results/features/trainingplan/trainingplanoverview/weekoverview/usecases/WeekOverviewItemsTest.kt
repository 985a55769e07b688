package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.usecases

import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 20, the active plan's week overview: the week's workouts not done yet are the upcoming days, numbered after
 * the done ones and named by the scheduled day they fall on (a number where the schedule has none); the done days
 * are numbered in order, and only the last one offers stretching, within the hour after it ended and while it has
 * none recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WeekOverviewItemsTest {

    private val monday = LocalDate.of(2026, 3, 2)

    private val week = TrainingWeek.Row().apply {
        week = 3
        // Monday, Wednesday, Friday
        planSchedule = """[{"date":"$monday"},{"date":"${monday.plusDays(2)}"},{"date":"${monday.plusDays(4)}"}]"""
    }

    private fun planWorkout(day: Int) = TrainingPlanWorkoutData(
        emptyList(), false, null, "tp.plan.3$day", "Day $day", "", true, false, emptyList(), monday, day
    )

    private fun done(id: Long, planDay: Int, ended: Instant, stretchingSeconds: Int? = null) = WorkoutSession.Row().apply {
        this.id = id
        trainingPlanDayId = planDay
        endTimestamp = ended.toEpochMilli()
        stretchingDuration = stretchingSeconds
    }

    @Test
    fun upcomingDaysAreTheWorkoutsNotDoneYetAfterTheDoneOnes() = runBlocking {
        val plan = (1..4).map { planWorkout(it) }
        val ended = Instant.parse("2026-03-02T18:00:00Z")
        val upcoming = GetUpcomingWeekItemDataUseCaseImpl(Dispatchers.Unconfined)
            .invoke("plan", week, listOf(done(1, 2, ended)), plan, Locale.US)

        assertEquals(listOf(1, 3, 4), upcoming.map { it.workoutData.trainingPlanDayId })
        assertEquals(listOf("Wed", "Fri", "4"), upcoming.map { it.bubbleText })
        assertEquals(listOf(2, 3, 4), upcoming.map { it.displayedWorkoutDayNumber })
        assertEquals(listOf(true, false, false), upcoming.map { it.isFirstUpcomingDay })

        val allDone = GetUpcomingWeekItemDataUseCaseImpl(Dispatchers.Unconfined)
            .invoke("plan", week, (1..4).map { done(it.toLong(), it, ended) }, plan, Locale.US)
        assertEquals(emptyList<Any>(), allDone)
    }

    @Test
    fun onlyTheLastDoneDayOffersStretchingWithinTheHour() = runBlocking {
        val now = Instant.parse("2026-03-04T19:00:00Z")
        val stretching = ShouldShowStretchingUseCaseImpl(RuntimeEnvironment.getApplication())
        val completed = GetCompletedWeekOverviewItemDataUseCaseImpl(Dispatchers.Unconfined)
        val earlier = done(7, 1, now.minus(2, ChronoUnit.DAYS))

        suspend fun stretchingOffered(last: WorkoutSession.Row) =
            completed.invoke(week, stretching, now, listOf(earlier, last)).map { it.showStretching }

        assertEquals(listOf(false, true), stretchingOffered(done(8, 2, now.minus(59, ChronoUnit.MINUTES))))
        assertEquals(listOf(false, false), stretchingOffered(done(8, 2, now.minus(61, ChronoUnit.MINUTES))))
        assertEquals(listOf(false, false), stretchingOffered(done(8, 2, now.minus(10, ChronoUnit.MINUTES), stretchingSeconds = 300)))

        val items = completed.invoke(week, stretching, now, listOf(earlier, done(8, 2, now.minus(10, ChronoUnit.MINUTES))))
        assertEquals(listOf(7L to 1, 8L to 2), items.map { it.workoutId to it.tpWorkoutDayDisplayNumber })
        assertEquals(listOf(3, 3), items.map { it.tpWeekNumber })
    }
}
