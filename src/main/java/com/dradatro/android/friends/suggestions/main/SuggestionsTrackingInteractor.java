/*
 * Sends the friend-suggestion analytics. Each method reports one interaction twice: once through
 * CommonTracker.trackAdjustUsageInteractionEvent with an event name, a source and a string map,
 * and once through trackFirebaseEvent with a Bundle and an event name. Request and dismiss events
 * carry the ui source, the user id and the suggestion sources joined into one string. The tracker
 * is fetched from TrackingProvider on each call.
 */
package com.dradatro.android.friends.suggestions.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;

import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Interface for the tracking interaction in the friend suggestion screen.
 */
public interface SuggestionsTrackingInteractor {

    final class Implementation implements SuggestionsTrackingInteractor {

        public final Context context;

        public Implementation(Context context) {
            // Keeps the application context, so the interactor does not hold on to an Activity
            // that is passed in.
            this.context = context.getApplicationContext();
        }

        @Override // com.dradatro.android.friends.suggestions.main.SuggestionsTrackingInteractor
        public void trackConnectedSuggestionSource(@NonNull String source, @NonNull String uiSource) {
            // The usage event uses the caller's source, and its map holds only ui_source.
            TrackingProvider.getInstance().getCommonTracker().trackAdjustUsageInteractionEvent(this.context, "click.suggestions_connects", source, Collections.singletonMap("ui_source", uiSource));
            TrackingProvider.getInstance().getCommonTracker().trackFirebaseEvent(BundleKt.bundleOf(new Pair("ui_source", uiSource), new Pair("suggestion_source", uiSource)), "friend_source_connected");
        }

        @Override // com.dradatro.android.friends.suggestions.main.SuggestionsTrackingInteractor
        public void trackRequestFromSuggestion(@NonNull String source, @NonNull String uiSource, @NonNull String userId, @NonNull List<String> suggestionSources) {
            CommonTracker adjustTracker = TrackingProvider.getInstance().getCommonTracker();
            Context adjustContext = this.context;
            Pair[] adjustPairs = new Pair[3];
            adjustPairs[0] = new Pair("ui_source", uiSource);
            adjustPairs[1] = new Pair("ui_user_id", userId);
            // joinToString with no limit; for suggestionSources [a, b] the value is "[a, b]", and
            // an empty list gives "[]".
            adjustPairs[2] = new Pair("suggestion_source", CollectionsKt.joinToString(suggestionSources, ", ", "[", "]", -1, "...", null));
            adjustTracker.trackAdjustUsageInteractionEvent(adjustContext, "click.friend_request", source, MapsKt.mapOf(adjustPairs));
            // The tracker is fetched again and the pairs are rebuilt for the Firebase call, so
            // both events get identical keys and values.
            CommonTracker firebaseTracker = TrackingProvider.getInstance().getCommonTracker();
            Context firebaseContext = this.context;
            Pair[] firebasePairs = new Pair[3];
            firebasePairs[0] = new Pair("ui_source", uiSource);
            firebasePairs[1] = new Pair("ui_user_id", userId);
            firebasePairs[2] = new Pair("suggestion_source", CollectionsKt.joinToString(suggestionSources, ", ", "[", "]", -1, "...", null));
            firebaseTracker.trackFirebaseEvent(BundleKt.bundleOf(firebasePairs), "friend_request_sent");
        }

        @Override // com.dradatro.android.friends.suggestions.main.SuggestionsTrackingInteractor
        public void trackSuggestionDismissed(@NonNull String uiSource, @NonNull String userId, @NonNull List<String> suggestionSources) {
            CommonTracker adjustTracker = TrackingProvider.getInstance().getCommonTracker();
            Context adjustContext = this.context;
            Pair[] adjustPairs = new Pair[3];
            adjustPairs[0] = new Pair("ui_source", uiSource);
            adjustPairs[1] = new Pair("ui_user_id", userId);
            adjustPairs[2] = new Pair("suggestion_source", CollectionsKt.joinToString(suggestionSources, ", ", "[", "]", -1, "...", null));
            // Unlike trackRequestFromSuggestion, the source here is fixed to social_friend_mgmt
            // rather than taken from a parameter.
            adjustTracker.trackAdjustUsageInteractionEvent(adjustContext, "click.suggestions_dismiss", "social_friend_mgmt", MapsKt.mapOf(adjustPairs));
            CommonTracker firebaseTracker = TrackingProvider.getInstance().getCommonTracker();
            Context firebaseContext = this.context;
            Pair[] firebasePairs = new Pair[3];
            firebasePairs[0] = new Pair("ui_source", uiSource);
            firebasePairs[1] = new Pair("ui_user_id", userId);
            firebasePairs[2] = new Pair("suggestion_source", CollectionsKt.joinToString(suggestionSources, ", ", "[", "]", -1, "...", null));
            // The Firebase event name suggestion_dismissed differs from the usage event name
            // click.suggestions_dismiss, so the two records are matched by their shared pairs.
            firebaseTracker.trackFirebaseEvent(BundleKt.bundleOf(firebasePairs), "suggestion_dismissed");
        }
    }

    /**
     * Reports that a suggestion source was connected; both events carry uiSource.
     */
    void trackConnectedSuggestionSource(@NonNull String source, @NonNull String uiSource);

    /**
     * Reports a friend request sent from a suggestion, tagged with the target user id and that
     * suggestion's sources.
     */
    void trackRequestFromSuggestion(@NonNull String source, @NonNull String uiSource, @NonNull String userId, @NonNull List<String> suggestionSources);

    /**
     * Reports a dismissed suggestion, with the same three pairs as a request event.
     */
    void trackSuggestionDismissed(@NonNull String uiSource, @NonNull String userId, @NonNull List<String> suggestionSources);
}
