/*
 * Fetches statistics for one event. It builds a StatisticsFilter from the event id and from the
 * event type passed through StringsKt__StringsJVMKt.m with "_surrogate" and an empty string,
 * leaving every other filter field null. The filter is converted to a map and handed to the
 * inherited getCollaborativeContribution.
 */
package com.dradatro.android.challenges.repository.remote;

import com.dradatro.android.events.data.statistics.EventStatistics;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.groupstatistics.data.filter.StatisticsFilter;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import io.reactivex.Single;

import java.util.Map;

import kotlin.collections.EmptyMap;
import kotlin.text.StringsKt__StringsJVMKt;

public final class StatisticsRemote extends StatisticsRemoteRepository {
    public StatisticsRemote(ConnectivityInteractor connectivityInteractor) {
        super(connectivityInteractor);
    }

    @Override // com.dradatro.android.challenges.repository.remote.StatisticsRemoteRepository
    public Single<EventStatistics> getEventStatistics(Event event) {
        StatisticsFilter statisticsFilter = new StatisticsFilter(null, null, null, null, null, event.getId(), StringsKt__StringsJVMKt.m(event.getType(), "_surrogate", "", false, 4), 31, null);
        Map<String, String> map = statisticsFilter.toMap();
        // A null map from toMap is replaced by EmptyMap.INSTANCE, so getCollaborativeContribution
        // always receives a map and never null.
        return getCollaborativeContribution(map == null ? EmptyMap.INSTANCE : map);
    }
}
