/*
 * Declares two ways to fetch collaborative contribution figures from a map of query parameters.
 * One is a Kotlin suspend call that resumes a Continuation with Statistics; the other is an RxJava
 * Single of EventStatistics.
 */
package com.dradatro.android.events.repository.remote;

import com.dradatro.android.events.data.statistics.EventStatistics;
import com.dradatro.android.network.groupstatistics.domain.Statistics;

import io.reactivex.Single;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface GroupStatisticsDataSource {
    Object getEventCollaborativeContribution(Map<String, String> map, Continuation<? super Statistics> continuation);

    Single<EventStatistics> getCollaborativeContribution(Map<String, String> queryParameters);
}
