/*
 * Ties a behaviour queue's liveness to an Activity, so queued rules stop running once it is null
 * or finishing.
 */
package com.dradatro.android.common.behaviour2.queue;

import android.app.Activity;

class ActivityBehaviourQueueHandler extends BehaviourQueueHandler {

    public final Activity activity;

    public ActivityBehaviourQueueHandler(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean isAlive() {
        return activity != null && !activity.isFinishing();
    }
}
