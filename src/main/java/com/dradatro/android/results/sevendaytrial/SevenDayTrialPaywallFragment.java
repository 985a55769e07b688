/*
 * Shows the trial paywall screen. onViewCreated styles the title or the background according to
 * the device class. It also wires the purchase buttons to a new SevenDayTrialPaywallConfig with
 * this fragment as PurchaseCallback, so a tapped button comes back to onPurchaseClicked and is
 * passed on to PurchaseUtil. Each time the fragment becomes visible, a screen view that depends on
 * gender is reported, and a PaywallView event is sent when the session tracker has its
 * adjustTracker. SevenDayTrialPaywallFragment_ViewBinding fills the three @BindView fields.
 */
package com.dradatro.android.results.sevendaytrial;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.common.paywall.PurchaseCallback;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.R;
import com.dradatro.android.results.fragments.ResultsPurchaseFragment;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user.User;
import com.dradatro.android.util.DeviceUtil;

public class SevenDayTrialPaywallFragment extends ResultsPurchaseFragment implements PurchaseCallback {
    @BindView(com.pushwoosh.R.id.title)
    TextView title;
    @BindView(R.id.background_image)
    ImageView backgroundImage;
    @BindView(R.id.purchase_buttons)
    PaywallButtonsView purchaseButtons;
    private static final String SCREEN_VIEW_EVENT = "promotion_module_premium_purchase_";

    public SevenDayTrialPaywallFragment() {
    }

    @DrawableRes
    public int getBackgroundImageRes() {
        // A gender value of "M", compared without regard to case, picks the first drawable, and
        // any other value picks the second.
        return User.getInstance().gender.get().equalsIgnoreCase("M") ? 2130838494 : 2130838493;
    }

    @Override
    protected int getLayoutResId() {
        return 2130968750;
    }

    @Override
    public String getTrialPurchasedApptimizeEvent() {
        return "premium_trial_started_paywall_any";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Low-end devices skip loading the background image and get only a title color change.
        // Other devices keep the layout's title color and load the image that matches the gender.
        if (DeviceUtil.isLowEndDevice(getContext())) {
            title.setTextColor(ContextCompat.getColor(getContext(), com.dradatro.android.ui.R.color.text_primary_light));
        } else {
            backgroundImage.setImageResource(getBackgroundImageRes());
        }

        SevenDayTrialPaywallConfig config = new SevenDayTrialPaywallConfig(getContext());
        purchaseButtons.setup(config, this);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The event name is SCREEN_VIEW_EVENT plus "male" or "female", for example
            // "promotion_module_premium_purchase_female".
            ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), SCREEN_VIEW_EVENT + (ResultsUtils.isUserMale() ? "male" : "female"));

            AppSessionTracker tracker = AppSessionTracker.getInstance();
            // Without adjustTracker the method logs and returns early, so the screen view above is
            // still reported but PaywallView is not sent.
            if (tracker.adjustTracker == null) {
                Logger.log("AdjustTracker", "AdjustTracker not initialized");
                return;
            }
            tracker.trackEvent("PaywallView", AppSessionTracker.createEventParameters(tracker.adjustTracker), null);
        }
    }

    @Override
    public void onPurchaseClicked(final String sku, final int position) {
        // The position from the buttons view is passed through unchanged together with the SKU.
        PurchaseUtil.purchase(getActivity(), sku, position);
    }
}
