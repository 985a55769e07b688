/*
 * Supplies challenge repositories for a given Context. getCompactViewRepo and getRepository both
 * return a ChallengesRepo. The companion returns the shared locator by reading
 * DefaultBaseEventsServiceLocator.instance while holding the static LOCK.
 */
package com.dradatro.android.challenges.repository;

import android.content.Context;

public interface ChallengesServiceLocator {
    public static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final Object LOCK = new Object();

        public final ChallengesServiceLocator getServiceLocator() {
            DefaultBaseEventsServiceLocator defaultBaseEventsServiceLocator;
            synchronized (LOCK) {
                defaultBaseEventsServiceLocator = DefaultBaseEventsServiceLocator.instance;
            }
            return defaultBaseEventsServiceLocator;
        }
    }

    ChallengesRepo getCompactViewRepo(Context context);

    ChallengesRepo getRepository(Context context);
}
