/*
 * Click listener that binds an activity and an integer index at construction, then on each click
 * passes the clicked view to one of nine static activity handlers. One class serves every button,
 * so the index given at construction decides which handler a given view triggers.
 */
package com.dradatro.android.results.features.garrivik.camera;

import android.view.View;

/**
 * Forwards a view click to the activity's click handler selected by the action index.
 */
public final class CameraActivityClickListener implements View.OnClickListener {
    public final int action;

    public final GarriVikCameraActivity activity;


    public CameraActivityClickListener(GarriVikCameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        // Indices 0 to 7 map to their own handlers; any other value, such as 8, 9 or -1, reaches
        // onViewClickAction8 through the default branch.
        switch (action) {
            case 0:
                GarriVikCameraActivity.onViewClickAction0(activity, view);
                return;
            case 1:
                GarriVikCameraActivity.onViewClickAction1(activity, view);
                return;
            case 2:
                GarriVikCameraActivity.onViewClickAction2(activity, view);
                return;
            case 3:
                GarriVikCameraActivity.onViewClickAction3(activity, view);
                return;
            case 4:
                GarriVikCameraActivity.onViewClickAction4(activity, view);
                return;
            case 5:
                GarriVikCameraActivity.onViewClickAction5(activity, view);
                return;
            case 6:
                GarriVikCameraActivity.onViewClickAction6(activity, view);
                return;
            case 7:
                GarriVikCameraActivity.onViewClickAction7(activity, view);
                return;
            default:
                GarriVikCameraActivity.onViewClickAction8(activity, view);
                return;
        }
    }
}
