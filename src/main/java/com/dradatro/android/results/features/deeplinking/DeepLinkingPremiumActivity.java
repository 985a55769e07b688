/*
 * Waits for billing to become ready and then passes the configured yearly discount SKU on with a
 * PurchaseDismissListener, or stops early when the user may not buy or already owns Gold. onCreate
 * checks the user repository first, and in either early case no receiver, BillingHelper or
 * EventBus subscription is created. Otherwise it fades in the progress bar, registers two local
 * broadcast receivers, sets up billing, subscribes to EventBus and schedules a five-second timeout
 * message. The first broadcast to arrive goes through startPurchase, which clears purchasePending
 * and cancels the timeout. EventBus events then track progress and finish the activity once
 * verification succeeds, and onDestroy removes the timeout and undoes the registrations.
 */
package com.dradatro.android.results.features.deeplinking;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ActivityDeepLinkingPremiumBinding;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.BuildUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import generated.results.features.deeplinking.premium.callbacks.ErrorDismissListener;
import generated.results.features.deeplinking.premium.callbacks.AlreadyPurchasedDismissListener;
import generated.results.features.deeplinking.premium.callbacks.PurchaseDismissListener;
import generated.results.features.deeplinking.premium.callbacks.VerificationDismissListener;

public class DeepLinkingPremiumActivity extends DradatroBaseFragmentActivity implements BillingProvider {
    /**
     * Built by hand in onCreate from the inflated root and its required child view; null until
     * then.
     */
    public ActivityDeepLinkingPremiumBinding binding;
    /**
     * Created only when onCreate gets past both early exits, so it stays null on those paths;
     * callers reach it through getBillingHelper.
     */
    public BillingHelper billingHelper;
    /**
     * Set by the GoldPurchasedEvent handler and handed back by the verification handler while
     * purchaseInProgress is true.
     */
    public ProgressDialog progressDialog;
    /**
     * True between onStart and onStop; both EventBus handlers ignore events while it is false.
     */
    public boolean resumed;
    /**
     * Set in onCreate and cleared by the first startPurchase call, so every later billing
     * broadcast does nothing.
     */
    public boolean purchasePending;
    /**
     * Keeps a second progress dialog from being created: the purchased event sets it and the
     * verification event clears it.
     */
    public boolean purchaseInProgress;

    /**
     * Both flags would default to false anyway.
     */
    public DeepLinkingPremiumActivity() {
        this.purchaseInProgress = false;
        this.resumed = false;
    }

    // Shows a purchase error if billing does not answer before the timeout
    public Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A finishing activity can still receive the message before onDestroy removes it, so
            // the error dialog is skipped then.
            if (!DeepLinkingPremiumActivity.this.isFinishing()) {
                DeepLinkingPremiumActivity.this.binding.progressBar.setVisibility(View.INVISIBLE);
                MediaRouterThemeHelper.l2(DeepLinkingPremiumActivity.this, R.string.gold_error_purchase_failed_title, R.string.gold_error_purchase_failed_message, new ErrorDismissListener(this));
            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    });
    /**
     * Both receivers react the same way, so whichever of "billing-update" or "billing-prices"
     * arrives first reaches startPurchase, and purchasePending makes the rest no-ops.
     */
    public final BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DeepLinkingPremiumActivity.startPurchase(DeepLinkingPremiumActivity.this);
        }
    };
    public final BroadcastReceiver billingPricesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DeepLinkingPremiumActivity.startPurchase(DeepLinkingPremiumActivity.this);
        }
    };

    /**
     * Static helper shared by both receivers that acts at most once per activity. The flag is
     * cleared first, and the what-0 timeout message is removed so a purchase started here is not
     * followed by the timeout error.
     */
    public static void startPurchase(DeepLinkingPremiumActivity deepLinkingPremiumActivity) {
        if (deepLinkingPremiumActivity.purchasePending) {
            deepLinkingPremiumActivity.purchasePending = false;
            deepLinkingPremiumActivity.timeoutHandler.removeMessages(0);
            deepLinkingPremiumActivity.binding.progressBar.setVisibility(View.INVISIBLE);
            // The cast assumes the project configuration is a ResultsConfiguration; any other type
            // throws ClassCastException here.
            String skuYearly = ((ResultsConfiguration) ProjectConfiguration.getInstance()).getGoldDiscountSkuYearly();
            MediaRouterThemeHelper.i(deepLinkingPremiumActivity, UserServiceLocator.getUserRepo(), skuYearly, SkuType.ONE_YEAR, new PurchaseDismissListener(deepLinkingPremiumActivity));
        }
    }

    @Override
    public BillingHelper getBillingHelper() {
        return this.billingHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing sees the result first; then a result code of 0, Activity.RESULT_CANCELED, closes
        // the screen.
        this.billingHelper.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 as the style resource clears the window's animation style.
        getWindow().setWindowAnimations(0);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_deep_linking_premium, null, false);
        // The view under this id is required: if the layout lacks it, a NullPointerException
        // naming the resource is thrown instead of building a binding with a null view.
        ProgressBar progressBar = (ProgressBar) view.findViewById(2131427438);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(2131427438);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        FrameLayout rootLayout = (FrameLayout) view;
        this.binding = new ActivityDeepLinkingPremiumBinding(rootLayout, progressBar);
        setContentView(rootLayout);
        // Set before the early exits, but only the full path registers the receivers that read it.
        this.purchasePending = true;
        UserRepo userRepo = UserServiceLocator.getUserRepo();
        // A disallowed purchase closes the screen with nothing registered; onDestroy copes because
        // billingHelper is still null.
        if (!userRepo.isPurchaseAllowed.invoke().booleanValue()) {
            finish();
            return;
        }
        // Gold owners get a dialog and stay on screen; no billing, receiver or timeout is set up
        // on this path.
        if (userRepo.hasPurchasedGold.invoke().booleanValue()) {
            MediaRouterThemeHelper.l2(this, R.string.gold_error_already_purchased_title, R.string.gold_error_already_purchased_message, new AlreadyPurchasedDismissListener(this));
            return;
        }
        // Fades the bar to full opacity over 500 ms after a 300 ms delay.
        this.binding.progressBar.animate().alpha(1.0f).setDuration(500).setStartDelay(300).start();
        // Registering before billing setup means a broadcast triggered by setup itself still
        // reaches startPurchase.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.billingUpdateReceiver, new IntentFilter("billing-update"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.billingPricesReceiver, new IntentFilter("billing-prices"));
        this.billingHelper = new BillingHelper(null, SkuType.getAllSkuIds(), GoldUtils.getBillingKey(), BuildUtil.isDebugBuild(), true);
        this.billingHelper.setup(this);
        EventBus.getDefault().register(this);
        // Timeout of 5000 ms with what 0; startPurchase and onDestroy both remove this same what
        // value.
        this.timeoutHandler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps handleMessage from touching binding after
        // destruction.
        this.timeoutHandler.removeMessages(0);
        // billingHelper is null when onCreate took an early exit.
        if (this.billingHelper != null) {
            this.billingHelper.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.billingUpdateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.billingPricesReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchaseVerificationDoneEvent event) {
        // Events that arrive while the screen is stopped are dropped, not replayed later.
        if (this.resumed) {
            if (this.purchaseInProgress) {
                this.purchaseInProgress = false;
                // Hands back the dialog stored by the purchased-event handler and clears the flag
                // so a later purchase event can create a new one.
                MediaRouterThemeHelper.L(this, this.progressDialog);
            }
            // Success finishes at once; failure shows the verification error dialog, whose
            // dismissal goes to VerificationDismissListener.
            if (event.wasSuccessful()) {
                finish();
                return;
            }
            GoldUtils.showVerificationErrorDialog(this, event).setOnDismissListener(new VerificationDismissListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoldPurchasedEvent event) {
        // Ignored while a dialog is already up or the screen is stopped, so repeated purchase
        // events create at most one dialog until verification clears the flag.
        if (!this.purchaseInProgress && this.resumed) {
            this.purchaseInProgress = true;
            this.progressDialog = GoldUtils.showProgressDialog(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Despite the name, this tracks the started state, not onResume.
        this.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
    }
}
