package com.dradatro.android.results.modules.garrivik.sidebyside;

import android.support.annotation.Nullable;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.util.List;

/**
 * The Dagger-Module for the {@link GarriVikSideBySideFragment}.
 */
public class GarriVikSideBySideModule {

    /**
     * Read by the provide factories. The view must be non-null, while garriVik may be null.
     */
    GarriVikSideBySideContract.View view;
    final List<ProgressPic.Row> garriVik;

    public GarriVikSideBySideModule(GarriVikSideBySideFragment garriVikSideBySideFragment, @Nullable List<ProgressPic.Row> garriVik) {
        this.view = garriVikSideBySideFragment;
        this.garriVik = garriVik;
    }

    /**
     * Exposes the concrete presenter as the contract's Presenter type.
     */
    public static GarriVikSideBySidePresenter providePresenter(GarriVikSideBySidePresenter presenter) {
        return presenter;
    }
}
