/*
 * Holds the view that a presenter is built for, which
 * ProgressPicWeightFatModule_ProvideViewFactory reads, and passes a ProgressPicWeightPresenter
 * through unchanged.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

public class ProgressPicWeightFatModule {

    ProgressPicWeightFatContract.View view;

    public ProgressPicWeightFatModule(BodyWeightFatView view) {
        this.view = view;
    }

    public static ProgressPicWeightPresenter providePresenter(ProgressPicWeightPresenter presenter) {
        return presenter;
    }
}
