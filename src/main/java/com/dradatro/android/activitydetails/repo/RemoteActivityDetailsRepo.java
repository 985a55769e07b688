/*
 * Fetches activity details over the network by passing each call to a shared network singleton.
 * The numeric user id is turned into its decimal string first. Both methods take a Kotlin
 * Continuation and return whatever the network call returns.
 */
package com.dradatro.android.activitydetails.repo;

import com.dradatro.android.network.sample.RtNetworkSample;
import com.dradatro.android.network.sample.data.runsession.RunSession;
import com.dradatro.android.network.users.RtNetworkUsers;
import com.dradatro.android.network.users.data.user.UserFields;
import com.dradatro.android.network.users.data.user.domain.ProfileData;

import kotlin.coroutines.Continuation;

public final class RemoteActivityDetailsRepo implements ActivityDetailsRepo {
    @Override
    public Object getSample(long userId, String sampleId, Continuation<? super RunSession> continuation) {
        return RtNetworkSample.INSTANCE.getRunSession(String.valueOf(userId), sampleId, continuation);
    }

    @Override
    public Object getUser(long userId, Continuation<? super ProfileData> continuation) {
        // Passes null as the second argument and a UserFields built with no arguments.
        return RtNetworkUsers.INSTANCE.getUser(String.valueOf(userId), null, new UserFields(), continuation);
    }
}
