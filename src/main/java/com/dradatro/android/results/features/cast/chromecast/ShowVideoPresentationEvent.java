/*
 * Holds one visibility flag, stored by the constructor in a public field.
 */
package com.dradatro.android.results.features.cast.chromecast;

public class ShowVideoPresentationEvent {
    public boolean visible;

    public ShowVideoPresentationEvent(boolean visible) {
        this.visible = visible;
    }
}
