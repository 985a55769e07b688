package com.dradatro.android.results.features.questionnaire.resourceprovider

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.lite.R

/**
 * Texts and options of the fitness level page. The ids "level_0" to "level_3" are the levels that
 * UserLevelRepo.getSelectedLevel hands to the workout suggestion.
 */
class LevelResourceProvider {
    val titleRes: Int = R.string.post_reg_onboarding_level_title
    val subtitleRes: Int? = null

    fun getOptions(): List<RtSelectionBoxData> {
        val context = RtApplication.getInstance()
        return listOf(
            RtSelectionBoxData("level_0", context.getString(R.string.post_reg_onboarding_level_option_1)),
            RtSelectionBoxData("level_1", context.getString(R.string.post_reg_onboarding_level_option_2)),
            RtSelectionBoxData("level_2", context.getString(R.string.post_reg_onboarding_level_option_3)),
            RtSelectionBoxData("level_3", context.getString(R.string.post_reg_onboarding_level_option_4))
        )
    }
}
