package com.dradatro.android.results.purchase;

import android.os.Bundle;

import com.dradatro.android.common.ui.activities.PurchaseSuccessActivity;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.zendesk.R;

import org.greenrobot.eventbus.EventBus;

public class ResultsPurchaseSuccessActivity extends PurchaseSuccessActivity {
    public boolean hasTrainingPlanWeek;
    public UserRepo userRepo = UserServiceLocator.getUserRepo();

    @Override
    public void onPrimaryAction() {
        finish();
    }

    @Override
    public void onSecondaryAction() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Posted before the base teardown, whichever button finished the screen, so subscribers
        // learn the purchase screen closed.
        EventBus.getDefault().post(new PurchaseClosedEvent());
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Any current week above zero counts as having a training plan. This needs the user id to
        // be available at post-create.
        this.hasTrainingPlanWeek = TrainingPlanContentProviderManager.getInstance(this).getCurrentWeek(this.userRepo.userId.invoke().longValue()) > 0;
        this.iconView.setBorderColor(getColor(R.color.gold));
        this.backgroundView.setBackgroundColor(getColor(R.color.teal));
        this.okButton.setTextColor(getColor(R.color.teal));
        this.secondaryActionButton.setText(com.dradatro.android.results.lite.R.string.not_now);
        // Otherwise the primary button keeps the text set by the base activity.
        if (this.hasTrainingPlanWeek) {
            this.okButton.setText(com.dradatro.android.results.lite.R.string.continue_action);
        }
    }

    public class PurchaseClosedEvent {}
}
