/*
 * An abstract base for statistics remote sources. Its constructor extends GroupStatisticRemote
 * with the connectivity interactor, null and 2. Subclasses must supply getEventStatistics, which
 * returns a Single of EventStatistics.
 */
package com.dradatro.android.challenges.repository.remote;

import com.dradatro.android.events.data.statistics.EventStatistics;
import com.dradatro.android.events.repository.remote.GroupStatisticRemote;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import io.reactivex.Single;

public abstract class StatisticsRemoteRepository extends GroupStatisticRemote {
    public StatisticsRemoteRepository(ConnectivityInteractor connectivityInteractor) {
        super(connectivityInteractor, null, 2);
    }

    public abstract Single<EventStatistics> getEventStatistics(Event event);
}
