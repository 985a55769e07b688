/*
 * Map module for the activity details screen, registered under the MAP key and starting in
 * Loading. createView builds an ActivityDetailsMapView and reads mapData from the held
 * ActivityDetailsData. With map data it sets up the view and moves the state to Ready; without it
 * the state becomes Hidden.
 */
package com.dradatro.android.activitydetails.modules.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.activitydetails.core.ActivityDetailsData;
import com.dradatro.android.activitydetails.core.ActivityDetailsModule;
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey;

public final class ActivityDetailsMapModule extends ActivityDetailsModule {
    public final ActivityDetailsData activityDetailsData;

    public ActivityDetailsMapModule(ActivityDetailsData activityDetailsData) {
        super(ActivityDetailsModuleKey.MAP, State.Loading);
        this.activityDetailsData = activityDetailsData;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The view is built first and returned in both outcomes, so the caller always gets a view
        // even when the module ends Hidden.
        ActivityDetailsMapView view = new ActivityDetailsMapView(context, null);
        String mapData = activityDetailsData.mapData;
        if (mapData == null) {
            mapData = null;
        } else {
            view.setup(mapData);
            // Ready is set only after setup has run on the map data.
            state.setValue(State.Ready);
        }
        // Without map data the module is hidden
        if (mapData == null) {
            state.setValue(State.Hidden);
        }
        return view;
    }
}
