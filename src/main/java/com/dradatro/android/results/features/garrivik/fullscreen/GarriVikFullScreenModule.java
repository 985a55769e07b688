/*
 * Supplies the dependencies of the full-screen picture screen. Its provide methods hand back the
 * view, picture list and start position given at construction, and providePresenter exposes the
 * concrete presenter as the contract's Presenter type.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.List;

public class GarriVikFullScreenModule
{

    GarriVikFullScreenContract.View view;
    private final List<ProgressPic.Row> garriVik;
    private final int position;

    public GarriVikFullScreenModule(GarriVikFullScreenContract.View view, List<ProgressPic.Row> garriVik, int position)
    {
        this.view = view;
        this.garriVik = garriVik;
        this.position = position;
    }

    /**
     * The presenter arrives already built, so this only narrows it to the interface.
     */
    public GarriVikFullScreenContract.Presenter providePresenter(GarriVikFullScreenPresenter garriVikPresenter)
    {
        return garriVikPresenter;
    }

    public GarriVikFullScreenContract.View provideView()
    {
        return view;
    }

    List<ProgressPic.Row> provideGarriVik()
    {
        return garriVik;
    }

    /**
     * Returns a primitive, so the position factory's null check always passes.
     */
    int providePosition()
    {
        return position;
    }
}
