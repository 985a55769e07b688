package com.dradatro.android.reporting.report.view

import com.dradatro.android.reporting.ReportingLocalizationStrings

/**
 * Holds what the report screens get injected when they are built.
 */
object ReportingDependencyHolder {

    fun interface ReportingComponentsProvider {
        fun inject(activity: ReportAdditionalDetailsActivity)
    }

    /**
     * By default the details screen takes the texts that its starter put into the intent
     * ("reportingLocalizationStrings"), read when the screen asks for them.
     */
    var reportingComponentsProvider: ReportingComponentsProvider? = ReportingComponentsProvider { activity ->
        activity.localizationProvider = ReportingLocalizationStrategy {
            activity.intent?.getSerializableExtra("reportingLocalizationStrings") as? ReportingLocalizationStrings
                ?: ReportingLocalizationStrings()
        }
    }
}
