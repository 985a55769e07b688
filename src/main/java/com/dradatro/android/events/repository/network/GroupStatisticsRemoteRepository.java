/*
 * Declares how collaborative event statistics are fetched for a map of filters, returned once as a
 * Single.
 */
package com.dradatro.android.events.repository.network;

import com.dradatro.android.events.data.event.EventStatistics;

import io.reactivex.Single;

import java.util.Map;

public interface GroupStatisticsRemoteRepository {
    Single<EventStatistics> getCollaborativeContribution(Map<String, String> filters);
}
