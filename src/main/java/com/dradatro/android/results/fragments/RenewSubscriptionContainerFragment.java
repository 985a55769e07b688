/*
 * Base for screens that reflect premium state. It records whether the user holds the
 * "bodyTransformationTrainingPlans" ability and whether a master-detail layout is in use. It calls
 * updatePremiumUi on each resume and after a successful purchase verification. updatePremiumUi is
 * empty here, so subclasses supply the actual UI change.
 */
package com.dradatro.android.results.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user.model.AbilityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenewSubscriptionContainerFragment extends ResultsFragment {

    /**
     * True only between onStart and onStop. Verification events received outside that window are
     * ignored and left sticky.
     */
    private boolean active;

    protected boolean hasAbilityTrainingsPlan;

    protected boolean isMasterDetailShown;

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        if (!active)
        {
            return;
        }
        // Removing the sticky event stops it from being delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);

        if (event.wasSuccessful())
        {
            hasAbilityTrainingsPlan = true;
            updatePremiumUi(true);
        }
        else
        {
            GoldUtils.showVerificationError(getActivity(), event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePremiumUi(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isMasterDetailShown = ResultsUtils.isMasterDetailLayout(getContext());
        AbilityUtil abilityUtil = AbilityUtil.getInstance();

        // Read once when the view is created. It is only set to true again by a successful
        // verification event.
        hasAbilityTrainingsPlan = abilityUtil.abilities.contains("bodyTransformationTrainingPlans");
    }

    /**
     * insideVerification is true when called from the verification handler and false when called
     * from onResume.
     */
    public void updatePremiumUi(boolean insideVerification) {
    }
}
