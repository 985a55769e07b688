package com.dradatro.android.results.features.garrivik.sidebyside;

import android.support.annotation.Nullable;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import dagger.Module;
import dagger.Provides;

import java.util.List;

/**
 * Supplies the view and the optional picture list from outside the graph. It also binds the
 * presenter interface to its concrete class.
 */
@Module
public class GarriVikSideBySideModule {
    GarriVikSideBySideContract.View view;
    private final List<ProgressPic.Row> garriVik;

    /**
     * garriVik may be null. It is passed on unchanged, so every consumer must accept null. The
     * view is not checked here.
     */
    public GarriVikSideBySideModule(GarriVikSideBySideContract.View view, @Nullable List<ProgressPic.Row> garriVik) {
        this.view = view;
        this.garriVik = garriVik;
    }

    @Provides
    public GarriVikSideBySideContract.View getView() {
        return this.view;
    }

    @Provides
    public GarriVikSideBySideContract.Presenter providePresenter(GarriVikSideBySidePresenter presenter) {
        return presenter;
    }

    @Provides
    @Nullable
    List<ProgressPic.Row> getGarriVik() {
        return this.garriVik;
    }
}
