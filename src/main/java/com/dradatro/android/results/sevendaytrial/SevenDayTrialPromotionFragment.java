/*
 * Shows the trial promotion inside PremiumPurchaseActivity, which is started through getIntent
 * with an origin code stored in the arguments. When the view is created, it sets the gender flag
 * on the data binding and wires the purchase buttons to a SevenDayTrialPromotionPaywallConfig with
 * this fragment as callback. It then clears the activity title, records the showing for its origin
 * in SevenDayTrialSettings, and posts a screen-view event on the EventBus. SevenDayTrialRuleset
 * reads these recorded counts and days to decide whether the promotion may appear again.
 */
package com.dradatro.android.results.sevendaytrial;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.dradatro.android.common.paywall.PurchaseCallback;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.fragments.ResultsPurchaseFragment;
import com.dradatro.android.results.lite.databinding.FragmentSevenDayTrialPromotionBinding;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.User;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;

public class SevenDayTrialPromotionFragment extends ResultsPurchaseFragment implements PurchaseCallback {

    public static final int ORIGIN_APPSTART = 0;
    public static final int ORIGIN_AFTER_WORKOUT = 1;
    private static final String EXTRA_ORIGIN = "origin";
    private static final String SCREEN_VIEW_NAME = "trial_promotion_12_month";
    FragmentSevenDayTrialPromotionBinding binding;

    @Override
    public <T extends ViewDataBinding> void setViewBinding(final T binding) {
        // The cast expects the binding generated for this fragment's layout, and any other binding
        // type throws ClassCastException.
        this.binding = (FragmentSevenDayTrialPromotionBinding) binding;
    }

    public static Intent getIntent(Context context, int origin) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_ORIGIN, origin);
        return PremiumPurchaseActivity.createIntent(context, SevenDayTrialPromotionFragment.class, extras);
    }

    @Override
    protected boolean useAndroidDataBinding() {
        return true;
    }

    /**
     * Each call adds one to the origin's shown count and stores today's day of year. For example,
     * an app-start showing on day 45 with a count of 2 leaves the count at 3 and the last day at
     * 45. Without arguments nothing is recorded. An origin other than the two constants also
     * records nothing.
     */
    private void updateScreenShown() {
        if (getArguments() == null) {
            return;
        }
        // If the origin key is absent, getInt returns 0, so the showing counts as an app start.
        int origin = getArguments().getInt(EXTRA_ORIGIN);
        Calendar instance = GregorianCalendar.getInstance();
        SevenDayTrialSettings instance1 = SevenDayTrialSettings.getInstance();

        switch (origin) {
            case ORIGIN_APPSTART:
                instance1.appStartShownCount.set(instance1.appStartShownCount.get() + 1);
                instance1.lastAppStartShownDay.set(instance.get(Calendar.DAY_OF_YEAR));
                break;
            case ORIGIN_AFTER_WORKOUT:
                instance1.afterWorkoutShownCount.set(instance1.afterWorkoutShownCount.get() + 1);
                instance1.lastAfterWorkoutShownDay.set(instance.get(Calendar.DAY_OF_YEAR));
                break;
        }
    }

    @Override
    public String getTrialPurchasedApptimizeEvent() {
        return "premium_trial_started_promoscreen_any";
    }

    @Override
    public void onPurchaseClicked(final String sku, final int position) {
        PurchaseUtil.purchase(getActivity(), sku, position);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String id = User.getInstance().gender.get();
        binding.setMale(id.equalsIgnoreCase("M"));
        SevenDayTrialPromotionPaywallConfig paywallConfig = new SevenDayTrialPromotionPaywallConfig(getContext());
        binding.purchaseButtons.setup(paywallConfig, this);

        getActivity().setTitle("");
        // Recording happens on every view creation, so if the view is recreated, one visit can
        // raise the count more than once.
        updateScreenShown();
        EventBus.getDefault().post(new ReportScreenViewEvent(SCREEN_VIEW_NAME));
    }
}
