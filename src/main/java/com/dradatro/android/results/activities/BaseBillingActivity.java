package com.dradatro.android.results.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.GoldPurchaseService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bolts.AppLinks;

import com.github.fenvedex.pay.me.IabException;
import com.github.fenvedex.pay.me.IabResult;
import com.github.fenvedex.pay.me.Response;
import com.github.fenvedex.pay.me.model.Inventory;
import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.user.User;
import com.dradatro.android.util.BuildUtil;

import java.util.Arrays;

public class BaseBillingActivity extends DradatroBaseFragmentActivity implements BillingProvider {

	public BillingHelper billingHelper;

	/**
	 * Queries the inventory off the main thread because block() may wait up to three seconds for
	 * billing setup.
	 */
	public class QueryPurchasesTask extends AsyncTask<Void, Void, Void> {

		@Override
		public Void doInBackground(Void... arg0) {
			// If setup is not done in time, nothing is queried and no result is delivered. A
			// failed query is only logged.
			BillingHelper helper = billingHelper;
			// waits up to three seconds for the billing setup before querying the inventory
			if (helper.setupDone.block(3000L)) {
				try {
					Inventory inventory = helper.iabHelper.queryInventory(true,
							helper.inAppSkus != null ? Arrays.asList(helper.inAppSkus) : null,
							helper.subscriptionSkus != null ? Arrays.asList(helper.subscriptionSkus) : null);
					helper.onQueryInventoryFinished(new IabResult(Response.OK, null), inventory);
				} catch (IabException e) {
					Log.e("BillingHelper", "BillingHelper::queryInventory (synchronous) failed: ", e);
				}
			}
			return null;
		}
	}

	@Override
	public BillingHelper getBillingHelper() {
		return billingHelper;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		billingHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper must exist before onActivityResult, onPostCreate and the receiver use it.
		// Only onDestroy checks it for null.
		String[] skus = SkuType.getSkus();
		String key = AppLinks.j();
		BuildUtil.init();
		billingHelper = new BillingHelper(null,
				skus,
				key,
				BuildUtil.isDebuggable,
				false);
		billingHelper.setup(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.dispose();
		}
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Starts the purchase sync only while the user's purchases are not yet marked as synced.
		if (!User.getInstance().purchasesSynced.get()) {
			GoldPurchaseService.enqueueWork(this, new Intent(this, GoldPurchaseService.class));
		}
		// Runs on the thread pool executor so this query does not queue behind other AsyncTasks on
		// the default serial executor.
		new QueryPurchasesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Registered in onStart and removed in onStop, so billing-update broadcasts sent while
		// stopped never reach this receiver.
		IntentFilter filter = new IntentFilter("billing-update");
		LocalBroadcastManager.getInstance(this).registerReceiver(billingUpdateReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(billingUpdateReceiver);
	}

	public final BroadcastReceiver billingUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Uses the application context so the enqueued work does not depend on this activity
			// instance.
			GoldPurchaseService.enqueueWork(getApplicationContext(), new Intent(getApplicationContext(), GoldPurchaseService.class));
		}
	};
}
