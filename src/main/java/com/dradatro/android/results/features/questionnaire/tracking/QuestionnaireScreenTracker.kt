package com.dradatro.android.results.features.questionnaire.tracking

import android.os.Bundle
import com.dradatro.android.results.features.questionnaire.repo.UserBarriersRepo
import com.dradatro.android.results.features.questionnaire.repo.UserGoalRepo
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.results.util.ResultsTrackingHelper

/**
 * Reports the answers of the finished questionnaire, as the repos hold them.
 */
class QuestionnaireScreenTracker(
    private val goalRepo: UserGoalRepo,
    private val barriersRepo: UserBarriersRepo,
    private val levelRepo: UserLevelRepo
) {
    suspend fun track() {
        val bundle = Bundle()
        bundle.putString("goal", goalRepo.getSelectedOptions().joinToString(","))
        bundle.putString("level", levelRepo.getSelectedLevel())
        bundle.putString("barriers", barriersRepo.getSelectedOptions().joinToString(","))
        barriersRepo.getOtherInput()?.let { bundle.putString("barriers_other", it) }
        ResultsTrackingHelper.getTracker().trackFirebaseEvent(bundle, "post_registration_questionnaire")
    }
}
