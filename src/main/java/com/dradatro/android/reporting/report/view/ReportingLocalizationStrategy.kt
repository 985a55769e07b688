package com.dradatro.android.reporting.report.view

import com.dradatro.android.reporting.ReportingLocalizationStrings

/**
 * Gives the additional details screen its texts.
 */
fun interface ReportingLocalizationStrategy {
    fun getLocalizationStrings(): ReportingLocalizationStrings
}
