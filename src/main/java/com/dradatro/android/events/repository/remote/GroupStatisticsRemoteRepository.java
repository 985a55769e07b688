/*
 * Contract for fetching collaborative contribution totals as EventStatistics, with the request
 * described by a string-to-string map.
 */
package com.dradatro.android.events.repository.remote;

import com.dradatro.android.events.data.event.EventStatistics;

import io.reactivex.Single;

import java.util.Map;

public interface GroupStatisticsRemoteRepository {

    Single<EventStatistics> getCollaborativeContribution(Map<String, String> map);
}
