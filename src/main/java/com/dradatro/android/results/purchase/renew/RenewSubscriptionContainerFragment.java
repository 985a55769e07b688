package com.dradatro.android.results.purchase.renew;

import android.os.Bundle;
import android.view.View;

import com.dradatro.android.constants.Ability;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Container for the renew-subscription screen that records the layout mode and the training plan
 * flag.
 */
public class RenewSubscriptionContainerFragment extends ResultsFragment {
    private boolean active;
    public boolean hasAbilityTrainingsPlan;
    public boolean isMasterDetailShown;
    private UserRepo userRepo = UserServiceLocator.getUserRepo();

    /**
     * Runs on the main thread per the subscription mode. The handler body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent goldPurchaseVerificationDoneEvent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        this.active = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.active = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Recomputed on each view creation, so it follows configuration changes such as rotation.
        this.isMasterDetailShown = ResultsUtils.isMasterDetailLayout(getContext());
        this.userRepo.abilities.invoke().contains(Ability.BODY_TRANSFORMATION_TRAINING_PLANS);
        this.hasAbilityTrainingsPlan = true;
    }

    public void updatePremiumUi(boolean z) {
    }
}
