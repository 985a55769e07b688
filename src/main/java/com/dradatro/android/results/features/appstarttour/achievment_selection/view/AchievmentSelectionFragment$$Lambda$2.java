/*
 * Click listener that keeps the presenter it was built with. On any click it calls
 * AchievmentSelectionFragment.clickStayFit, which runs selectStayFit. The fragment sets it on
 * thirdButton, so that button stores "stay_fit".
 */
package com.dradatro.android.results.features.appstarttour.achievment_selection.view;

import android.view.View;

import com.dradatro.android.results.features.appstarttour.achievment_selection.presenter.AchievmentSelectionPresenter;

final class AchievmentSelectionFragment$$Lambda$2 implements View.OnClickListener {
    private final AchievmentSelectionPresenter presenter;

    AchievmentSelectionFragment$$Lambda$2(AchievmentSelectionPresenter achievmentSelectionPresenter) {
        this.presenter = achievmentSelectionPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AchievmentSelectionFragment.clickStayFit(this.presenter);
    }
}
