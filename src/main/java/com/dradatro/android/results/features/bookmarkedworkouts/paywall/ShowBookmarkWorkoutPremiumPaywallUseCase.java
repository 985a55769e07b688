/*
 * Opens the premium purchase screen hosting the bookmark paywall fragment, carrying the workout id
 * and type given when this use case was built.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.paywall;

import android.content.Context;
import android.os.Bundle;

import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutType;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;

public final class ShowBookmarkWorkoutPremiumPaywallUseCase {
    public final String workoutId;
    public final BookmarkedWorkoutType workoutType;

    public ShowBookmarkWorkoutPremiumPaywallUseCase(String workoutId, BookmarkedWorkoutType bookmarkedWorkoutType) {
        this.workoutId = workoutId;
        this.workoutType = bookmarkedWorkoutType;
    }

    public final void showPaywall(Context context) {
        PremiumPurchaseActivity.Companion companion = PremiumPurchaseActivity.companion;
        Bundle bundle = new Bundle();
        // The two keys and their value types, a String and the enum as a Parcelable read back
        // through its CREATOR, are what any reader of this bundle must use to get the values back.
        bundle.putString("extra_workout_id", this.workoutId);
        bundle.putParcelable("extra_workout_type", this.workoutType);
        // The activity is started from the given context; the fragment class and bundle go into
        // the intent built by createIntentWithDefaults.
        context.startActivity(PremiumPurchaseActivity.Companion.createIntentWithDefaults(companion, context, BookmarkedWorkoutsPaywallFragment.class, bundle, null, true, 0, 40));
    }
}
