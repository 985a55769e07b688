/*
 * Runs an inventory query on a background thread. onPreExecute flags the helper as busy on the UI
 * thread. doInBackground calls helper.queryInventory with the single Args object; on IabException
 * it stores the exception's result in the result field, which starts as Response.OK. onPostExecute
 * disposes the helper, then passes result and inventory to the listener when it is set, the
 * helper's disposed flag is false and the task was not cancelled.
 */
package com.github.fenvedex.pay.me;

import android.os.AsyncTask;

import com.github.fenvedex.pay.me.listener.QueryInventoryFinishedListener;
import com.github.fenvedex.pay.me.model.Inventory;

import java.util.List;

public class QueryInventoryTask extends AsyncTask<QueryInventoryTask.Args, Void, Inventory> {
    /**
     * Query options; one instance is handed to execute.
     */
    public static class Args {
        public final boolean querySkuDetails;
        public final List<String> moreItemSkus;
        public final List<String> moreSubsSkus;
        public Args(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus) {
            this.querySkuDetails = querySkuDetails;
            this.moreItemSkus = moreItemSkus;
            this.moreSubsSkus = moreSubsSkus;
        }
    }
    public final QueryInventoryFinishedListener listener;
    public final IabHelper helper;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground completes.
     */
    public IabResult result = new IabResult(Response.OK, null);

    public QueryInventoryTask(IabHelper helper, QueryInventoryFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public Inventory doInBackground(Args... args) {
        // Only the first Args is used; any others are ignored.
        if (args == null || args.length == 0 || args[0] == null) {
            throw new IllegalArgumentException("need args");
        }
        Args taskArgs = args[0];
        Inventory inventory;
        try {
            inventory = helper.queryInventory(taskArgs.querySkuDetails, taskArgs.moreItemSkus, taskArgs.moreSubsSkus);
        } catch (IabException ex) {
            result = ex.getResult();
            // On failure the listener receives the exception's result paired with a null
            // inventory.
            inventory = null;
        }
        return inventory;
    }

    @Override
    public void onPreExecute() {
        // called from UI thread
        helper.flagStartAsync("refresh inventory");
    }

    @Override
    public void onPostExecute(Inventory inventory) {
        helper.dispose();
        if (listener != null && !helper.disposed && !isCancelled()) {
            listener.onQueryInventoryFinished(result, inventory);
        }
    }
}
