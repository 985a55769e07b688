/*
 * Asynchronous source of a user's statistics list, filtered by an end-time bound and paged by
 * limit and offset.
 */
package com.dradatro.android.userprofile.items.statistics.domain;

import com.dradatro.android.network.statistics.data.domain.Statistics;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface StatisticsRepository {
    /**
     * The Continuation parameter and Object return are the Java form of a Kotlin suspend function;
     * the result may be the suspension marker instead of the list.
     */
    Object getUsersStatistics(
            String ifussURL, String interval_ended_at__gt,
            Long limit, Long offset,
            Continuation<? super List<Statistics>> continuation);
}
