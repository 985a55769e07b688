/*
 * Turns the selected day offsets into scheduled ones, repeating each offset once per completed
 * workout on that day; with no selection it returns the completed offsets as they are.
 */
package com.dradatro.android.results.features.trainingplan.obretro.edit.usecases

object GetScheduledWorkoutsPerTrainingWeekUseCase {
    fun getScheduledWorkouts(selectedOffsets: List<Int>, completedWeekWorkoutsOffsets: List<Int>): List<Int> {
        if (selectedOffsets.isNullOrEmpty())
            return completedWeekWorkoutsOffsets

        var multipleWorkoutCount: Int
        return mutableListOf<Int>().apply {
            selectedOffsets.forEach { offset ->
                multipleWorkoutCount = completedWeekWorkoutsOffsets.count { it == offset }

                // Example: selected [0, 2] with completed [2, 2, 4] gives [0, 2, 2], and offset 4
                // is dropped.
                if (multipleWorkoutCount > 0) {
                    for (i in 0 until multipleWorkoutCount) {
                            add(offset)
                    }
                } else {
                    add(offset)
                }
            }
        }
    }
}
