/*
 * Closed set of option layouts for a filter, each with a header: a list of options, a row of
 * choice chips, or no options.
 */
package com.dradatro.android.leaderboard.model.filter.ui

sealed class FilterOptions(open val header: String?) {

    data class ListFilterOptions(override val header: String?, val options: List<Option>?) : FilterOptions(header)

    data class ChoiceChipsFilterOptions(override val header: String?, val options: List<ChipItem>?) : FilterOptions(header)

    /**
     * A single shared instance with an empty header, used when a filter shows no choices.
     */
    object NoFilterOptions : FilterOptions(header = "")

}
