/*
 * Main premium purchase paywall screen. It takes the last Apptimize upselling type and uses it to
 * choose the header text, the image and an optional user-reviews module. It wires a
 * PaywallButtonsView to a ResultsPaywallConfig with itself as the PurchaseCallback, and a click
 * starts a purchase through PurchaseUtil. While started, it is registered on the EventBus and,
 * when GoldUtils.isPlayStoreInstalled is true, also receives the "billing-update" local broadcast.
 * A GoldPurchasedEvent opens a verification dialog, and a GoldPurchaseVerificationDoneEvent closes
 * it and passes the result to GoldUtils or PremiumUtils. Subclasses set isDiscountActive before
 * onViewCreated to skip the reviews setup.
 */
package com.dradatro.android.results.purchase.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.dradatro.android.results.features.upselling.PeoplesReviewAdapter;
import com.dradatro.android.results.features.upselling.NorviVioPeoplesReviewView;
import com.dradatro.android.results.features.upselling.base.NorviVioHeaderFragment;
import com.dradatro.android.results.purchase.PremiumUtils;
import com.dradatro.android.results.purchase.ResultsPaywallConfig;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorviVioPurchaseFragment extends NorviVioHeaderFragment implements PurchaseCallback {

    /**
     * This static list is filled once when the class loads and is shared by every instance.
     */
    public static final List<PeoplesReviewAdapter.PeoplesReview> items = new ArrayList<>();

    static {
        items.add(new PeoplesReviewAdapter.PeoplesReview(2131231738, 2131887054, 2131887046, 2131887062));
        items.add(new PeoplesReviewAdapter.PeoplesReview(2131231740, 2131887055, 2131887047, 2131887063));
        items.add(new PeoplesReviewAdapter.PeoplesReview(2131231739, 2131887056, 2131887048, 2131887064));
    }

    @Nullable
    @BindView(2131362761)
    protected NorviVioPeoplesReviewView peoplesReviewHeaderModule;
    /**
     * Discount subclasses set this before calling super.onViewCreated. When it is true, the
     * reviews module and the close-arrow tint are skipped.
     */
    protected boolean isDiscountActive;
    @BindView(R.id.fragment_premium_promotion_purchase_content_text)
    protected TextView contentText;
    @BindView(2131363135)
    protected PaywallButtonsView buttonsView;
    /**
     * This is assigned at the start of onViewCreated, and the header, image, reviews and tint
     * logic all branch on it.
     */
    private String upsellingType;
    private ProgressDialog progressDialog;
    /**
     * This is true from the GoldPurchasedEvent that opened the dialog until the verification
     * result dismisses it, so only one dialog opens per purchase.
     */
    private boolean verificationDialogShown;
    /**
     * This is true between onStart and onStop, and both event handlers ignore events outside that
     * window.
     */
    private boolean active;
    /**
     * This is kept from onStart so that onStop unregisters the receiver only when it was
     * registered.
     */
    private boolean playStoreInstalled;
    /**
     * A {@link BroadcastReceiver} listening for billing updates
     */
    private final BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PurchaseUtil.handleBillingUpdate(getActivity(), intent);
        }
    };

    private void initUserReviewsSubModule() {
        // The reviews view is optional in the binding, so nothing happens when the layout lacks
        // it.
        if (peoplesReviewHeaderModule != null) {
            peoplesReviewHeaderModule.showReviewsFor(upsellingType);

            // For the two reviews types the parent's text overlay is hidden, leaving the reviews
            // module in that area.
            if (upsellingType.equals("premium_purchase_reviews_clean") || upsellingType.equals("premium_purchase_reviews_image")) {
                textOverlay.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NewApi")
    private void tintUpArrow(boolean active) {
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // When active, the close icon is tinted with the colour resource above, and
                // otherwise with white. It then becomes the action bar's up indicator.
                final int color = active ? 2131099895 : com.dradatro.android.ui.R.color.white;
                final Drawable drawable = DrawableUtil.getTintedDrawable(getActivity(), R.drawable.ic_close_x, color);
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    protected String getHeaderText() {
        if (upsellingType.equals("premium_purchase_reviews_clean") || upsellingType.equals("premium_purchase_reviews_image")) {
            // The two reviews types drop the header on phones by returning an empty string, and
            // keep it on tablets.
            return DeviceUtil.isTablet(getActivity()) ? getString(2131887111) : "";
        }
        return getString(2131887111);
    }

    @Override
    protected String getHeaderSubText() {
        if (upsellingType.equals("premium_purchase_reviews_clean") || upsellingType.equals("premium_purchase_reviews_image")) {
            return DeviceUtil.isTablet(getActivity()) ? getString(2131887112) : "";
        }
        return getString(2131887112);
    }

    @Override
    public int getImageResId(boolean isMan) {
        // Returns -1 instead of a drawable id for the clean reviews type on phones. The null check
        // covers a call made before onViewCreated sets upsellingType.
        if (upsellingType != null && upsellingType.equals("premium_purchase_reviews_clean") && !DeviceUtil.isTablet(getActivity())) {
            return -1;
        }
        return isMan ? 2131231756 : 2131231755;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        // While the fragment is stopped the event is ignored, and its sticky copy is left on the
        // bus.
        if (!active) {
            return;
        }

        // Removing the sticky copy keeps later sticky subscribers from receiving the same result
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        // The dialog is dismissed only if this fragment opened it in response to
        // GoldPurchasedEvent.
        if (verificationDialogShown) {
            verificationDialogShown = false;
            Dialogs.dismissDialog(getActivity(), progressDialog);
        }

        // A failed verification goes to GoldUtils and a successful one to PremiumUtils, so exactly
        // one of them handles each result.
        if (!event.wasSuccessful()) {
            GoldUtils.handleFailedVerification(getActivity(), event);
            return;
        }

        PremiumUtils.handleSuccessfulVerification(getActivity(), event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchasedEvent event) {
        // Only the first purchase event while started opens a dialog. Repeats are ignored until
        // the verification result resets the flag.
        if (!verificationDialogShown && active) {
            verificationDialogShown = true;
            progressDialog = GoldUtils.createVerificationDialog(getContext());
        }
    }

    @Override
    public void onPurchaseClicked(String sku, int months) {
        // The buttons view passes the chosen SKU and its period in months, and both go straight to
        // PurchaseUtil.
        PurchaseUtil.startPurchase(getActivity(), sku, months);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        active = true;

        // The result is stored so that onStop makes the same decision as this registration did.
        playStoreInstalled = GoldUtils.isPlayStoreInstalled(getContext());
        if (playStoreInstalled) {
            // register the local broadcast manager to listen for billing updates
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(billingUpdateReceiver, new IntentFilter("billing-update"));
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        List<String> upsellingTypes = ResultsApptimizeUtil.getUpsellingTypes();
        // The last upselling type is used, so the list must not be empty, because get(size() - 1)
        // on an empty list throws. For example, ["a", "premium_purchase_reviews_clean"] gives the
        // clean reviews type.
        upsellingType = upsellingTypes.get(upsellingTypes.size() - 1);
        // upsellingType is set before this call so that the header and image overrides, which
        // dereference it, have a value if the parent calls them during setup.
        super.onViewCreated(view, savedInstanceState);

        // The Apptimize discount subclass replaces this config right after super.onViewCreated
        // returns.
        buttonsView.setConfig(new ResultsPaywallConfig(getContext()), this);

        ResultsSettings.getInstance().lastPaywallShownTime.set(System.currentTimeMillis());

        if (!isDiscountActive) {
            initUserReviewsSubModule();

            // Only the clean reviews type, on a phone, hosted by PremiumPurchaseActivity, gets the
            // active arrow tint.
            if (upsellingType.equals("premium_purchase_reviews_clean") && !DeviceUtil.isTablet(getActivity()) && getActivity() instanceof PremiumPurchaseActivity) {
                tintUpArrow(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity is used only once the fragment is added, so a hint set before attaching
        // skips the tint.
        if (isAdded()) {
            if (getActivity() instanceof PremiumPurchaseActivity) {
                // The tint follows visibility. The active colour is used only while this page is
                // visible with the clean reviews type on a phone, and white is used otherwise.
                if (isVisibleToUser && upsellingType.equals("premium_purchase_reviews_clean") && !DeviceUtil.isTablet(getActivity())) {
                    tintUpArrow(true);
                } else {
                    tintUpArrow(false);
                }
            }
        }

        if (isVisibleToUser) {
            AppSessionTracker tracker = AppSessionTracker.getInstance();
            // Without an adjustTracker the page view is only logged and not tracked as a
            // PaywallView event.
            if (tracker.adjustTracker == null) {
                Logger.log("AdjustTracker", "AdjustTracker not initialized");
                return;
            }
            tracker.trackEvent("PaywallView", AppSessionTracker.getTrackingParameters(tracker.adjustTracker), null);
        }
    }

    @Override
    protected int getLayoutResId() {
        // The discount subclasses override this to use a tablet layout.
        return R.layout.fragment_premium_promotion_purchase;
    }
}
