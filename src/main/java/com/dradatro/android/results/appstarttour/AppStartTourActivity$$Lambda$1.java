/*
 * Click listener that keeps an AppStartTourPresenter and passes it to
 * AppStartTourActivity.access$4000 on every click, ignoring which view was clicked.
 */
package com.dradatro.android.results.appstarttour;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class AppStartTourActivity$$Lambda$1 implements View.OnClickListener {
    private final AppStartTourPresenter presenter;

    private AppStartTourActivity$$Lambda$1(AppStartTourPresenter appStartTourPresenter) {
        this.presenter = appStartTourPresenter;
    }

    /**
     * Each call wraps the given presenter in a new listener.
     */
    public static AppStartTourActivity$$Lambda$1 create(AppStartTourPresenter appStartTourPresenter) {
        return new AppStartTourActivity$$Lambda$1(appStartTourPresenter);
    }

    @Override
    @LambdaForm$Hidden
    public final void onClick(View view) {
        AppStartTourActivity.access$4000(this.presenter);
    }
}
