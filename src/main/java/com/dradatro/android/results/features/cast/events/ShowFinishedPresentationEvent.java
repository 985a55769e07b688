/*
 * Carries one boolean finished flag, set by the constructor and left mutable.
 */
package com.dradatro.android.results.features.cast.events;

public final class ShowFinishedPresentationEvent {
    public boolean finished;

    public ShowFinishedPresentationEvent(boolean finished) {
        this.finished = finished;

    }
}
