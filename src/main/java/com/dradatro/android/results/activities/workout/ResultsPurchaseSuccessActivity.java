/*
 * Customizes the shared purchase-success screen for this app and decides where the user goes after
 * closing it. onPostCreate applies gold colors and picks the primary button text from whether the
 * current training plan has begun. Every exit path posts DrawerItemsChangedEvent and
 * PurchaseClosedEvent, which refresh the drawer and close PremiumPurchaseActivity. The not-now
 * path then opens, in order of preference, the main screen, the ObreTro screen, or the fitness
 * test.
 */
package com.dradatro.android.results.activities.workout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.dradatro.android.common.ui.activities.PurchaseSuccessActivity;
import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.results.activities.FitnessTestActivity;
import com.dradatro.android.results.activities.MainActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.modules.obretro.ObreTroFragment;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.R;

import org.greenrobot.eventbus.EventBus;

public class ResultsPurchaseSuccessActivity extends PurchaseSuccessActivity {

    /**
     * This flag is set in onPostCreate and read in onNotNowClicked. It stays false until
     * onPostCreate has run.
     */
    private boolean isTrainingPlanStarted;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        EventBus.getDefault().post(new DrawerItemsChangedEvent());
        EventBus.getDefault().post(new PurchaseClosedEvent());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The plan counts as started once its current week is above zero. For example, week 0
        // gives false and the label "continue to plan", while week 3 gives true and the label
        // "continue".
        isTrainingPlanStarted = TrainingPlanContentProviderManager.getInstance(this).getCurrentWeek(ResultsUtils.getCurrentTrainingPlanId()) > 0;

        iconView.setBorderColor(ContextCompat.getColor(this, R.color.gold));
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.accent_gold));
        secondaryButton.setText(com.dradatro.android.common.R.string.not_now);

        // These resources come from different R classes, because the continue-to-plan string is
        // defined in the results module.
        if (isTrainingPlanStarted) {
            primaryButton.setText(com.dradatro.android.common.R.string.continue_action);
        } else {
            primaryButton.setText(com.dradatro.android.results.R.string.continue_to_plan);
        }
    }

    @Override
    public final void onNotNowClicked() {
        finish();

        EventBus.getDefault().post(new DrawerItemsChangedEvent());
        EventBus.getDefault().post(new PurchaseClosedEvent());

        if (isTrainingPlanStarted) {
            Intent mainActivityIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity by closing the activities stacked
            // above it, instead of adding another copy on top.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainActivityIntent);
            EventBus.getDefault().post(new ChangeDrawerItemEvent(100));
        } else {
            // If the plan has not started, a finished assessment leads to the plan screen;
            // otherwise the user is sent to take the fitness test first.
            if (FitnessTestContentProviderManager.getInstance(this).isCurrentAssessmentTestFinished()) {
                Intent intent = TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(this, ObreTroFragment.class);
                startActivity(intent);
            } else {
                Intent fitnessTestIntent = new Intent(this, FitnessTestActivity.class);
                startActivity(fitnessTestIntent);
            }
        }
    }

    @Override
    public final void onContinueClicked() {
        // Both events are posted before finishing, so the drawer and the purchase host react while
        // this screen is still closing.
        EventBus.getDefault().post(new DrawerItemsChangedEvent());
        EventBus.getDefault().post(new PurchaseClosedEvent());
        finish();
    }

    /**
     * This is a non-static inner class, so each instance is created through an enclosing activity
     * instance. Subscribers match it by type, as in PremiumPurchaseActivity.onEvent.
     */
    public class PurchaseClosedEvent {
    }

}
