package com.dradatro.android.reporting

import android.content.Context
import com.dradatro.android.reporting.report.model.ReportInfo
import com.dradatro.android.reporting.user.ReportUserInfo
import com.dradatro.android.results.lite.R
import java.io.Serializable

/**
 * The texts of the report sheet and of the additional details screen (string resource ids). The
 * sheet hands it to the details screen as the "reportingLocalizationStrings" extra.
 */
class ReportingLocalizationStrings : Serializable {
    val titleLocalizationStringId = R.string.report_user_reason_title
    val descriptionLocalizationStringId = R.string.report_user_reason_description
    val submitLocalizationStringId = R.string.report_submit
    val reportAdditionalDetailsTitleRes = R.string.report_additional_details_title
    val reportAdditionalDetailsDescriptionRes = R.string.report_additional_details_description
    val reportAdditionalDetailsFieldHintRes = R.string.report_additional_details_hint
    val reportAdditionalDetailsSubmitButtonRes = R.string.report_submit
    val characterLimitRes = R.string.report_additional_details_character_limit

    companion object {
        /**
         * The sheet's title names what is reported; a user report names the user.
         */
        fun getTitleLocalizationString(context: Context, reportInfo: ReportInfo): String =
            when (reportInfo) {
                is ReportUserInfo -> context.getString(R.string.report_user_title, reportInfo.userName)
                else -> context.getString(R.string.report_title)
            }
    }
}
