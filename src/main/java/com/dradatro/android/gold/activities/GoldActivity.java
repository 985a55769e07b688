/*
 * Runs the gold purchase screen inside one activity. onCreate takes the fragment arguments and
 * tracking values from the intent extras and writes the tracking values into the shared GoldModel
 * current data. It then adds a GoldFragment on first creation and connects a BillingHelper built
 * from every configured gold SKU and the licensing key. getBillingHelper hands that helper out, so
 * it is null until onCreate has run. onDestroy disconnects the helper, resets GoldModel and
 * consumes a one-shot flag that skips the exit handling.
 */
package com.dradatro.android.gold.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.GoldPurchaseService;
import androidx.fragment.app.FragmentTransaction;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.fragments.GoldFragment;
import com.dradatro.android.gold.model.GoldCurrentDataModel;
import com.dradatro.android.gold.model.GoldModel;
import com.dradatro.android.gold.util.GoldTracker;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.DeviceUtil;

public class GoldActivity extends DradatroBaseFragmentActivity implements BillingProvider, View.OnClickListener {
    public BillingHelper billingHelper;

    /**
     * Stores the values in the GoldModel singleton, so they outlive this activity. callingScreen
     * must not be null, because equals is called on it; an empty value stores "unknown" as both
     * trigger screen and previous screen. trigger may be null or empty, and both map to "unknown".
     * For example, ("", null) stores "unknown" in all three fields.
     */
    public static void setTrackingData(String callingScreen, String trigger) {
        GoldCurrentDataModel currentData = GoldModel.getInstance().getCurrentData();
        if (!callingScreen.equals("")) {
            currentData.triggerScreen.set(callingScreen);
            currentData.previousScreen.set(callingScreen);
        } else {
            currentData.triggerScreen.set("unknown");
            currentData.previousScreen.set("unknown");
        }
        if (trigger != null && !trigger.equals("")) {
            currentData.trigger.set(trigger);
        } else {
            currentData.trigger.set("unknown");
        }
    }

    @Override
    public final BillingHelper getBillingHelper() {
        return this.billingHelper;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        this.billingHelper.getClass();
    }

    @Override
    public void onClick(View view) {
        // The activity is registered here only as the back button's listener, so any click goes
        // back.
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Bundle arguments;
        super.onCreate(bundle);
        setContentView(R.layout.activity_gold);
        View backButton = findViewById(R.id.activity_gold_back);
        // layout stable + fullscreen, so the content is drawn behind the status bar
        findViewById(R.id.activity_gold_root).setSystemUiVisibility(1280);
        // Phones are locked to portrait (1 is the portrait orientation constant), while tablets
        // keep rotating.
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(1);
        }
        backButton.setOnClickListener(this);
        // A missing extras bundle is treated as an empty one, which leads to the default-arguments
        // branch.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        boolean hasArgs = extras.containsKey("args");
        boolean hasDeepLinkArgs = extras.containsKey("argsDeepLink");
        // There are three cases. With no args at all, the default arguments and unknown tracking
        // are used. A deep-link bundle wins whenever present, even if "args" is also set.
        // Otherwise the plain "args" bundle is used.
        if (!hasArgs && !hasDeepLinkArgs) {
            arguments = GoldFragment.createDefaultArguments();
            setTrackingData("", "");
        } else if (extras.containsKey("argsDeepLink")) {
            // Only these three values come from the deep link, and the other arguments are fixed:
            // view type 0, no "show more", icon shown, no small inline layout. A deep link without
            // a trigger stores "unknown" through setTrackingData.
            boolean showPurchaseDialog = extras.getBundle("argsDeepLink").getBoolean("showPurchaseDialog");
            boolean isYearPurchase = extras.getBundle("argsDeepLink").getBoolean("isYearPurchase");
            String trigger = extras.getBundle("argsDeepLink").getString("trigger");
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("showPurchaseDialog", showPurchaseDialog);
            bundle2.putBoolean("isYearPurchase", isYearPurchase);
            bundle2.putInt("viewType", 0);
            bundle2.putBoolean("showMore", false);
            bundle2.putBoolean("showIcon", true);
            bundle2.putBoolean("useSmallInline", false);
            arguments = bundle2;
            setTrackingData("", trigger);
        } else {
            String callingScreen = extras.getString("callingScreen");
            String trigger = extras.getString("trigger");
            // The caller's tracking is used only when both values are present; if either is
            // missing, both become "unknown".
            if (callingScreen != null && trigger != null) {
                setTrackingData(callingScreen, trigger);
            } else {
                setTrackingData("", "");
            }
            // hasArgs is true on this path, but getBundle can still yield null, which the block
            // below replaces with an empty bundle.
            arguments = extras.containsKey("args") ? extras.getBundle("args") : null;
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding another would stack a second copy.
        if (bundle == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (arguments == null) {
                arguments = new Bundle();
            }
            GoldFragment goldFragment = new GoldFragment();
            goldFragment.setArguments(arguments);
            transaction.add(R.id.activity_gold_container, goldFragment, null);
            transaction.commit();
        }
        GoldProvider.getInstance(this).getClass();
        String[] allGoldSkus = ProjectConfiguration.getInstance().getAllGoldSkus();
        // A new helper is built and connected on every onCreate, including recreation, and
        // onDestroy pairs it with disconnect.
        this.billingHelper = new BillingHelper(allGoldSkus, ProjectConfiguration.getInstance().getLicensingKey(), false, true);
        this.billingHelper.connect(this);
        // The shared step counter is reset to 0 on every creation of this activity.
        GoldModel.getInstance().getCurrentData().step.set(0);
    }

    @Override
    public final void onDestroy() {
        this.billingHelper.disconnect();
        GoldModel.getInstance().reset();
        // skipExitTracking is a one-shot flag. When it is set, it is cleared and the branch below
        // is skipped. Otherwise that branch runs only for non-gold users while no purchase
        // verification is in progress.
        if (GoldModel.getInstance().getPurchaseState().skipExitTracking.get().booleanValue()) {
            GoldModel.getInstance().getPurchaseState().skipExitTracking.set(Boolean.FALSE);
        } else if (!((Boolean) UserServiceLocator.getUserRepo3().isGoldUser.invoke()).booleanValue() && !GoldPurchaseService.verificationInProgress) {
            GoldModel.getInstance().getCurrentData().trigger.get();
            GoldTracker.Companion.getInstance().getClass();
        }
        super.onDestroy();
    }
}
