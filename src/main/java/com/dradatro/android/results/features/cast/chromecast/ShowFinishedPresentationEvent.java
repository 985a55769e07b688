/*
 * Carries one visibility flag in a public field set by the constructor.
 */
package com.dradatro.android.results.features.cast.chromecast;

public class ShowFinishedPresentationEvent {
    public boolean visible;

    public ShowFinishedPresentationEvent(boolean visible) {
        this.visible = visible;
    }
}
