/*
 * Opens the premium purchase screen from the bookmarked-workouts feature and tags the paywall with
 * the BOOKMARK_WORKOUTS source for tracking. It keeps no state.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.usecase

import android.content.Context
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity

object ShowBookmarkWorkoutPremiumPaywallUseCase {
    fun showPaywall (context: Context) {
        context.startActivity(
            PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.BOOKMARK_WORKOUTS)
        )
    }
}
