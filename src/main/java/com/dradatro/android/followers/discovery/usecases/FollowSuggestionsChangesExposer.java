/*
 * Exposes follow suggestions as a coroutine Flow of Result values.
 */
package com.dradatro.android.followers.discovery.usecases;

import kotlinx.coroutines.flow.Flow;

public interface FollowSuggestionsChangesExposer {

    Flow<Result> getSuggestions();
}
