package com.dradatro.android.common.ui.activities.base;

import android.app.Activity;

import com.dradatro.android.common.behaviour.BaseRule;

/**
 * Posted on the EventBus when a screen has new behaviour rules to show (e.g. an onboarding bubble
 * on a share switch); {@link DradatroBehaviourLifeCycleHelper} then refreshes the behaviour of that
 * activity.
 */
public class BehaviourEvent {

    public final Activity activity;
    public final long behaviourId;
    public final BaseRule[] rules;

    public BehaviourEvent(Activity activity, long behaviourId, BaseRule[] rules) {
        this.activity = activity;
        this.behaviourId = behaviourId;
        this.rules = rules;
    }
}
