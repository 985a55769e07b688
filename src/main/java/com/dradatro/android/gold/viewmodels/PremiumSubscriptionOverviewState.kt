/*
 * The overview screen's states are Loading, Error for nothing to show, or Loaded with the display
 * items.
 */
package com.dradatro.android.gold.viewmodels

sealed class PremiumSubscriptionOverviewState {
    object Loading : PremiumSubscriptionOverviewState()
    object Error : PremiumSubscriptionOverviewState()
    data class Loaded(val subscriptionListItems: List<PremiumSubscriptionOverviewListItem>):
        PremiumSubscriptionOverviewState()
}
