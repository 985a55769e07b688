/*
 * Click listener that passes a tap to AppStartTourActivity.onNextClicked, along with the presenter
 * it captured when it was built.
 */
package com.dradatro.android.results.features.appstarttour;

import android.view.View;

final /* synthetic */ class AppStartTourActivity$$Lambda$0 implements View.OnClickListener {
    private final AppStartTourPresenter presenter;

    AppStartTourActivity$$Lambda$0(AppStartTourPresenter appStartTourPresenter) {
        this.presenter = appStartTourPresenter;
    }

    @Override
    public final void onClick(View view) {
        AppStartTourActivity.onNextClicked(this.presenter);
    }
}
