/*
 * Dagger factory that builds a GarriVikFullScreenPresenter from providers of the picture list, the
 * start position and the view. Each get call queries the three providers again and constructs a
 * new presenter. Its constructor immediately pushes the list and position into the view, so
 * calling get has visible effects.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class GarriVikFullScreenPresenter_Factory implements Factory {
    private final Provider<List<ProgressPic.Row>> garriVikProvider;
    private final Provider<Integer> positionProvider;
    private final Provider<GarriVikFullScreenContract.View> viewProvider;

    private GarriVikFullScreenPresenter_Factory(Provider<List<ProgressPic.Row>> garriVikProvider, Provider<Integer> positionProvider, Provider<GarriVikFullScreenContract.View> viewProvider) {
        assert garriVikProvider != null;
        this.garriVikProvider = garriVikProvider;
        assert positionProvider != null;
        this.positionProvider = positionProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    public static GarriVikFullScreenPresenter_Factory create(Provider garriVikProvider, Provider positionProvider, Provider viewProvider) {
        return new GarriVikFullScreenPresenter_Factory(garriVikProvider, positionProvider, viewProvider);
    }

    @Override
    public final Object get() {
        // The Integer from positionProvider is unboxed into the int parameter, so a null value
        // would throw NullPointerException.
        return new GarriVikFullScreenPresenter(garriVikProvider.get(), positionProvider.get(), viewProvider.get());
    }

}
