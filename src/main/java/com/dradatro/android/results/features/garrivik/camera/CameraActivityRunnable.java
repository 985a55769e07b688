/*
 * Runnable that stores an activity and an action index and, when run, invokes one of two static
 * activity actions.
 */
package com.dradatro.android.results.features.garrivik.camera;

/**
 * Runs the activity's action selected by the action index.
 */
public final class CameraActivityRunnable implements Runnable {
    public final int action;

    public final GarriVikCameraActivity activity;


    public CameraActivityRunnable(GarriVikCameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void run() {
        // Only index 0 selects runAction0; every other value runs runAction1.
        switch (action) {
            case 0:
                GarriVikCameraActivity.runAction0(activity);
                return;
            default:
                GarriVikCameraActivity.runAction1(activity);
        }
    }
}
