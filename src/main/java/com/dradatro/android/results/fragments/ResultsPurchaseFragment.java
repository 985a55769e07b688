/*
 * Abstract base for purchase screens. While started, it listens on the EventBus: a purchase event
 * shows a progress dialog, and the verification result closes it and then either shows the error
 * or processes the verified purchase. For a one-year SKU it also sends Apptimize events. When the
 * Play Store is installed, it forwards local "billing-update" broadcasts to PurchaseUtil from view
 * creation until view destruction.
 */
package com.dradatro.android.results.fragments;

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
import com.dradatro.android.results.sku.SkuUtils;
import com.dradatro.android.results.util.PremiumUtils;
import com.dradatro.android.results.util.ResultsApptimizeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ResultsPurchaseFragment extends ResultsFragment {

    private static final String APPTIMIZE_PREMIUM_PURCHASE_1_YEAR = "premium_purchased_1y_ft";
    /**
     * Set in onStart and cleared in onStop, so events that arrive outside that window are ignored.
     */
    private boolean active;

    private final BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PurchaseUtil.handleBillingUpdate(getActivity(), intent);
        }
    };

    private ProgressDialog progressDialog;

    /**
     * Ensures at most one progress dialog is open, and that dismissal is attempted only for a
     * dialog that was shown.
     */
    private boolean verificationDialogShown;

    /**
     * Remembered so onDestroyView unregisters the receiver only when onViewCreated registered it.
     */
    private boolean playStoreInstalled;

    public abstract String getTrialPurchasedApptimizeEvent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playStoreInstalled) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(billingUpdateReceiver);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        if (!active) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(event);

        if (verificationDialogShown) {
            verificationDialogShown = false;
            Dialogs.dismissDialog(getActivity(), progressDialog);
        }

        if (!event.wasSuccessful()) {
            GoldUtils.showVerificationError(getActivity(), event);
        } else {
            PremiumUtils.handleVerifiedPurchase(getActivity(), event);
            Context context = getContext();
            GoldModel model = GoldModel.getInstance();
            // Creates the purchase data if it is missing, so the SKU lookup below has an object to
            // read.
            if (model.purchaseData == null) {
                model.purchaseData = new GoldPurchaseDataModel();
            }
            // Only one-year SKUs trigger both the fixed purchase event and the subclass's trial
            // event.
            if (SkuUtils.isOneYearSku(context, model.purchaseData.sku.get())) {
                ResultsApptimizeUtil.trackEvent(APPTIMIZE_PREMIUM_PURCHASE_1_YEAR);
                ResultsApptimizeUtil.trackTrialEvent(getTrialPurchasedApptimizeEvent());
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchasedEvent event) {
        if (!verificationDialogShown && active) {
            verificationDialogShown = true;
            progressDialog = GoldUtils.showVerificationProgress(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps delivery within the visible lifetime.
        // Sticky events posted earlier are delivered on registration.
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
        super.onViewCreated(view, savedInstanceState);

        // check play store
        playStoreInstalled = GoldUtils.isPlayStoreInstalled(getContext());
        if (playStoreInstalled) {
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(billingUpdateReceiver, new IntentFilter("billing-update"));
        }
    }
}
