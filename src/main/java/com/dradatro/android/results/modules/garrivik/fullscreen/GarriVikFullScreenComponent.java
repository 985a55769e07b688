/*
 * Declares one method that takes a ProgressPicFullScreenActivity to inject into.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

public interface GarriVikFullScreenComponent {
    void inject(ProgressPicFullScreenActivity progressPicFullScreenActivity);
}
