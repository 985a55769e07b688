/*
 * Tracks whether the user has a given ability and whether a master-detail layout is shown, and
 * reacts to purchase verification results while the fragment is started. The active flag is set in
 * onStart and cleared in onStop, and it gates the event handler. A successful verification sets
 * the ability flag and calls updatePremiumUi(true), while onResume calls it with false.
 * updatePremiumUi has an empty body here, so any visible change comes from an override.
 */
package com.dradatro.android.results.purchase.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user.model.AbilityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenewSubscriptionContainerFragment extends ResultsFragment {
    protected boolean hasAbilityTrainingsPlan;
    protected boolean isMasterDetailShown;

    private boolean active;

    /**
     * Consumes the sticky verification event so the same result is not handled twice; an event
     * that arrives while stopped is ignored and stays posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        if (!this.active) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(event);
        if (event.wasSuccessful()) {
            this.hasAbilityTrainingsPlan = true;
            updatePremiumUi(true);
            return;
        }
        GoldUtils.handleVerificationError(getActivity(), event);
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePremiumUi(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        this.active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.active = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isMasterDetailShown = ResultsUtils.isMasterDetailShown(getContext());
        // The ability flag is read from the shared ability list each time the view is created;
        // after that, only a successful verification changes it.
        this.hasAbilityTrainingsPlan = AbilityUtil.getInstance().abilities.contains("bodyTransformationTrainingPlans");
    }

    public void updatePremiumUi(boolean purchaseCompleted) {
    }
}
