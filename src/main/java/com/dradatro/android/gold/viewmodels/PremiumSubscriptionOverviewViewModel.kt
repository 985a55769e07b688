/*
 * Turns the stored subscription data into display items once, in the constructor, and publishes
 * the result through a state flow. Each stored entry is classified against the view model's
 * creation time. An active entry that has already started becomes an active item with
 * store-specific manage and refund links. An inactive entry whose start lies in the future becomes
 * an upcoming item. Every other entry is dropped.
 */
package com.dradatro.android.gold.viewmodels

import androidx.lifecycle.ViewModel
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.gold.PremiumSubscriptionsUseCase
import com.dradatro.android.gold.data.SubscriptionDataList
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.Duration
import java.time.Instant

class PremiumSubscriptionOverviewViewModel(
    premiumSubscriptionsUseCase: PremiumSubscriptionsUseCase = PremiumSubscriptionsUseCase()
) : ViewModel() {
    /**
     * Fixed reference "now" for both the active/upcoming split and the refund window, so one view
     * model gives stable results.
     */
    private val creationTimeMillis: Long = Instant.now().toEpochMilli()

    /**
     * Starts as Loading, but the init block below replaces it before the constructor returns.
     */
    val uiState = MutableStateFlow<PremiumSubscriptionOverviewState>(PremiumSubscriptionOverviewState.Loading)

    init {
        val goldModel = premiumSubscriptionsUseCase.goldModel
        // A ClassCastException while reading stored data is logged once and treated as an empty
        // list, which ends in the Error state.
        val subscriptionDataList = try {
            val storedList = goldModel.subscriptions.get()
            // A missing or empty list falls back to the single stored subscription, wrapped as a
            // one-item list.
            if (storedList == null || storedList.items.isEmpty()) {
                // fall back to the single stored subscription
                val storedSubscription = goldModel.subscription.get()
                if (storedSubscription != null) {
                    SubscriptionDataList(listOf(storedSubscription))
                } else {
                    SubscriptionDataList(emptyList())
                }
            } else {
                storedList
            }
        } catch (e: ClassCastException) {
            APMUtils.logErrorOnce("subscription_data_list_parse_error", e, false)
            SubscriptionDataList(emptyList())
        }
        val viewModels = subscriptionDataList.items.map { subscriptionData ->
                val isPlayStoreOrAppStoreOrMarket = subscriptionData.paymentProvider == "google_app_store"
                    || subscriptionData.paymentProvider == "apple_app_store"

                // The start is paidContractSince if positive, else validFrom if positive, else 0.
                val paidContractSinceDefault = subscriptionData.paidContractSince?.takeIf { it > 0 }
                    ?: subscriptionData.validFrom?.takeIf { it > 0 }
                    ?: 0L
                // A non-positive start becomes -1. For example, paidContractSince null and
                // validFrom 0 give -1, which counts as already started below.
                val paidContractSinceMillis = (-1L).takeIf { paidContractSinceDefault <= 0 } ?: paidContractSinceDefault
                val paidToDefault = subscriptionData.validTo?.takeIf { it > 0 } ?: 0L
                // The end is validTo if positive, otherwise -1.
                val paidToMillis = (-1L).takeIf { paidToDefault <= 0 } ?: paidToDefault

                val subscriptionProvider = subscriptionData.paymentProviderText

                when {
                    // active subscriptions
                    subscriptionData.active == true && paidContractSinceMillis <= creationTimeMillis -> {
                        val linkToDeactivate = when (subscriptionData.paymentProvider) {
                            "apple_app_store" -> "https://support.apple.com/HT202039"
                            "google_app_store" -> "https://play.google.com/store/account/subscriptions"
                            else -> "https://help.fitness-app.example/"
                        }
                        val linkToRefund = when (subscriptionData.paymentProvider) {
                            "apple_app_store" -> "https://support.apple.com/HT204084"
                            "google_app_store" -> "https://support.google.com/googleplay/answer/2479637"
                            else -> "https://help.fitness-app.example/"
                        }
                        // Withdrawal is offered only for the Apple and Google stores.
                        val refundCriteriaMet = when {
                            subscriptionData.paymentProvider == "apple_app_store"
                                || subscriptionData.paymentProvider == "google_app_store" -> {

                                val period = Duration.between(
                                    Instant.ofEpochMilli(subscriptionData.validFrom),
                                    Instant.ofEpochMilli(subscriptionData.validTo)
                                )
                                // For terms under 365 days, the window is counted from
                                // paidContractSince when present. Otherwise it is counted from
                                // validFrom.
                                val refundFrom = if (period.toDays() < 365) {
                                    subscriptionData.paidContractSince?.toLong() ?: subscriptionData.validFrom.toLong()
                                } else {
                                    subscriptionData.validFrom.toLong()
                                }

                                val refundPeriod = Duration.between(
                                    Instant.ofEpochMilli(refundFrom),
                                    Instant.ofEpochMilli(creationTimeMillis)
                                )
                                // Whole days, truncated, so up to 14 days and 23 hours still
                                // qualifies. Example: a window start on day 20 and creation on day
                                // 30 give 10 days, so the withdraw option is shown.
                                refundPeriod.toDays() <= 14
                            }
                            else -> {
                                false
                            }
                        }

                        PremiumSubscriptionOverviewListItem.ActiveSubscription(
                            startTimestamp = paidContractSinceMillis,
                            endTimestamp = paidToMillis,
                            source = subscriptionProvider,
                            showManageSubscription = isPlayStoreOrAppStoreOrMarket,
                            manageSubscriptionUrl = linkToDeactivate,
                            withdrawSubscriptionUrl = linkToRefund,
                            showWithdrawSubscription = refundCriteriaMet,
                        )
                    }
                    // upcoming subscriptions
                    subscriptionData.active != true && paidContractSinceMillis > creationTimeMillis -> {
                        // An active entry whose start is after creation time, or an inactive entry
                        // that has already started, matches neither branch.
                        PremiumSubscriptionOverviewListItem.UpcomingSubscription(
                            paidContractSinceMillis,
                            paidToMillis,
                            subscriptionProvider
                        )
                    }
                    else -> {
                        // Null results are removed by filterNotNull below.
                        null
                    }
                }
        }.toList().filterNotNull()

        // No displayable item at all, including no stored subscription, is shown as Error rather
        // than as an empty list.
        if (viewModels.isEmpty()) {
            uiState.value = PremiumSubscriptionOverviewState.Error
        } else {
            uiState.value = PremiumSubscriptionOverviewState.Loaded(
                subscriptionListItems = viewModels
            )
        }
    }
}
