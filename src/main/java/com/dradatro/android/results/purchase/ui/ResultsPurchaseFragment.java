/*
 * Base for purchase screens that shows a progress dialog while a Play purchase is verified, and
 * records trial conversions when verification succeeds. EventBus registration and the active flag
 * both span onStart to onStop, so events are handled only while the fragment is started. A
 * GoldPurchasedEvent opens the dialog. The later GoldPurchaseVerificationDoneEvent closes it and
 * either hands the result to PremiumUtils or reports the error. Separately, "billing-update" local
 * broadcasts are forwarded to PurchaseUtil from view creation until view destruction, and only
 * when the Play Store is present.
 */
package com.dradatro.android.results.purchase.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.model.GoldModel;
import com.dradatro.android.gold.model.GoldPurchaseDataModel;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.purchase.PremiumUtils;
import com.dradatro.android.results.purchase.sku.SkuUtils;
import com.dradatro.android.results.util.ResultsApptimizeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ResultsPurchaseFragment extends ResultsFragment {
    private static final String APPTIMIZE_PREMIUM_PURCHASE_1_YEAR = "premium_purchased_1y_ft";
    /**
     * Forwards each local "billing-update" intent to PurchaseUtil together with the current
     * activity.
     */
    private final BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PurchaseUtil.handleBillingUpdate(ResultsPurchaseFragment.this.getActivity(), intent);
        }
    };
    private boolean active;
    private boolean playStoreInstalled;
    private ProgressDialog progressDialog;
    /**
     * Keeps repeated purchase events from opening a second dialog, and tells the verification
     * handler whether a dialog needs dismissing.
     */
    private boolean verificationDialogShown;

    public abstract String getTrialPurchasedApptimizeEvent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checks the same flag as at registration, so the receiver is unregistered only if it was
        // registered.
        if (this.playStoreInstalled) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.billingUpdateReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        if (!this.active) {
            return;
        }
        // Removing the sticky copy keeps this result from being handled again after a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (this.verificationDialogShown) {
            this.verificationDialogShown = false;
            Dialogs.dismissDialog(getActivity(), this.progressDialog);
        }
        if (event.wasSuccessful()) {
            PremiumUtils.handlePurchaseVerified(getActivity(), event);
            Context context = getContext();
            GoldModel instance = GoldModel.getInstance();
            // Creates an empty purchase data model when none exists, so the SKU lookup below has
            // an object to read from.
            if (instance.purchaseData == null) {
                instance.purchaseData = new GoldPurchaseDataModel();
            }
            // Only yearly trial purchases are tracked: a fixed one-year event plus the conversion
            // name supplied by the subclass.
            if (SkuUtils.isYearlyTrialSku(context, instance.purchaseData.purchasedSku.get())) {
                ResultsApptimizeUtil.trackEvent(APPTIMIZE_PREMIUM_PURCHASE_1_YEAR);
                ResultsApptimizeUtil.trackConversion(getTrialPurchasedApptimizeEvent());
            }
            return;
        }
        GoldUtils.handleVerificationError(getActivity(), event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchasedEvent event) {
        // At most one dialog is shown until the verification result resets the flag, and none is
        // shown while stopped.
        if (!this.verificationDialogShown && this.active) {
            this.verificationDialogShown = true;
            this.progressDialog = GoldUtils.showVerificationProgressDialog(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        this.active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        this.active = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.playStoreInstalled = GoldUtils.isPlayStoreInstalled(getContext());
        if (this.playStoreInstalled) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.billingUpdateReceiver, new IntentFilter("billing-update"));
        }
    }
}
