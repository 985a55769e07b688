/*
 * Tracking contract with three calls: a request sent from a suggestion, a dismissed suggestion,
 * and a connected suggestion source.
 */
package com.dradatro.android.followers.suggestions;

import java.util.List;

public interface SuggestionsTrackingInteractor {
    void trackRequestFromSuggestion(String userId, String suggestionSource, String uiSource, List<String> sources);

    void trackSuggestionDismissed(String userId, String suggestionSource, List<String> sources);

    void trackConnectedSuggestionSource(String suggestionSource, String uiSource);
}
