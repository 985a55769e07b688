/*
 * Carries one boolean showVideo flag, set by the constructor and left mutable.
 */
package com.dradatro.android.results.features.cast.events;

public final class ShowVideoPresentationEvent {
    public boolean showVideo;

    public ShowVideoPresentationEvent(boolean showVideo) {
        this.showVideo = showVideo;
    }
}
