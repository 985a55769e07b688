/*
 * Shows the premium purchase paywall. In onViewCreated it picks the upselling variant, lets the
 * parent build the view, and wires the paywall buttons to this fragment as purchase callback,
 * which forwards clicks to PurchaseUtil. From onStart to onStop the fragment listens on EventBus
 * and, when the Play Store is installed, on local "billing-update" broadcasts. The shared active
 * flag gates purchase events: GoldPurchasedEvent opens a verification progress dialog, and
 * GoldPurchaseVerificationDoneEvent closes it and routes the result. The
 * "premium_purchase_reviews_clean" and "premium_purchase_reviews_image" variants drop the header
 * texts on phones, and the clean variant also tints the close icon.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.paywall.PaywallButtonsView;
import com.dradatro.android.common.paywall.PurchaseCallback;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.adapter.PeoplesReviewAdapter;
import com.dradatro.android.results.paywall.ResultsPaywallConfig;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.norvivio.NorviVioPeoplesReviewView;
import com.dradatro.android.results.util.PremiumUtils;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorviVioPurchaseFragment extends NorviVioHeaderFragment
        implements PurchaseCallback {

    /**
     * Only true between onStart and onStop, so purchase events that arrive while the fragment is
     * stopped are ignored.
     */
    private boolean active;
    /**
     * When true, onViewCreated skips the reviews module and the close-icon tint.
     */
    protected boolean isDiscountActive;

    @Nullable
    @BindView(R.id.fragment_shared_premium_purchase_header_module)
    protected NorviVioPeoplesReviewView peoplesReviewHeaderModule;

    @BindView(R.id.fragment_premium_promotion_purchase_layout_buttons)
    protected PaywallButtonsView buttonsView;

    @BindView(R.id.fragment_premium_promotion_purchase_content_text)
    protected TextView contentText;

    private ProgressDialog progressDialog;
    /**
     * Pairs with progressDialog: it stops a second dialog opening on repeated purchase events and
     * makes sure only a dialog this fragment opened gets dismissed.
     */
    private boolean verificationDialogShown;
    /**
     * Cached in onStart so that onStop unregisters the receiver exactly when onStart registered
     * it.
     */
    private boolean playStoreInstalled;
    /**
     * Null until onViewCreated assigns it. getImageResId checks for null, but the other readers
     * expect it to be set.
     */
    private String upsellingType;

    private final BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each billing update intent is handed to PurchaseUtil together with the hosting
            // activity.
            PurchaseUtil.handleBillingUpdate(NorviVioPurchaseFragment.this.getActivity(),
                    intent);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        if (!active) {
            return;
        }
        // Removes the event from EventBus's sticky store once an active fragment has handled it.
        // When the fragment is inactive, the early return leaves it stored.
        EventBus.getDefault().removeStickyEvent(event);
        if (verificationDialogShown) {
            verificationDialogShown = false;
            Dialogs.dismissDialog(getActivity(), progressDialog);
        }

        // A failed verification goes to GoldUtils error handling, and a successful one goes to
        // PremiumUtils.
        if (!event.wasSuccessful()) {
            GoldUtils.handleVerificationError(getActivity(), event);
        } else {
            PremiumUtils.onPurchaseVerified(getActivity(), event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchasedEvent event) {
        // Opens at most one dialog. Later purchase events are ignored until a verification-done
        // event resets the flag.
        if (!verificationDialogShown && active) {
            verificationDialogShown = true;
            progressDialog = GoldUtils.showVerificationProgressDialog(getContext());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_premium_promotion_purchase;
    }

    private void initUserReviewsSubModule() {
        // The module is nullable because the layout may not contain it.
        if (peoplesReviewHeaderModule == null)
            return;

        peoplesReviewHeaderModule.setUpsellingType(upsellingType);
        // Both review variants hide the inherited text overlay.
        if (upsellingType.equals("premium_purchase_reviews_clean") ||
                upsellingType.equals("premium_purchase_reviews_image")) {
            textOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * A fixed set of three review entries (picture, location, sublocation, review text), filled
     * once when the class loads.
     */
    public static final List<PeoplesReviewAdapter.PeoplesReview> items = new ArrayList<>();

    static {
        items.add(new PeoplesReviewAdapter.PeoplesReview(R.drawable.review_young_man, R.string.pp_social_module_1_location, R.string.pp_social_module_1_sublocation, R.string.pp_social_module_1_review));
        items.add(new PeoplesReviewAdapter.PeoplesReview(R.drawable.review_young_woman, R.string.pp_social_module_2_location, R.string.pp_social_module_2_sublocation, R.string.pp_social_module_2_review));
        items.add(new PeoplesReviewAdapter.PeoplesReview(R.drawable.review_old_man, R.string.pp_social_module_3_location, R.string.pp_social_module_3_sublocation, R.string.pp_social_module_3_review));
    }

    @SuppressLint("NewApi")
    private void tintUpArrow(boolean isDiscount) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                Drawable drawable = DrawableUtil.getTintedDrawable(getActivity(),
                        com.dradatro.android.login.R.drawable.ic_close_x, isDiscount ?
                                R.color.status_bar_color_discount :
                                com.dradatro.android.ui.R.color.white);
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    public int getImageResId(boolean isChecked) {
        // For the clean variant on a phone this returns -1 instead of a drawable id. Otherwise the
        // checked state chooses between the paywall chart and the centred chart.
        if (upsellingType != null && upsellingType.equals("premium_purchase_reviews_clean") && !DeviceUtil.isTablet(getActivity())) {
            return -1;
        }
        return isChecked ? R.drawable.premium_reward_chart_paywall : R.drawable.premium_reward_chart_centered;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<String> upsellingTypes = ResultsApptimizeUtil.getUpsellingTypes();
        // Takes the last entry of the list, for example ["a", "premium_purchase_reviews_clean"]
        // gives the clean variant. An empty list would throw IndexOutOfBoundsException.
        upsellingType = upsellingTypes.get(upsellingTypes.size() - 1);

        // upsellingType is assigned before this call, so it is already set if the parent's setup
        // calls the header overrides.
        super.onViewCreated(view, savedInstanceState);

        // Passing this as the PurchaseCallback routes button clicks to onPurchaseClicked.
        buttonsView.setup(new ResultsPaywallConfig(getContext()), this);
        // Records the current time each time the paywall view is created.
        ResultsSettings.getInstance().lastPaywallShownTimestamp.set(System.currentTimeMillis());
        if (!isDiscountActive) {
            initUserReviewsSubModule();
            if (upsellingType.equals("premium_purchase_reviews_clean") && !DeviceUtil.isTablet(getActivity()) && getActivity() instanceof PremiumPurchaseActivity) {
                tintUpArrow(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Only inside PremiumPurchaseActivity: while visible, the clean variant on a phone gets
        // the discount-coloured close icon, and every other case resets it to white.
        if (isAdded() && getActivity() instanceof PremiumPurchaseActivity) {
            if (isVisible && upsellingType.equals("premium_purchase_reviews_clean") && !DeviceUtil.isTablet(getActivity())) {
                tintUpArrow(true);
            } else {
                tintUpArrow(false);
            }
        }

        // Each time the fragment becomes visible, a "PaywallView" Adjust event is sent. If the
        // Adjust tracker is missing, it logs a warning and skips the event.
        if (isVisible) {
            AppSessionTracker tracker = AppSessionTracker.getInstance();
            if (tracker.adjustTracker == null) {
                Logger.warn("AdjustTracker", "AdjustTracker not initialized");
                return;
            }
            tracker.trackAdjustEvent("PaywallView", AppSessionTracker.createEventParams(tracker.adjustTracker), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        active = true;
        // The check is repeated on every start, and the result decides the matching unregister in
        // onStop.
        this.playStoreInstalled = GoldUtils.isPlayStoreInstalled(getContext());
        if (playStoreInstalled) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(billingUpdateReceiver, new IntentFilter("billing-update"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        active = false;
        if (playStoreInstalled) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(billingUpdateReceiver);
        }
    }

    @Override
    public void onPurchaseClicked(String str, int pricePeriodTag) {
        // Forwards the product string and price period tag from the buttons view to PurchaseUtil
        // with the host activity.
        PurchaseUtil.purchase(getActivity(), str, pricePeriodTag);
    }

    @Override
    protected String getHeaderText() {
        // On phones the two review variants get an empty header, while tablets and every other
        // variant get the standard header string.
        if (upsellingType.equals("premium_purchase_reviews_clean") || upsellingType.equals("premium_purchase_reviews_image")) {
            if (!DeviceUtil.isTablet(getActivity())) {
                return "";
            }
        }
        return getString(R.string.pp_header_text);
    }

    @Override
    protected String getHeaderSubText() {
        // Applies the same variant and phone rule as getHeaderText, here to the sub-header.
        if (upsellingType.equals("premium_purchase_reviews_clean") || upsellingType.equals("premium_purchase_reviews_image")) {
            if (!DeviceUtil.isTablet(getActivity())) {
                return "";
            }
        }
        return getString(R.string.pp_header_subtext);
    }
}
