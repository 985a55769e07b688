package com.dradatro.android.common.util.behaviour;

import com.dradatro.android.common.behaviour.Behaviour;
import com.dradatro.android.common.contentProvider.behaviour.BehaviourContentProviderManager;

/**
 * Records that a user behaviour happened: its row in the behaviour table (count, last time) goes
 * up by one. The cross promo screen reports it; the behaviour rules read the table.
 */
public class BehaviourReporterUtil {

    public static void reportBehaviour(long behaviourId) {
        BehaviourContentProviderManager manager = BehaviourContentProviderManager.getInstance();
        Behaviour behaviour = manager.getBehaviour(behaviourId);
        behaviour.count++;
        behaviour.updatedAt = System.currentTimeMillis();
        manager.saveBehaviour(behaviour);
    }
}
