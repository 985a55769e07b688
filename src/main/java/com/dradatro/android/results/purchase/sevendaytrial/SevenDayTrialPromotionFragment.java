package com.dradatro.android.results.purchase.sevendaytrial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.constants.Gender;
import com.dradatro.android.results.lite.databinding.FragmentSevenDayTrialPromotionBinding;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.greenrobot.eventbus.EventBus;

public class SevenDayTrialPromotionFragment extends ResultsPurchaseFragment {
    private static final String EXTRA_ORIGIN = "origin";
    public static final int ORIGIN_AFTER_WORKOUT = 1;
    public static final int ORIGIN_APPSTART = 0;
    private static final String SCREEN_VIEW_NAME = "trial_promotion_12_month";
    public FragmentSevenDayTrialPromotionBinding binding;
    private UserRepo userRepo = UserServiceLocator.getUserRepo();

    /**
     * Origin should be ORIGIN_APPSTART or ORIGIN_AFTER_WORKOUT. Other values are stored but update
     * no counters.
     */
    public static Intent getIntent(Context context, int i) {
        Bundle bundle = new Bundle();
        // This key must match the one read in updateScreenShown.
        bundle.putInt("origin", i);
        return PremiumPurchaseActivity.createIntentWithBundle(context,
                SevenDayTrialPromotionFragment.class, bundle);
    }

    private void updateScreenShown() {
        // Without arguments, no shown count or day is recorded.
        if (getArguments() != null) {
            int i = getArguments().getInt("origin");
            // calendar.get(6) is DAY_OF_YEAR (1–366), so the stored day repeats from year to year.
            Calendar calendar = GregorianCalendar.getInstance();
            SevenDayTrialSettings settings = SevenDayTrialSettings.getInstance();
            if (i == 0) {
                SettingObservable<Integer> shownCount = settings.appStartShownCount;
                shownCount.set(Integer.valueOf(shownCount.get().intValue() + 1));
                settings.appStartLastShownDay.set(Integer.valueOf(calendar.get(6)));
            } else if (i == 1) {
                SettingObservable<Integer> shownCount = settings.afterWorkoutShownCount;
                shownCount.set(Integer.valueOf(shownCount.get().intValue() + 1));
                settings.afterWorkoutLastShownDay.set(Integer.valueOf(calendar.get(6)));
            }
        }
    }

    @Override
    public boolean isTrialPaywall() {
        return false;
    }

    @Override
    public void onPurchaseClicked(String str, int i) {
        super.onPurchaseClicked(str, i);
        MediaRouterThemeHelper.g(getActivity(), this.userRepo, str, i, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // 1 is SCREEN_ORIENTATION_PORTRAIT, so this screen is locked to portrait.
        requireActivity().setRequestedOrientation(1);
        // Binding must come first, because paywallButtons is reached through it.
        this.binding = (FragmentSevenDayTrialPromotionBinding) DataBindingUtil.bind(view);
        this.binding.setMale(this.userRepo.gender.invoke() != Gender.FEMALE);
        this.binding.paywallButtons.setup(new SevenDayTrialPromotionPaywallConfig(getContext()), this);
        getActivity().setTitle("");
        // Counters grow on every view creation, including recreation after a configuration change.
        updateScreenShown();
        EventBus.getDefault().post(new ReportScreenViewEvent(SCREEN_VIEW_NAME));
    }
}
