/*
 * Describes how one filter is rendered: a headed list of options, a headed row of choice chips, or
 * nothing, with an empty header.
 */
package com.dradatro.android.leaderboard.feature.filter

sealed class FilterOptions(open val header: String) {

    data class ListFilterOptions(
        override val header: String,
        val options: List<Option>
    ) : FilterOptions(header)

    data class ChoiceChipsFilterOptions(
        override val header: String,
        val options: List<ChipItem>,
    ) : FilterOptions(header)

    object NoFilterOptions : FilterOptions("")
}
