package com.dradatro.android.common.behaviour2.queue;

import android.app.Activity;
import android.content.Context;

public class BehaviourHandler {

    public final BehaviourQueueHandler queueHandler;

    public BehaviourHandler(ActivityBehaviourQueueHandler queueHandler) {
        this.queueHandler = queueHandler;
    }

    public static BehaviourHandler create(Activity activity) {
        return new BehaviourHandler(new ActivityBehaviourQueueHandler(activity));
    }

    /**
     * Clears the complete queue.
     */
    public final void clearQueue() {
        queueHandler.queue.clear();
        queueHandler.processQueue();
    }

    /**
     * Enables or disables processing; when enabled, an idle queue starts processing again.
     */
    public final void setEnabled(boolean enabled) {
        queueHandler.enabled = enabled;

        if (enabled) {
            synchronized (queueHandler) {
                if (!queueHandler.processing) {
                    queueHandler.processing = true;
                    queueHandler.processQueue();
                }
            }
        }
    }

    /**
     * Processes the queue again, reading the stored behaviours anew.
     */
    public final void refreshAll(Context context) {
        queueHandler.processQueue();
    }
}
