package com.dradatro.android.partneraccounts.presentation.features.overview.model

/**
 * Sealed, so subtypes are fixed at compile time; PartnerItem is the only one.
 */
sealed class PartnerAccountOverviewItem {

    /**
     * Represents an item in an overview list rendering a partner's account
     */
    data class PartnerItem(
        val id: String,
        val iconUrl: String?,
        val name: String,
        val tags: List<String>
    ) : PartnerAccountOverviewItem()
}
