package com.dradatro.android.gold.viewmodels

/**
 * One subscription of the overview. Times are epoch milliseconds; -1 when unknown.
 */
sealed class PremiumSubscriptionOverviewListItem {

    /**
     * The subscription that runs now. It can be managed where it was bought, and withdrawn while
     * the refund period of its store has not passed.
     */
    data class ActiveSubscription(
        val startTimestamp: Long,
        val endTimestamp: Long,
        val source: String,
        val showManageSubscription: Boolean,
        val manageSubscriptionUrl: String,
        val withdrawSubscriptionUrl: String,
        val showWithdrawSubscription: Boolean,
    ) : PremiumSubscriptionOverviewListItem()

    /**
     * A subscription that starts later.
     */
    data class UpcomingSubscription(
        val startTimestamp: Long,
        val endTimestamp: Long,
        val source: String,
    ) : PremiumSubscriptionOverviewListItem()
}
