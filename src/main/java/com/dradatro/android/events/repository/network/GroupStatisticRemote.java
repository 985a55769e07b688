/*
 * Fetches collaborative event statistics for a filter map and reduces the response to an
 * EventStatistics of total distance, total duration and a start-date flag. Connectivity is checked
 * before any request is made. The endpoint is either the injected one or, when the constructor's
 * mask asks for it, the module from RtNetworkManager.
 */
package com.dradatro.android.events.repository.network;

import com.dradatro.android.events.data.event.EventStatistics;
import com.dradatro.android.events.exceptions.NoInternetConnectionException;
import com.dradatro.android.network.base.RtNetworkManager;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.groupstatistics.GroupStatisticsEndpoint;
import com.dradatro.android.network.groupstatistics.RtNetworkGroupStatistics;
import com.dradatro.android.network.groupstatistics.data.StatisticsAttribute;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import io.reactivex.Single;

import java.util.Map;

public class GroupStatisticRemote implements GroupStatisticsRemoteRepository {
    public final ConnectivityInteractor connectivityInteractor;
    public final GroupStatisticsEndpoint endpoint;

    // Bit 2 of defaultsMask replaces the given endpoint with the shared network module
    public GroupStatisticRemote(ConnectivityInteractor connectivityInteractor, GroupStatisticsEndpoint groupStatisticsEndpoint, int defaultsMask) {
        GroupStatisticsEndpoint toReturn = (defaultsMask & 2) != 0
                ? (RtNetworkGroupStatistics) RtNetworkManager.getModule(RtNetworkGroupStatistics.class) : groupStatisticsEndpoint;
        this.connectivityInteractor = connectivityInteractor;
        this.endpoint = toReturn;
    }

    @Override
    public Single<EventStatistics> getCollaborativeContribution(Map<String, String> filters) {
        // Connectivity is checked when this method is called, not when the returned Single is
        // subscribed, so a late subscriber still gets the outcome decided at call time.
        if (!this.connectivityInteractor.isInternetConnectionAvailable()) {
            return Single.error(new NoInternetConnectionException());
        }
        // Only the first resource in the response is read; an empty data list throws inside map,
        // which reaches subscribers as an error.
        return this.endpoint.getEventStatistics(filters).map(statistics -> {
            StatisticsAttribute distanceAttributes = (StatisticsAttribute) ((Resource) statistics.getData().get(0)).getAttributes();
            // Missing attributes fall back to defaults, so a null attributes object gives
            // EventStatistics(0, 0, false).
            long totalDistance = distanceAttributes != null ? distanceAttributes.getTotalDistance() : 0L;
            StatisticsAttribute durationAttributes = (StatisticsAttribute) ((Resource) statistics.getData().get(0)).getAttributes();
            long totalDuration = durationAttributes != null ? durationAttributes.getTotalDuration() : 0L;
            StatisticsAttribute startDateAttributes = (StatisticsAttribute) ((Resource) statistics.getData().get(0)).getAttributes();
            boolean perceivedStartDate = startDateAttributes != null ? startDateAttributes.isPerceivedStartDate() : false;
            return new EventStatistics(totalDistance, totalDuration, perceivedStartDate);
        });
    }
}
