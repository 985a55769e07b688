/*
 * Shows the seven-day-trial paywall page. Once the view is built, it adapts the header for tablet
 * or phone. It then hands a fresh SevenDayTrialPaywallConfig, with this fragment as the callback,
 * to the purchase buttons view. A purchase click goes straight to PurchaseUtil with the chosen SKU
 * and price. When the page becomes visible, it reports a gender-suffixed screen view and, if the
 * session tracker has its tracker instance, a "PaywallView" event.
 */
package com.dradatro.android.results.features.upselling.sevendaytrial;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.common.paywall.PurchaseCallback;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.purchase.ui.ResultsPurchaseFragment;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.user.User;
import com.dradatro.android.util.DeviceUtil;

public class SevenDayTrialPaywallFragment extends ResultsPurchaseFragment implements PurchaseCallback {
    /**
     * Gets "male" or "female" appended when reported, for example
     * "promotion_module_premium_purchase_male".
     */
    private static final String SCREEN_VIEW_EVENT = "promotion_module_premium_purchase_";

    /**
     * Assigned by SevenDayTrialPaywallFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.background_image)
    ImageView backgroundImage;
    @BindView(com.pushwoosh.R.id.title)
    TextView title;
    @BindView(2131363135)
    PaywallButtonsView purchaseButtons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return 2131558583;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On tablets only the title colour changes and the background keeps what the layout
        // defines; on phones the gender-specific image is set.
        if (DeviceUtil.isTablet(getContext())) {
            title.setTextColor(ContextCompat.getColor(getContext(), com.dradatro.android.ui.R.color.text_primary_light));
        } else {
            backgroundImage.setImageResource(getBackgroundImageRes());
        }

        // A new config is built each time the view is created, so the SKU and texts follow the
        // ruleset at that moment.
        SevenDayTrialPaywallConfig paywallConfig = new SevenDayTrialPaywallConfig(getContext());
        purchaseButtons.setup(paywallConfig, this);
    }

    @Override
    public String getTrialPurchasedApptimizeEvent() {
        return "premium_trial_started_paywall_any";
    }

    @Override
    public void onPurchaseClicked(String sku, int price) {
        PurchaseUtil.startPurchase(getActivity(), sku, price);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible reports anything; hiding does nothing beyond the super call.
        if (isVisibleToUser) {
            ResultsTrackingHelper.getInstance().reportScreenView(getActivity(),
                    SCREEN_VIEW_EVENT + (ResultsUtils.isMale() ? "male" : "female"));
            AppSessionTracker tracker = AppSessionTracker.getInstance();
            // Without the tracker instance the event parameters cannot be built, so a warning is
            // logged instead, but the screen view above has already been reported.
            if (tracker.adjustTracker == null) {
                Logger.w("AdjustTracker", "AdjustTracker not initialized");
                return;
            }
            tracker.trackAdjustEvent("PaywallView", AppSessionTracker.buildEventParameters(tracker.adjustTracker), null);
        }
    }

    @DrawableRes
    public int getBackgroundImageRes() {
        String gender = User.getInstance().gender.get();
        // The match ignores case, so "m" or "M" picks the first image and any other value picks
        // the second.
        if (gender.equalsIgnoreCase("M")) {
            return 2131231722;
        }
        return 2131231721;
    }
}
