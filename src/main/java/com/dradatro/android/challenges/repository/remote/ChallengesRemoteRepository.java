/*
 * An abstract base for challenge remote sources. The constructor extends EventRemote with the
 * connectivity interactor, executor and event parameters, null for two other arguments and 12 as
 * the last. Subclasses must supply getUserStatus, which returns a Single of UserStatusResponse for
 * an event.
 */
package com.dradatro.android.challenges.repository.remote;

import com.dradatro.android.events.data.UserStatusResponse;
import com.dradatro.android.events.repository.data.EventParameters;
import com.dradatro.android.events.repository.remote.EventRemote;
import com.dradatro.android.network.events.domain.Event;
import com.dradatro.android.util.connectivity.ConnectivityInteractor;

import io.reactivex.Single;

import java.util.concurrent.Executor;

public abstract class ChallengesRemoteRepository extends EventRemote {
    public ChallengesRemoteRepository(ConnectivityInteractor connectivityInteractor, Executor executor, EventParameters eventParameters) {
        super(connectivityInteractor, executor, null, null, eventParameters, 12);
    }

    public abstract Single<UserStatusResponse> getUserStatus(Event event);
}
