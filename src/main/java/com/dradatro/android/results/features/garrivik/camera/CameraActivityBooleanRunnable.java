/*
 * Runnable that captures an activity and a boolean flag and, when run, passes the flag to one of
 * two static activity actions chosen by an integer index.
 */
package com.dradatro.android.results.features.garrivik.camera;

/**
 * Runs the activity's boolean-taking action selected by the action index.
 */
public final class CameraActivityBooleanRunnable implements Runnable {
    public final int action;

    public final GarriVikCameraActivity activity;

    public final boolean enabled;


    public CameraActivityBooleanRunnable(GarriVikCameraActivity activity, boolean enabled, int action) {
        this.action = action;
        this.activity = activity;
        this.enabled = enabled;
    }


    @Override
    public final void run() {
        // Index 0 selects runBooleanAction0; every other value, including negatives, falls through
        // to runBooleanAction1.
        switch (action) {
            case 0:
                GarriVikCameraActivity.runBooleanAction0(activity, enabled);
                return;
            default:
                GarriVikCameraActivity.runBooleanAction1(activity, enabled);
        }
    }
}
