/*
 * Fetches a user status for an event from the network. It asks the shared reactive events endpoint
 * for completion-state participants, filtered by the event id and "completed" and paged with a
 * PageFilter built from 1 and 3. The reply is passed through
 * ParticipantsResponseMappers.TO_PARTICIPANTS and then UserStatusMappers.TO_USER_STATUS to produce
 * a UserStatusResponse.
 */
package com.dradatro.android.challenges.repository.remote;

import com.dradatro.android.events.data.UserStatusResponse;
import com.dradatro.android.events.repository.data.EventParameters;
import com.dradatro.android.network.base.RtNetworkWrapper;
import com.dradatro.android.network.events.RtNetworkEventsReactiveInternal;
import com.dradatro.android.network.events.config.EventsReactiveCommunication;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.network.events.domain.filter.PageFilter;
import com.dradatro.android.network.events.domain.filter.UserStatusFilter;
import com.dradatro.android.network.events.endpoint.EventsReactiveEndpoint;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import io.reactivex.Single;

import java.util.concurrent.Executor;

import mapping.ParticipantsResponseMappers;

import conversion.UserStatusMappers;

public final class ChallengesRemote extends ChallengesRemoteRepository {
    public ChallengesRemote(ConnectivityInteractor connectivityInteractor, Executor executor, EventParameters eventParameters) {
        super(connectivityInteractor, executor, eventParameters);
    }

    @Override // com.dradatro.android.challenges.repository.remote.ChallengesRemoteRepository
    public Single<UserStatusResponse> getUserStatus(Event event) {
        // Only the event id and the fixed "completed" value form the filter. Every event is
        // queried with the same state and paging.
        UserStatusFilter userStatusFilter = new UserStatusFilter(event.getId(), "completed");
        PageFilter pageFilter = new PageFilter(1, 3);
        // The wrapper's communication is cast to EventsReactiveCommunication and its endpoint to
        // EventsReactiveEndpoint. Any other runtime types there would raise ClassCastException
        // when the request is built.
        RtNetworkWrapper wrapper = RtNetworkEventsReactiveInternal.Companion.getInstance();
        // Both filters are converted to maps before the call, with "user" as the third argument.
        // The two mappers run in order, so TO_USER_STATUS receives the output of TO_PARTICIPANTS.
        return ((EventsReactiveEndpoint) ((EventsReactiveCommunication) wrapper.getCommunication()).endpoint).getCompletionStatesParticipants(userStatusFilter.toMap(), pageFilter.toMap(), "user").j(ParticipantsResponseMappers.TO_PARTICIPANTS).j(UserStatusMappers.TO_USER_STATUS);
    }
}
