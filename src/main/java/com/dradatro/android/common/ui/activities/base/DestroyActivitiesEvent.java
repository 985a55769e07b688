package com.dradatro.android.common.ui.activities.base;

/**
 * Posted on the EventBus by {@link DradatroBehaviourLifeCycleHelper} when its timed or counted task
 * runs out.
 */
public class DestroyActivitiesEvent {
}
