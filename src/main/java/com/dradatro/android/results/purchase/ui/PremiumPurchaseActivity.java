/*
 * Host activity for the paywall fragments. Its static factories build an Intent that names the
 * fragment class and its argument bundle as extras, and the UiSource variant wraps the source in a
 * bundle for PaywallFragment. onCreate builds a BillingHelper for every SKU id in SkuType and
 * connects it, and fragments reach it through BillingProvider.getBillingHelper(). onDestroy
 * disconnects it. The activity also listens on the EventBus and finishes when a
 * PurchaseClosedEvent arrives.
 */
package com.dradatro.android.results.purchase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.R;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.purchase.PaywallFragment;
import com.dradatro.android.results.purchase.PaywallTracking;
import com.dradatro.android.results.purchase.ResultsPurchaseSuccessActivity;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.ui.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.util.BuildUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PremiumPurchaseActivity extends TranslucentStatusBarSingleFragmentActivity implements BillingProvider {

    /**
     * This is created in onCreate and disconnected in onDestroy, and it is null before onCreate.
     */
    protected BillingHelper billingHelper;
    // Read (and not used) by PremiumBannerClickListener before it builds the intent.
    public static int requestCode;

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, PremiumPurchaseActivity.class);
        intent.putExtra("TranslucentStatusBarSingleFragmentActivity.fragmentName", fragmentClass.getName());
        // The bundle key is put with a null value, so the fragment gets no arguments.
        intent.putExtra(TranslucentStatusBarSingleFragmentActivity.fragmentBundleKey, (Bundle) null);
        return intent;
    }

    public static Intent createIntentWithBundle(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, PremiumPurchaseActivity.class);
        intent.putExtra("TranslucentStatusBarSingleFragmentActivity.fragmentName", fragmentClass.getName());
        intent.putExtra(TranslucentStatusBarSingleFragmentActivity.fragmentBundleKey, bundle);
        return intent;
    }

    /**
     * Opens the paywall for the screen the user came from (PaywallFragment reads the source).
     */
    public static Intent createIntent(Context context, PaywallTracking.UiSource uiSource) {
        Bundle bundle = new Bundle();
        // The source travels as a Parcelable, so UiSource must implement Parcelable for this call
        // to compile.
        bundle.putParcelable(PaywallFragment.EXTRA_PAYWALL_UI_SOURCE, uiSource);
        return createIntentWithBundle(context, PaywallFragment.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The billing client hands purchases to billingHelper through its listener, not as
        // activity results.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] skus = SkuType.getAllSkuIds();

        // The helper is built from every SKU id in SkuType, the billing key and the debug-build
        // flag.
        billingHelper = new BillingHelper(skus, GoldUtils.getBillingKey(), BuildUtil.isDebugBuild(), true);
        billingHelper.connect(this);
        setTitle(null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);

        // The activity stays registered from create to destroy, unlike the fragments, which
        // register only while started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper was connected with this activity in onCreate, so it is disconnected when the
        // activity is destroyed.
        billingHelper.disconnect();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final BillingHelper getBillingHelper() {
        return billingHelper;
    }

    /**
     * POSTING delivers on the poster's thread, so finish() runs on whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ResultsPurchaseSuccessActivity.PurchaseClosedEvent event) {
        finish();
    }
}
