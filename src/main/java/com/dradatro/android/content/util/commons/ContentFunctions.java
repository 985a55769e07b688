/*
 * Helpers for the host app. One reads the version of the bundle currently in use from the shared
 * React manager. The other forwards a premium purchase to ContentModule as an event.
 */
package com.dradatro.android.content.util.commons;

import android.content.Context;

import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.content.rna.BundleManager;
import com.dradatro.android.content.rna.types.Rna;

public class ContentFunctions {

    public final String getCurrentBundleVersion(Context context) {
        BundleManager bundleManager = DradatroReactManager.getInstance().getBundleManager();
        // Each missing step, whether no bundle manager, no current Rna or a null version, falls
        // through to the empty string, so callers never receive null.
        if (bundleManager != null) {
            // get Version of Rna
            Rna rna = bundleManager.getCurrentRna();
            if (rna != null) {
                String version = rna.getVersion();
                if (version != null) {
                    return version;
                }
            }
        }

        return "";
    }

    public final void sendUserPurchasedPremiumEvent(long startDate, String purchasedPlanSlug, long renewalAt, long cancelledAt) {
        ContentModule.Companion.emitUserPurchasedPremium(startDate, purchasedPlanSlug, renewalAt, cancelledAt);
    }
}
