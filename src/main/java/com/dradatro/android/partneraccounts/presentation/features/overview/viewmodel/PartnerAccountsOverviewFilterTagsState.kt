/*
 * Two singleton states, Show and Hide, stand for the filter tags' visibility.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel

sealed class PartnerAccountsOverviewFilterTagsState {
    object Show : PartnerAccountsOverviewFilterTagsState()
    object Hide : PartnerAccountsOverviewFilterTagsState()
}
