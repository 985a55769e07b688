package com.dradatro.android.results.features.trainingplan

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import kotlinx.coroutines.withContext

class UpdateTrainingPlanLevelUseCase(
    private val tpModel: TrainingPlanModel,
) {

    /**
     * Updates the difficulty level of the latest training week based on [feedbackId] ("easy" or "hard")
     */
    suspend operator fun invoke(feedbackId: String) {
        // blockingFirst() blocks the calling thread, so the lookup runs on the io dispatcher
        // rather than on the caller's context.
        withContext(RtDispatchers.io) {
            val trainingWeekRow =
                tpModel.getLatestTrainingWeekForCurrentStatus().blockingFirst().toNullable()

            // If there is no latest training week, nothing is read or written.
            trainingWeekRow?.let {
                val difficultyLevel = it.level

                // The clamps only bound the new value. For example, "easy" on 3 stays 3, and
                // "hard" on 0 stays 0.
                when (feedbackId) {
                    "easy" -> {
                        //increase the difficulty level by one (maximum is 3)
                        it.level = (difficultyLevel + 1).coerceAtMost(3)
                    }
                    "hard" -> {
                        //decrease the difficulty level by one (minimum is 0)
                        it.level = (difficultyLevel - 1).coerceAtLeast(0)
                    }
                    //for any other feedback, the level stays the same
                }

                // The row is written back even for unrecognised feedback, with its level unchanged.
                tpModel.updateTrainingWeek(it, null)
            }
        }
    }
}
