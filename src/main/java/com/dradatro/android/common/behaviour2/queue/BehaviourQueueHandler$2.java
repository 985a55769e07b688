/*
 * Runnable posted to the focus thread just before a rule executes; it passes that rule's behaviour
 * id to the lifecycle helper's timed-task runner.
 */
package com.dradatro.android.common.behaviour2.queue;

import com.dradatro.android.common.ui.activities.base.DradatroBehaviourLifeCycleHelper;

class BehaviourQueueHandler$2 implements Runnable {
    public final long behaviourId;
    public final BehaviourQueueHandler queueHandler;

    public BehaviourQueueHandler$2(BehaviourQueueHandler handler, long behaviourId) {
        queueHandler = handler;
        this.behaviourId = behaviourId;
    }

    @Override
    public final void run() {
        DradatroBehaviourLifeCycleHelper.runTimedTask(behaviourId);
    }
}
