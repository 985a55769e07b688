/*
 * Shows a premium purchase screen with monthly and yearly options beneath an inherited header, and
 * starts a purchase for the chosen SKU when either option is tapped. The upselling variant read in
 * onViewCreated decides the header text, the image, the up arrow and whether the review module
 * hides the text overlay. When playStoreInstalled is true, prices are drawn and then redrawn on
 * billing price and connectivity broadcasts; the receivers are registered in onViewCreated and
 * unregistered in onDestroyView. Purchase events arrive over EventBus only between onStart and
 * onStop and drive a verification progress dialog.
 */
package com.dradatro.android.results.fragments.premium_promotion;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.fragments.norvivio.NorviVioHeaderFragment;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.activities.workout.ResultsPurchaseSuccessActivity;
import com.dradatro.android.results.adapter.PeoplesReviewAdapter;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.norvivio.NorviVioPeoplesReviewView;
import com.dradatro.android.results.util.PremiumUtils;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorviVioPurchaseFragment extends NorviVioHeaderFragment {
    /**
     * The static block fills this list with three entries when the class loads, and every instance
     * shares the list.
     */
    public static final List<PeoplesReviewAdapter.PeoplesReview> items = new ArrayList();
    @BindView(R.id.fragment_premium_promotion_purchase_content_text)
    protected TextView contentText;
    @BindView(R.id.fragment_premium_promotion_purchase_monthly_price)
    protected TextView monthly;
    @BindView(R.id.fragment_premium_promotion_purchase_monthly)
    protected View monthlyClickArea;
    @BindView(R.id.fragment_premium_promotion_purchase_monthly_container)
    protected View monthlyContainer;
    @BindView(R.id.fragment_premium_promotion_purchase_monthly_price_per_week)
    protected TextView monthlyPerWeek;
    /**
     * This field is nullable because the binder looks the view up as optional;
     * initUserReviewsSubModule checks it before use.
     */
    @Nullable
    @BindView(2131952600)
    protected NorviVioPeoplesReviewView peoplesReviewHeaderModule;
    /**
     * Set in onViewCreated. onDestroyView reads it to decide whether to unregister the three
     * receivers, which are registered only when it is true.
     */
    private boolean playStoreInstalled;
    private ProgressDialog progressDialog;
    @BindView(R.id.fragment_premium_promotion_purchase_yearly_savings_tag)
    protected TextView savingsTag;
    /**
     * This is the last entry of ResultsApptimizeUtil.d's list. getHeaderText, getHeaderSubText and
     * initUserReviewsSubModule call equals on it without a null check, so it must be set before
     * they run.
     */
    private String upsellingType;
    /**
     * Keeps a second dialog from opening and stops a dismiss when no dialog is showing.
     */
    private boolean verificationDialogShown;
    @BindView(R.id.fragment_premium_promotion_purchase_yearly_price)
    protected TextView yearly;
    @BindView(R.id.fragment_premium_promotion_purchase_yearly_container)
    protected View yearlyContainer;
    @BindView(R.id.fragment_premium_promotion_purchase_yearly_price_per_week)
    protected TextView yearlyPerWeek;
    private final BroadcastReceiver billingUpdateReceiver = new NorviVioPurchaseFragment.BillingErrorReceiver();
    private final BroadcastReceiver priceUpdateReceiver = new NorviVioPurchaseFragment.PriceUpdateReceiver();
    private final BroadcastReceiver connectionReceiver = new NorviVioPurchaseFragment.ConnectionReceiver();
    /**
     * Fixed per instance from ResultsUtils.i. When true, the yearly SKU is GoldProvider's entry 0;
     * otherwise it is the configured discount yearly SKU. It also selects the header image.
     */
    private final boolean defaultPrice= ResultsUtils.i();

    /**
     * This flag is true only between onStart and onStop. The event handlers and
     * showVerificationDialog check it, so nothing is shown while the fragment is stopped.
     */
    private boolean active;

    private void demoPurchase() {
        EventBus.getDefault().post(new GoldPurchaseVerificationDoneEvent(200));
    }

    /**
     * The flag is cleared before the stored dialog goes to Dialogs.b, so a repeated call does
     * nothing.
     */
    private void hideVerificationDialog() {
        if (verificationDialogShown) {
            verificationDialogShown = false;
            Dialogs.b(this.getActivity(), progressDialog);
        }


    }

    /**
     * Runs only when the optional review view was bound. For the "premium_purchase_reviews_clean"
     * and "premium_purchase_reviews_image" variants, the inherited textOverlay is also hidden.
     */
    private void initUserReviewsSubModule() {
        if (this.peoplesReviewHeaderModule != null) {
            this.peoplesReviewHeaderModule.a(this.upsellingType);
            if (this.upsellingType.equals("premium_purchase_reviews_clean") || this.upsellingType.equals("premium_purchase_reviews_image")) {
                this.textOverlay.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows at most one dialog at a time, and only while active. The dialog from GoldUtils.d is
     * kept so hideVerificationDialog can pass it back.
     */
    private void showVerificationDialog() {
        if (!this.verificationDialogShown) {
            if (this.active) {
                this.verificationDialogShown = true;
                this.progressDialog =GoldUtils.d(getActivity());
            }
        }
    }

    /**
     * Assumes the host is a DradatroBaseFragmentActivity with a support action bar, because both
     * the cast and the call are unchecked.
     */
    private void tintUpArrow() {
        ((DradatroBaseFragmentActivity)this.getActivity()).getSupportActionBar().setHomeAsUpIndicator(DrawableUtil.a(getActivity(), com.dradatro.android.friends.R.drawable.ic_arrow_back, 2131820755));
    }

    /**
     * Returns early when the activity is gone or finishing. PremiumUtils.a receives the monthly
     * SKU (entry 1), the yearly SKU chosen by defaultPrice, the four price views and animate, and
     * returns an int. A positive value goes to setSavingsTag, zero hides the tag, and a negative
     * value leaves the tag unchanged; for example, 30 calls setSavingsTag(30).
     */
    private void updateUi(boolean animate) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (isAdded()) {
            int per = PremiumUtils.a(this, GoldProvider.a(getActivity()).a(1), defaultPrice ? GoldProvider.a(getActivity()).a(0) : ((ResultsConfiguration) ApplicationStatus.a().e()).getGoldDiscountSkuYearly(), this.monthly, this.yearly, this.monthlyPerWeek, this.yearlyPerWeek, animate);
            if (per >= 0) {
                if (per > 0) {
                    this.setSavingsTag(per);
                } else if (this.savingsTag != null) {
                    this.savingsTag.setVisibility(View.GONE);
                }

            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(GoldPurchasedEvent event) {
        showVerificationDialog();
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        if (active) {
            EventBus.getDefault().removeStickyEvent(event);
            hideVerificationDialog();
            if (!event.wasSuccessful()) {
                GoldUtils.a(getActivity(), event);
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.POSTING
    )
    public void onEvent(ResultsPurchaseSuccessActivity.PurchaseClosedEvent event) {
        if (this.getActivity() != null && !(this.getActivity() instanceof MaterialDrawerActivity)) {
            this.getActivity().finish();
        }

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_premium_promotion_purchase;
    }

    @Override
    public int getImageResId(boolean portrait) {
        if (this.upsellingType != null && this.upsellingType.equals("premium_purchase_reviews_clean") && !CommonUtils.c(this.getActivity())) {
            return -1;
        } else {
            return defaultPrice ? (portrait ? 2130838258 : 2130838257) : 2130838236;
        }
    }

    @Override
    protected String getHeaderText() {
        // Variants other than the two review ones always show the text; those two show it only
        // when CommonUtils.c is true and return an empty string otherwise.
        return !this.upsellingType.equals("premium_purchase_reviews_clean") && !this.upsellingType.equals("premium_purchase_reviews_image") ? this.getString(2131363200) : (CommonUtils.c(this.getActivity()) ? this.getString(2131363200) : "");
    }


    @Override
    protected String getHeaderSubText() {
        // Follows the same variant and CommonUtils.c rule as getHeaderText.
        return !this.upsellingType.equals("premium_purchase_reviews_clean") && !this.upsellingType.equals("premium_purchase_reviews_image") ? this.getString(2131363201) : (CommonUtils.c(this.getActivity()) ? this.getString(2131363201) : "");
    }

    @Override
    public void onDestroyView() {
        // Unregisters only when playStoreInstalled is true, mirroring onViewCreated. The
        // connectivity receiver was registered on the activity, not the local manager, so it is
        // removed there.
        super.onDestroyView();
        if (playStoreInstalled) {
            LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(billingUpdateReceiver);
            LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(priceUpdateReceiver);
            this.getActivity().unregisterReceiver(connectionReceiver);
        }
    }

    @OnClick({R.id.fragment_premium_promotion_purchase_monthly})
    public void onPurchaseMonthlyClicked() {
        // Buys the monthly product, GoldProvider entry 1. The final false is the flag the yearly
        // handler passes as true.
        String skuMonthly = GoldProvider.a(getActivity()).a(1);
        PremiumUtils.a(this.getActivity(), skuMonthly, defaultPrice, false);
    }

    @OnClick({R.id.fragment_premium_promotion_purchase_yearly})
    public void onPurchaseYearlyClicked() {
        // Uses the same yearly SKU choice as updateUi, so the price shown and the product bought
        // come from one SKU.
        String skuYearly = defaultPrice ? GoldProvider.a(getActivity()).a(0) : ((ResultsConfiguration) ApplicationStatus.a().e()).getGoldDiscountSkuYearly();
        PremiumUtils.a(getActivity(), skuYearly, defaultPrice, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration and the active flag are undone together in onStop, so events reach the
        // fragment only while it is started.
        EventBus.getDefault().register(this);
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        active = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // the last entry of the experiment's variants decides the upselling layout
        List upsellingTypes = ResultsApptimizeUtil.d();
        // An empty list would make get(-1) throw, so ResultsApptimizeUtil.d must return at least
        // one entry.
        this.upsellingType = (String)upsellingTypes.get(upsellingTypes.size() - 1);
        // upsellingType is set before this call, so it is already available if the inherited setup
        // calls the overridden header methods.
        super.onViewCreated(view, savedInstanceState);
        PremiumUtils.a(getActivity(), this.yearlyContainer, this.monthlyContainer, this.monthlyPerWeek, this.monthly, this.monthlyClickArea);
        this.playStoreInstalled = GoldUtils.e(this.getContext());
        if (this.playStoreInstalled) {
            // The tag gets -1 before the first updateUi, which may replace it. This first draw is
            // not animated, while later connectivity redraws are.
            PremiumUtils.a(this.savingsTag, -1);
            this.updateUi(false);
            LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.billingUpdateReceiver, new IntentFilter("billing-update"));
            LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.priceUpdateReceiver, new IntentFilter("billing-prices"));
            this.getActivity().registerReceiver(this.connectionReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            // Stores the current time in ResultsSettings' G value each time the view is created
            // with the store available.
            ResultsSettings.c().G.set(Long.valueOf(System.currentTimeMillis()));
        } else {
            // Only the yearly area stays, and its per-week view shows a fixed string instead of a
            // price. No receivers are registered on this path.
            this.monthlyContainer.setVisibility(View.GONE);
            this.savingsTag.setVisibility(View.GONE);
            this.yearly.setVisibility(View.GONE);
            this.yearlyPerWeek.setText(2131364731);
        }

        this.initUserReviewsSubModule();
        // The tinted arrow is used only for the clean reviews variant when CommonUtils.c is false
        // and the host is a PremiumPurchaseActivity.
        if (this.upsellingType.equals("premium_purchase_reviews_clean") && !CommonUtils.c(this.getActivity()) && this.getActivity() instanceof PremiumPurchaseActivity) {
            this.tintUpArrow();
        }

    }

    /**
     * Overridable hook; updateUi calls it only with positive values.
     */
    protected void setSavingsTag(int per) {
        PremiumUtils.a(this.savingsTag, per);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isAdded()) {
            if (this.getActivity() instanceof PremiumPurchaseActivity) {
                if (isVisibleToUser && this.upsellingType.equals("premium_purchase_reviews_clean") && !CommonUtils.c(this.getActivity())) {
                    this.tintUpArrow();
                } else {
                    Drawable upArrow = this.getResources().getDrawable(com.dradatro.android.friends.R.drawable.ic_arrow_back);
                    ((DradatroBaseFragmentActivity)this.getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
                }
            }
        }
    }

    private static final boolean USE_DEMO_PURCHASE = false;

    /**
     * Passes each billing update intent, with the activity, to PremiumUtils.a.
     */
    private class BillingErrorReceiver extends BroadcastReceiver {
        private BillingErrorReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PremiumUtils.a(NorviVioPurchaseFragment.this.getActivity(), intent);
        }
    }

    /**
     * A price broadcast redraws the prices without animation.
     */
    private class PriceUpdateReceiver extends BroadcastReceiver {
        private PriceUpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NorviVioPurchaseFragment.this.updateUi(false);
        }
    }

    /**
     * A connectivity change redraws the prices with animate set to true.
     */
    private class ConnectionReceiver extends BroadcastReceiver {
        private ConnectionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NorviVioPurchaseFragment.this.updateUi(true);
        }
    }

    static {
        // The shared review list gets three fixed entries, each built from resource ids as given.
        items.add(new PeoplesReviewAdapter.PeoplesReview(2130838244, 2131363167, 2131363164, 2131363170));
        items.add(new PeoplesReviewAdapter.PeoplesReview(2130838246, 2131363168, 2131363165, 2131363171));
        items.add(new PeoplesReviewAdapter.PeoplesReview(2130838245, 2131363169, 2131363166, 2131363172));
    }

}
