/*
 * Supplies a weight and fat screen's view and presenter: provideView returns whatever the public
 * view field holds when it runs, and providePresenter returns its concrete argument typed as the
 * contract interface.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues;

import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatContract.Presenter;
import com.dradatro.android.results.features.garrivik.camera.bodyValues.ProgressPicWeightFatContract.View;

public class ProgressPicWeightFatModule {
    public View view;

    public ProgressPicWeightFatModule(View view) {
        this.view = view;
    }

    public Presenter providePresenter(ProgressPicWeightPresenter progressPicWeightPresenter) {
        return progressPicWeightPresenter;
    }

    public View provideView() {
        return this.view;
    }
}
