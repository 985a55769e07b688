/*
 * Shows the trial promotion screen, opened through PremiumPurchaseActivity with an origin argument
 * of app start or after workout. Once its data-bound view exists, it passes the user's gender to
 * the layout and sets up the purchase buttons with a SevenDayTrialPromotionPaywallConfig. It then
 * clears the activity title, records the showing for that origin in SevenDayTrialSettings and
 * posts a screen-view event. SevenDayTrialRuleset reads those recorded counts and days to decide
 * whether the promo may appear again.
 */
package com.dradatro.android.results.features.upselling.sevendaytrial;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.dradatro.android.common.paywall.PurchaseCallback;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.results.lite.databinding.FragmentSevenDayTrialPromotionBinding;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.User;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Trial promo screen.
 * <p>
 * It's shown for these products in this order:
 * <ol>
 * <li><b>One year Trial</b>: discounted {@code SkuType.TRIAL_ONE_YEAR_DISCOUNTED},
 * regular pricing {@code SkuType.TRIAL_ONE_YEAR},</li>
 * <li><b>One year</b>: discounted pricing {@code SkuType.ONE_YEAR_DISCOUNTED},</li>
 * <li><b>One year</b>: regular pricing {@code SkuType.ONE_YEAR}</li>
 * </ol>
 */
public class SevenDayTrialPromotionFragment extends ResultsPurchaseFragment implements PurchaseCallback {
    /**
     * Origin values stored under EXTRA_ORIGIN; updateScreenShown updates only the counters that
     * belong to the given origin.
     */
    public static final int ORIGIN_APPSTART = 0;
    public static final int ORIGIN_AFTER_WORKOUT = 1;
    private static final String EXTRA_ORIGIN = "origin";
    private static final String SCREEN_VIEW_NAME = "trial_promotion_12_month";

    FragmentSevenDayTrialPromotionBinding binding;

    /**
     * The bundle and this class go to PremiumPurchaseActivity.createIntentWithBundle;
     * updateScreenShown later reads the origin back from getArguments().
     */
    public static Intent getIntent(Context context, int origin) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ORIGIN, origin);
        return PremiumPurchaseActivity.createIntentWithBundle(context, SevenDayTrialPromotionFragment.class,
                bundle);
    }

    private void updateScreenShown() {
        // Without arguments nothing is recorded. If the arguments lack the origin key, getInt
        // returns 0, which counts as ORIGIN_APPSTART.
        if (getArguments() == null) {
            return;
        }

        int origin = getArguments().getInt(EXTRA_ORIGIN);

        Calendar calendar = GregorianCalendar.getInstance();
        SevenDayTrialSettings sevenDayTrialSettings = SevenDayTrialSettings.getInstance();

        // An origin value other than the two constants matches no case and changes nothing.
        switch (origin) {
            case ORIGIN_APPSTART:
                // Example: a shown count of 2 becomes 3, and on day 36 of the year the last day
                // becomes 36, so shouldShowAppStartPromo returns false for the rest of that day.
                sevenDayTrialSettings.appStartShownCount.set(sevenDayTrialSettings.appStartShownCount.get() + 1);
                sevenDayTrialSettings.appStartLastDay.set(calendar.get(GregorianCalendar.DAY_OF_YEAR));
                break;
            case ORIGIN_AFTER_WORKOUT:
                sevenDayTrialSettings.afterWorkoutShownCount.set(sevenDayTrialSettings.afterWorkoutShownCount.get() + 1);
                sevenDayTrialSettings.afterWorkoutLastDay.set(calendar.get(GregorianCalendar.DAY_OF_YEAR));
                break;
        }
    }

    @Override
    protected boolean useAndroidDataBinding() {
        return true;
    }

    @Override
    public <T extends ViewDataBinding> void setViewBinding(T binding) {
        // onViewCreated reads this field, so the binding has to be set before that runs.
        this.binding = (FragmentSevenDayTrialPromotionBinding) binding;
    }

    @Override
    public String getTrialPurchasedApptimizeEvent() {
        return "premium_trial_started_promoscreen_any";
    }

    @Override
    public void onPurchaseClicked(String sku, int price) {
        PurchaseUtil.startPurchase(getActivity(), sku, price);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String gender = User.getInstance().gender.get();
        // The match ignores case, so "m" or "M" selects the male content and any other value the
        // female one.
        binding.setIsMale(gender.equalsIgnoreCase("M"));

        SevenDayTrialPromotionPaywallConfig paywallConfig
                = new SevenDayTrialPromotionPaywallConfig(getContext());
        binding.purchaseButtons.setup(paywallConfig, this);

        // dropping the activity title.
        getActivity().setTitle("");
        // Runs on every view creation, so rebuilding the view counts the screen again and moves
        // the last day forward.
        updateScreenShown();

        // The screen view is sent as an event on the default EventBus rather than reported
        // directly.
        EventBus.getDefault().post(new ReportScreenViewEvent(SCREEN_VIEW_NAME));
    }
}
