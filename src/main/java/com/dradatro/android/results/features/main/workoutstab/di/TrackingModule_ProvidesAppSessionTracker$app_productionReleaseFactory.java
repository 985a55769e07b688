/*
 * Dagger factory that produces an AppSessionTracker on demand. It takes the tracker from the
 * TrackingModule it was built with and checks the result for null before returning it.
 */
package com.dradatro.android.results.features.main.workoutstab.di;

import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import dagger.internal.Factory;

public final class TrackingModule_ProvidesAppSessionTracker$app_productionReleaseFactory implements Factory {
    public final TrackingModule trackingModule;

    public TrackingModule_ProvidesAppSessionTracker$app_productionReleaseFactory(TrackingModule trackingModule) {
        this.trackingModule = trackingModule;
    }

    @Override
    public Object get() {
        // Nothing is cached here, so each get call asks the module again, and the module decides
        // whether the tracker is shared.
        AppSessionTracker appSessionTracker = trackingModule.getAppSessionTracker();
        ResultsTrackingHelper.checkNotNull(appSessionTracker, "Cannot return null from a non-@Nullable @Provides method");
        return appSessionTracker;
    }
}
