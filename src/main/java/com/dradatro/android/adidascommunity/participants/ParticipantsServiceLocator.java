/*
 * Names what the participants feature needs: a groups endpoint, a repository and an Executor for
 * network work. It offers one shared implementation, Instance.INSTANCE, built on
 * DefaultServiceLocator.
 */
package com.dradatro.android.adidascommunity.participants;

import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRepo;
import com.dradatro.android.network.groups.RtNetworkGroups;

import java.util.concurrent.Executor;

public interface ParticipantsServiceLocator {

    RtNetworkGroups getGroupsEndpoint();

    ParticipantsRepo getRepository();

    Executor getNetworkExecutor();

    final class Instance extends DefaultServiceLocator {

        /**
         * Created once when Instance is initialized, so every reader of this field gets the same
         * locator object.
         */
        public static final Instance INSTANCE = new Instance();
    }
}
