/*
 * Defines overview user actions: a singleton retry click, and a details click carrying the chosen
 * account's string id.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel

import com.dradatro.android.partneraccounts.presentation.features.base.viewmodel.UserAction

sealed class PartnerAccountAction : UserAction {
    object RetryClicked : PartnerAccountAction()

    data class DetailsClicked(val id: String) : PartnerAccountAction()
}
