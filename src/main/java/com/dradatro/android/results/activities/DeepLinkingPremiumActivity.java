/*
 * Opens a discounted yearly premium purchase for a logged-in user who is not yet a gold user, then
 * closes itself. onCreate sets up billing and a five-second timeout. Whichever billing broadcast
 * arrives first cancels the timeout and starts the purchase, and the awaitingBilling flag makes
 * any later broadcast do nothing. If no broadcast comes in time, the timeout shows a
 * purchase-failed dialog. Purchase and verification events from the event bus drive a progress
 * dialog and the final finish, and every error dialog finishes the activity when dismissed.
 */
package com.dradatro.android.results.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.paywall.PurchaseUtil;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.results.util.PremiumUtils;
import com.dradatro.android.user.User;
import com.dradatro.android.util.BuildUtil;
import com.dradatro.android.voicefeedback.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepLinkingPremiumActivity extends DradatroBaseFragmentActivity implements BillingProvider {
    /**
     * Every result goes to the billing helper before it is checked; a result code of 0 then closes
     * the screen.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        this.billingHelper.handleActivityResult(requestCode, resultCode, intent);
        if (resultCode == 0) {
            finish();
        }
    }


    @BindView(2132017385) View progressBar;
    BillingHelper billingHelper;
    /**
     * True until the first billing broadcast is handled, so only one of the two receivers ever
     * starts a purchase.
     */
    boolean awaitingBilling;
    private ProgressDialog progressDialog;
    /**
     * Stops a second verification progress dialog from being shown, and tells the verification
     * handler whether there is one to dismiss.
     */
    private boolean progressDialogShown = false;
    /**
     * Follows onStart and onStop, so the event handlers only touch dialogs while the activity is
     * started.
     */
    private boolean isStarted = false;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setWindowAnimations(0);
        setContentView((int) R.layout.activity_deeplinking_premium);
        ButterKnife.bind(this);
        awaitingBilling = true;

        // A logged-out user, or below an existing gold user, leaves before any receiver, billing
        // helper, event-bus registration or timeout is set up.
        boolean userCheck = User.get().isUserLoggedIn();
        if (!userCheck) {
            finish();
            return;
        }
        if (User.get().isGoldUser.get().booleanValue()) {
            PurchaseUtil.showErrorDialog(this, R.string.gold_error_already_purchased_title, R.string.gold_error_already_purchased_message, new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    DeepLinkingPremiumActivity.this.finish();
                }
            });
            return;
        }
        progressBar.animate().alpha(1.0f).setDuration(500).setStartDelay(300).start();
        // Both actions lead to the same purchase start, so whichever broadcast comes first is
        // enough.
        LocalBroadcastManager.getInstance(this).registerReceiver(billingUpdateReceiver, new IntentFilter("billing-update"));
        LocalBroadcastManager.getInstance(this).registerReceiver(billingPricesReceiver, new IntentFilter("billing-prices"));

        String[] allSkus = SkuType.getAllSkus();
        billingHelper = new BillingHelper(allSkus, GoldUtils.getBillingKey(), BuildUtil.getStoreType(), true);
        billingHelper.setup(this);
        EventBus.getDefault().register(this);
        // Message 0 fires after 5000 ms unless a billing broadcast removes it first; onDestroy
        // also removes it, so it cannot run after the activity is gone.
        timeoutHandler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        timeoutHandler.removeMessages(0);
        // billingHelper stays null when onCreate returned early, hence the check.
        if (this.billingHelper != null) {
            this.billingHelper.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.billingUpdateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.billingPricesReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent goldPurchaseVerificationDoneEvent) {
        if (!this.isStarted) {
            return;
        }
        if (this.progressDialogShown) {
            this.progressDialogShown = false;
            Dialogs.dismissDialog(this, this.progressDialog);
        }
        if (goldPurchaseVerificationDoneEvent.wasSuccessful()) {
            finish();
        } else {
            GoldUtils.showVerificationErrorDialog(this, goldPurchaseVerificationDoneEvent).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    DeepLinkingPremiumActivity.this.finish();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchasedEvent goldPurchasedEvent) {
        if (!this.progressDialogShown && this.isStarted) {
            this.progressDialogShown = true;
            this.progressDialog = GoldUtils.showVerificationProgressDialog(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isStarted = false;
    }

    @Override
    public final BillingHelper getBillingHelper() {
        return this.billingHelper;
    }

    private final BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the flag first means the prices receiver, or a repeated update, returns
            // without starting a second purchase.
            if (awaitingBilling) {
                awaitingBilling = false;
                timeoutHandler.removeMessages(0);
                progressBar.setVisibility(View.INVISIBLE);
                // Starts the yearly purchase with the discount SKU from the project configuration;
                // dismissing its dialog finishes the activity.
                PremiumUtils.startPurchase(DeepLinkingPremiumActivity.this, ((ResultsConfiguration) ApplicationStatus.getInstance().projectConfiguration).getGoldDiscountSkuYearly(), SkuType.ONE_YEAR, new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        DeepLinkingPremiumActivity.this.finish();
                    }
                });
            }
        }
    };
    private final BroadcastReceiver billingPricesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same steps as the update receiver, sharing the awaitingBilling flag with it.
            if (awaitingBilling) {
                awaitingBilling = false;
                timeoutHandler.removeMessages(0);
                progressBar.setVisibility(View.INVISIBLE);
                PremiumUtils.startPurchase(DeepLinkingPremiumActivity.this, ((ResultsConfiguration) ApplicationStatus.getInstance().projectConfiguration).getGoldDiscountSkuYearly(), SkuType.ONE_YEAR, new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        DeepLinkingPremiumActivity.this.finish();
                    }
                });
            }
        }
    };

    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Skipped when the activity is already finishing, so no dialog is shown over a closing
            // screen.
            if (!DeepLinkingPremiumActivity.this.isFinishing()) {
                DeepLinkingPremiumActivity.this.progressBar.setVisibility(View.INVISIBLE);
                PurchaseUtil.showErrorDialog(DeepLinkingPremiumActivity.this, R.string.gold_error_purchase_failed_title, R.string.gold_error_purchase_failed_message, new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        DeepLinkingPremiumActivity.this.finish();
                    }
                });
            }
            return true;
        }
    });
}
