/*
 * Declares the injection entry point that fills the dependencies of a
 * ProgressPicFullScreenActivity.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

public interface GarriVikFullScreenComponent
{
    void inject(ProgressPicFullScreenActivity activity);
}
