/*
 * Declares three asynchronous operations that fetch pages of sport activities and sync activities.
 * Each takes a Kotlin Continuation and returns Object, which is the shape Kotlin suspend functions
 * have when called from Java.
 */
package com.dradatro.android.sport.activities.domain;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public interface SportActivitiesDataSource {
    Object fetchActivitiesPage(int perPageLimit, String sort, String cursor, Continuation $completion);

    /**
     * Returns a page of sport activities
     */
    Object fetchPage(String cursor, Continuation<? super SportActivitiesPage> $completion);

    Object syncActivities(ArrayList syncItems, int syncLimit, Continuation $completion);
}
