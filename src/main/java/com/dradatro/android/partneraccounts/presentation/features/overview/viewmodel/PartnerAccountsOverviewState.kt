/*
 * Models the overview screen's states: three singletons for loading, no connection and error, plus
 * Loaded, which carries a list of partner items.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel

import com.dradatro.android.partneraccounts.presentation.features.overview.model.PartnerAccountOverviewItem

sealed class PartnerAccountsOverviewState {
    object Loading : PartnerAccountsOverviewState()

    object NoInternetConnection : PartnerAccountsOverviewState()

    object Error : PartnerAccountsOverviewState()

    data class Loaded(
        val partnerAccounts: List<PartnerAccountOverviewItem.PartnerItem>
    ) : PartnerAccountsOverviewState()
}
