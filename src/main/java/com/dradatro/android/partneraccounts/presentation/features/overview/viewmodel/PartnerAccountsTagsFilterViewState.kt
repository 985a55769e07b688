package com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel

/**
 * Only one case, so a non-null state always carries a tag list.
 */
sealed class PartnerAccountsTagsFilterViewState {
    data class ShowTagFilters(val tags: List<String>) : PartnerAccountsTagsFilterViewState()
}
