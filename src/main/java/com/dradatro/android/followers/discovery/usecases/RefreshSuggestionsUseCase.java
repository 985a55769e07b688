/*
 * Adds a suspending refresh, taking an expected query, to the inherited suggestions Flow.
 */
package com.dradatro.android.followers.discovery.usecases;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RefreshSuggestionsUseCase extends FollowSuggestionsChangesExposer {
    Object refresh(String expectedQuery, Continuation<? super Unit> continuation);
}
