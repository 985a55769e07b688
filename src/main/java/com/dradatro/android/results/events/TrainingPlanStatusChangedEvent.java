package com.dradatro.android.results.events;

/**
 * general empty event to inform about plan status change
 */
public class TrainingPlanStatusChangedEvent
{

}
