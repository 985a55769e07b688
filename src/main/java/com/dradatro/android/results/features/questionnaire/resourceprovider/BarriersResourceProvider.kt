package com.dradatro.android.results.features.questionnaire.resourceprovider

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.lite.R

/**
 * Texts and options of the barriers page. "other" is the option that RtSelectionBoxGroup follows
 * with the free-text field.
 */
class BarriersResourceProvider {
    val titleRes: Int = R.string.post_reg_questionnaire_barriers_title
    val subtitleRes: Int? = R.string.post_reg_questionnaire_barriers_subtitle

    fun getOptions(): List<RtSelectionBoxData> {
        val context = RtApplication.getInstance()
        return listOf(
            RtSelectionBoxData("no_time", context.getString(R.string.post_reg_questionnaire_barriers_option_time)),
            RtSelectionBoxData("no_motivation", context.getString(R.string.post_reg_questionnaire_barriers_option_motivation)),
            RtSelectionBoxData("no_knowledge", context.getString(R.string.post_reg_questionnaire_barriers_option_knowledge)),
            RtSelectionBoxData("other", context.getString(R.string.post_reg_questionnaire_barriers_option_other))
        )
    }
}
