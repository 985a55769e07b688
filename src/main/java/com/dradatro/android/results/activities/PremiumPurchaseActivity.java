/*
 * Hosts a purchase fragment, named by class in the intent extras, and owns the BillingHelper that
 * such fragments reach through the BillingProvider interface. The helper is built for all SKUs and
 * set up in onCreate, receives every activity result, and is disposed in onDestroy. The activity
 * is registered on EventBus for its whole lifetime and finishes when
 * ResultsPurchaseSuccessActivity posts a PurchaseClosedEvent, so the purchase screen closes
 * together with the success screen.
 */
package com.dradatro.android.results.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.R;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.activities.workout.ResultsPurchaseSuccessActivity;
import com.dradatro.android.results.sku.SkuType;
import com.dradatro.android.ui.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.util.BuildUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PremiumPurchaseActivity extends TranslucentStatusBarSingleFragmentActivity implements BillingProvider {

    protected BillingHelper billingHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded after the superclass has handled them, so the helper can
        // process the responses of flows it started.
        billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] productIds = SkuType.getAllSkus();
        billingHelper = new BillingHelper(productIds, GoldUtils.getBillingKey(), BuildUtil.isDebugBuild(), true);
        billingHelper.setup(this);

        // The title is cleared and the up arrow is replaced by a close icon, so the home button
        // reads as dismissing the purchase screen.
        setTitle(null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);
        // Registration here is balanced by the unregister in onDestroy, which keeps the bus from
        // holding a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingHelper.dispose();
        EventBus.getDefault().unregister(this);
    }

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, PremiumPurchaseActivity.class);
        // The fragment class is passed by name under keys prefixed with the base activity's name.
        // This overload stores an explicit null bundle.
        intent.putExtra("TranslucentStatusBarSingleFragmentActivity.fragmentName", fragmentClass.getName());
        intent.putExtra("TranslucentStatusBarSingleFragmentActivity.bundle", (Bundle) null);
        return intent;
    }

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, PremiumPurchaseActivity.class);
        intent.putExtra("TranslucentStatusBarSingleFragmentActivity.fragmentName", fragmentClass.getName());
        intent.putExtra("TranslucentStatusBarSingleFragmentActivity.bundle", bundle);
        return intent;
    }

    /**
     * POSTING mode runs the handler synchronously on the thread that posts the event, so this
     * activity is finishing by the time post() returns in ResultsPurchaseSuccessActivity.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ResultsPurchaseSuccessActivity.PurchaseClosedEvent purchaseClosedEvent) {
        finish();
    }

    @Override
    public final BillingHelper getBillingHelper() {
        return billingHelper;
    }
}
