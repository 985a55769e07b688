/*
 * Event carrying one package-private int, set only by its constructor.
 */
package com.dradatro.android.results.features.trainingplan.events;

public class TrainingplanStretchingDoneEvent {
    int value;

    public TrainingplanStretchingDoneEvent(int value) {
        this.value = value;
    }
}
