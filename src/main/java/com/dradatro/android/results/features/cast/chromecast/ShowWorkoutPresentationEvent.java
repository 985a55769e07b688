/*
 * Wraps one boolean visibility flag in a public field set by the constructor.
 */
package com.dradatro.android.results.features.cast.chromecast;

public class ShowWorkoutPresentationEvent {
    public boolean visible;

    public ShowWorkoutPresentationEvent(boolean visible) {
        this.visible = visible;
    }
}
