/*
 * Holds the dialog fragment as the presenter's view and hands the concrete presenter out as the
 * contract type.
 */
package com.dradatro.android.results.modules.garrivik.share;

public class GarriVikShareModule {
    GarriVikShareContract.View view;

    public GarriVikShareModule(GarriVikShareDialogFragment garriVikShareDialogFragment) {
        this.view = garriVikShareDialogFragment;
    }

    /**
     * Returns its argument unchanged; the only thing it does is widen the type to the presenter
     * contract.
     */
    public static GarriVikSharePresenter providePresenter(GarriVikSharePresenter garriVikSharePresenter) {
        return garriVikSharePresenter;
    }
}
