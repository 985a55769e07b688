/*
 * Runnable that captures an activity, an integer value and an action index, so work can be posted
 * for later and still carry its argument. When run it calls one of nine static activity actions
 * with the stored value.
 */
package com.dradatro.android.results.features.garrivik.camera;

/**
 * Runs the activity's int-taking action selected by the action index.
 */
public final class CameraActivityIntRunnable implements Runnable {
    public final int action;

    public final GarriVikCameraActivity activity;

    /**
     * Argument handed unchanged to whichever action runs.
     */
    public final int value;


    public CameraActivityIntRunnable(GarriVikCameraActivity activity, int value, int action) {
        this.action = action;
        this.activity = activity;
        this.value = value;
    }


    @Override
    public final void run() {
        // Indices 0 to 7 each select their own action; any other index, including 8 and negatives,
        // goes to runIntAction8 via the default branch.
        switch (action) {
            case 0:
                GarriVikCameraActivity.runIntAction0(activity, value);
                return;
            case 1:
                GarriVikCameraActivity.runIntAction1(activity, value);
                return;
            case 2:
                GarriVikCameraActivity.runIntAction2(activity, value);
                return;
            case 3:
                GarriVikCameraActivity.runIntAction3(activity, value);
                return;
            case 4:
                GarriVikCameraActivity.runIntAction4(activity, value);
                return;
            case 5:
                GarriVikCameraActivity.runIntAction5(activity, value);
                return;
            case 6:
                GarriVikCameraActivity.runIntAction6(activity, value);
                return;
            case 7:
                GarriVikCameraActivity.runIntAction7(activity, value);
                return;
            default:
                GarriVikCameraActivity.runIntAction8(activity, value);
        }
    }
}
