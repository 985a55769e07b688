package com.dradatro.android.results.features.questionnaire.resourceprovider

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.lite.R

/**
 * Texts and options of the goal page of the questionnaire. The option ids are what UserGoalRepo
 * stores.
 */
class GoalResourceProvider {
    val titleRes: Int = R.string.post_reg_onboarding_goal_title
    val subtitleRes: Int? = null

    fun getOptions(): List<RtSelectionBoxData> {
        val context = RtApplication.getInstance()
        return listOf(
            RtSelectionBoxData("get_fit", context.getString(R.string.post_reg_onboarding_goal_option_1)),
            RtSelectionBoxData("stay_healthy", context.getString(R.string.post_reg_onboarding_goal_option_2)),
            RtSelectionBoxData("lose_weight", context.getString(R.string.post_reg_onboarding_goal_option_3)),
            RtSelectionBoxData("build_muscle", context.getString(R.string.post_reg_onboarding_goal_option_4))
        )
    }
}
