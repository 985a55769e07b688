/*
 * Holds the activity, the picture list and the start position as the values the full-screen
 * presenter depends on; the activity doubles as the view.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.util.List;

public class GarriVikFullScreenModule {
    final List<ProgressPic.Row> garriVik;
    final int position;
    GarriVikFullScreenContract.View view;

    public GarriVikFullScreenModule(ProgressPicFullScreenActivity activity, List progressPicList, int position) {
        this.view = activity;
        this.garriVik = progressPicList;
        this.position = position;
    }

    /**
     * Hands the injected presenter back unchanged.
     */
    public static GarriVikFullScreenPresenter providePresenter(GarriVikFullScreenPresenter presenter) {
        return presenter;
    }
}
