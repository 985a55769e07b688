/*
 * Opens the premium purchase screen for the bookmarked-workouts feature, passing paywall header
 * and subheader string resources in a Bundle and tagging the launch with the BOOKMARK_WORKOUTS UI
 * source.
 */
package com.dradatro.android.results.features.bookmarkedworkouts;

import android.content.Context;
import android.os.Bundle;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.PaywallTracking;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;

public final class ShowBookmarkWorkoutPremiumPaywallUseCase {
    public final void showPaywall(Context context) {
        Bundle bundle = new Bundle();
        // The extras hold string resource IDs as ints, not the text itself.
        bundle.putInt("extra_paywall_title", R.string.bookmarked_workout_paywall_header);
        bundle.putInt("extra_paywall_subtitle", R.string.bookmarked_workout_paywall_subheader);
        PremiumPurchaseActivity.Companion companion = PremiumPurchaseActivity.Companion;
        context.startActivity(PremiumPurchaseActivity.Companion.createIntent(companion, context, PaywallTracking.UiSource.BOOKMARK_WORKOUTS, bundle, null, true, 0, 40));
    }
}
