/*
 * Click listener that keeps the presenter it was built with. On any click it calls
 * AchievmentSelectionFragment.clickLoseWeight, which runs selectLoseWeight. The fragment sets it
 * on firstButton, so that button stores "lose_weight".
 */
package com.dradatro.android.results.features.appstarttour.achievment_selection.view;

import android.view.View;

import com.dradatro.android.results.features.appstarttour.achievment_selection.presenter.AchievmentSelectionPresenter;

final class AchievmentSelectionFragment$$Lambda$1 implements View.OnClickListener {
    private final AchievmentSelectionPresenter presenter;

    AchievmentSelectionFragment$$Lambda$1(AchievmentSelectionPresenter achievmentSelectionPresenter) {
        this.presenter = achievmentSelectionPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AchievmentSelectionFragment.clickLoseWeight(this.presenter);
    }
}
