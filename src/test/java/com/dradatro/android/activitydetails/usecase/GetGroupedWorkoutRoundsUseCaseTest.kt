package com.dradatro.android.activitydetails.usecase

import com.dradatro.android.activitydetails.core.WorkoutExercise.DurationBasedExercise
import com.dradatro.android.activitydetails.core.WorkoutExercise.Pause
import com.dradatro.android.activitydetails.core.WorkoutExercise.RepetitionBasedExercise
import com.dradatro.android.activitydetails.core.WorkoutRound
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The activity details' exercise summary: each exercise once, in the order first done, with its
 * time and repetitions added up over all rounds, and all pauses together.
 */
class GetGroupedWorkoutRoundsUseCaseTest {

    private fun seconds(value: Long) = Duration.ofSeconds(value)

    @Test
    fun exercisesAreSummedOverAllRoundsInTheOrderFirstDone() {
        val rounds = listOf(
            WorkoutRound(
                listOf(
                    DurationBasedExercise(seconds(30), seconds(30), "squats"),
                    Pause(seconds(10)),
                    RepetitionBasedExercise(seconds(40), 10, "pushups"),
                )
            ),
            WorkoutRound(
                listOf(
                    DurationBasedExercise(seconds(35), seconds(30), "squats"),
                    Pause(seconds(15)),
                    RepetitionBasedExercise(seconds(45), 12, "pushups"),
                )
            ),
        )

        val grouped = GetGroupedWorkoutRoundsUseCase.groupExercisesByName(rounds)

        assertEquals(listOf("squats", "pause", "pushups"), grouped.keys.toList())
        assertEquals(seconds(65), grouped.getValue("squats").totalDuration)
        assertTrue(grouped.getValue("squats").hasDuration)
        assertEquals(seconds(25), grouped.getValue("pause").totalDuration)
        assertEquals(22, grouped.getValue("pushups").totalRepetitions)
        assertEquals(seconds(85), grouped.getValue("pushups").totalDuration)
        assertTrue(grouped.getValue("pushups").hasRepetitions)
    }
}
