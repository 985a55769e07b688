/*
 * Declares one asynchronous lookup of a user's sport activity, with the result delivered through a
 * Kotlin Continuation.
 */
package com.dradatro.android.sport.activities.repo.local;

import com.dradatro.android.sport.activities.domain.SportActivity;

import kotlin.coroutines.Continuation;

public interface SportActivitiesUserLocalDataSource {
    Object getUserActivity(String user, Continuation<? super SportActivity> $completion);
}
