/*
 * Event with no fields; receivers can tell it only by its type.
 */
package com.dradatro.android.results.features.trainingplan.events;

public class AnimateTrainingPlanProgressEvent {
    public AnimateTrainingPlanProgressEvent() {
    }
}
