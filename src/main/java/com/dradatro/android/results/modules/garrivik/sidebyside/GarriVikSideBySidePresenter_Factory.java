/*
 * Dagger factory that builds a new GarriVikSideBySidePresenter on every get from two providers,
 * the picture list and the View. The presenter's constructor calls refresh, so creating it already
 * pushes the before and after data into the View.
 */
package com.dradatro.android.results.modules.garrivik.sidebyside;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class GarriVikSideBySidePresenter_Factory implements Factory<GarriVikSideBySidePresenter> {
    private final Provider<List<ProgressPic.Row>> garriVikProvider;
    private final Provider<GarriVikSideBySideContract.View> viewProvider;

    private GarriVikSideBySidePresenter_Factory(Provider<List<ProgressPic.Row>> garriVikProvider, Provider<GarriVikSideBySideContract.View> viewProvider) {
        // Both asserts only run when assertions are enabled.
        assert garriVikProvider != null;
        this.garriVikProvider = garriVikProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    public static GarriVikSideBySidePresenter_Factory create(Provider<List<ProgressPic.Row>> garriVikProvider, Provider<GarriVikSideBySideContract.View> viewProvider) {
        return new GarriVikSideBySidePresenter_Factory(garriVikProvider, viewProvider);
    }

    @Override
    public final GarriVikSideBySidePresenter get() {
        // The list provider may yield null; the constructor accepts it, and refresh then renders
        // nothing.
        return new GarriVikSideBySidePresenter(this.garriVikProvider.get(), (GarriVikSideBySideContract.View) this.viewProvider.get());
    }
}
