package com.dradatro.android.results.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.GoldPurchaseService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dradatro.android.billing.BillingHelper;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.gold.BillingProvider;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.results.purchase.sku.SkuType;
import com.dradatro.android.util.BuildUtil;

public class BaseBillingActivity extends DradatroBaseFragmentActivity implements BillingProvider {

	public BillingHelper billingHelper;

	/**
	 * Queries the inventory off the main thread because the query blocks until the billing client
	 * answers.
	 */
	public class QueryPurchasesTask extends AsyncTask<Void, Void, Void> {

		@Override
		public Void doInBackground(Void... arg0) {
			// If the billing client is not ready, nothing is queried and no result is delivered. A
			// failed query is dropped by the helper. The helper stores the purchases and price
			// updates it finds and broadcasts "billing-update".
			BillingHelper helper = billingHelper;
			helper.queryDataBlocking();
			return null;
		}
	}

	@Override
	public BillingHelper getBillingHelper() {
		return billingHelper;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Play Billing reports purchases to the helper's listener, not through activity results.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper must exist before onActivityResult, onPostCreate and the receiver use it.
		// Only onDestroy checks it for null.
		String[] skus = SkuType.getAllSkuIds();
		String key = GoldUtils.getBillingKey();
		billingHelper = new BillingHelper(
				skus,
				key,
				BuildUtil.isDebugBuild(),
				false);
		billingHelper.connect(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			billingHelper.disconnect();
		}
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Starts the purchase sync only while the user's purchases are not yet marked as synced.
		if (Settings.getCommonSettings().purchasePending.get()) {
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
