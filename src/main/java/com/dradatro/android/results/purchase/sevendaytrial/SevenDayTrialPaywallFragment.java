package com.dradatro.android.results.purchase.sevendaytrial;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.constants.Gender;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.DeviceUtil;

public class SevenDayTrialPaywallFragment extends ResultsPurchaseFragment {
    private static final String SCREEN_VIEW_EVENT = "promotion_module_premium_purchase_";
    private UserRepo userRepo = UserServiceLocator.getUserRepo();

    @Override
    public boolean isTrialPaywall() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onPurchaseClicked(String str, int i) {
        super.onPurchaseClicked(str, i);
        // Runs after the base purchase handling, with the same SKU and index.
        MediaRouterThemeHelper.g(getActivity(), this.userRepo, str, i, null);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // A screen view is reported every time the fragment becomes visible, suffixed by gender,
        // e.g. promotion_module_premium_purchase_female.
        if (z) {
            // Any gender value other than FEMALE is tracked as male, matching
            // getBackgroundImageRes.
            String str = this.userRepo.gender.invoke() == Gender.FEMALE ? "female" : "male";
            MediaRouterThemeHelper.U0().reportScreenView(getActivity(), "promotion_module_premium_purchase_" + str);
            AppSessionTracker.getInstance().onPaywallViewed();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_seven_day_trial_paywall;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Tracks the first required view that is missing, for the error message below
        int missingViewId = R.id.background;
        ImageView imageView = (ImageView) view.findViewById(R.id.background);
        if (imageView != null) {
            missingViewId = R.id.root;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.root);
            if (coordinatorLayout != null) {
                missingViewId = R.id.header;
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.header);
                if (linearLayout != null) {
                    missingViewId = R.id.scroll_view;
                    NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
                    if (nestedScrollView != null) {
                        // The root view is cast without a check. The layout root must be a
                        // FrameLayout, or this throws ClassCastException.
                        FrameLayout frameLayout = (FrameLayout) view;
                        missingViewId = R.id.paywall_buttons;
                        PaywallButtonsView paywallButtonsView = (PaywallButtonsView) view.findViewById(R.id.paywall_buttons);
                        if (paywallButtonsView != null) {
                            missingViewId = R.id.paywall_loader;
                            TextView loaderView = (TextView) view.findViewById(R.id.paywall_loader);
                            if (loaderView != null) {
                                missingViewId = R.id.title;
                                TextView textView = (TextView) view.findViewById(R.id.title);
                                if (textView != null) {
                                    // Tablets keep the default background and only recolor the
                                    // title. Phones get the gender-specific image instead.
                                    if (DeviceUtil.isTablet(getContext())) {
                                        textView.setTextColor(getContext().getColor(R.color.text_primary_light));
                                    } else {
                                        imageView.setImageResource(getBackgroundImageRes());
                                    }
                                    // Buttons are set up only after every required view has been
                                    // found.
                                    paywallButtonsView.setup(new SevenDayTrialPaywallConfig(getContext()), this);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingViewId then holds that view's id, e.g.
        // R.id.header when the header is absent.
        String resourceName = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Non-female genders use the male image.
     */
    public int getBackgroundImageRes() {
        return this.userRepo.gender.invoke() == Gender.FEMALE ? R.drawable.img_paywall_female : R.drawable.img_paywall_male;
    }
}
