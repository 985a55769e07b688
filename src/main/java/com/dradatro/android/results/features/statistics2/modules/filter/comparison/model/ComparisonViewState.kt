/*
 * Closed set of states the comparison chip can show; each carries the chip text in value and
 * whether a comparison is active.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.comparison.model

internal sealed class ComparisonViewState(open val value: String, open val comparisonActive: Boolean) {
    object CompareAllTimeView : ComparisonViewState("", false)

    /**
     * Always reports comparisonActive as false and instead carries isPremium, which the view model
     * sets from the user's active status.
     */
    data class CompareEmptyStateView(
        override val value: String,
        val isPremium: Boolean,
    ) : ComparisonViewState(value, false)

    data class CompareWeekView(override val value: String, override val comparisonActive: Boolean) : ComparisonViewState(value, comparisonActive)
    data class CompareMonthView(override val value: String, override val comparisonActive: Boolean) : ComparisonViewState(value, comparisonActive)
    data class CompareYearView(override val value: String, override val comparisonActive: Boolean) : ComparisonViewState(value, comparisonActive)

}
