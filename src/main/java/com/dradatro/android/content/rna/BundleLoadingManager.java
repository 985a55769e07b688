package com.dradatro.android.content.rna;

import android.content.Context;
import android.os.Bundle;

import com.dradatro.android.common.util.debug.Log;

import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.rna.types.RnaFromLocalStorage;
import com.dradatro.android.content.rna.updateService.RnaUpdateService;

import java.util.Objects;

/**
 * Holds the React Native bundle waiting to be applied and switches the app to a downloaded one.
 */
public final class BundleLoadingManager {

    public boolean enabled = true;

    /**
     * Bundle scheduled to be applied but not yet in use.
     */
    public RnaFromLocalStorage pendingRna;

    /**
     * Makes the downloaded bundle the current one and reloads React with it.
     */
    public final void applyDownloadedBundle(Context context, RnaFromLocalStorage rna) {
        // The pending bundle is cleared first, so it is cleared even if requireNonNull below
        // throws.
        pendingRna = null;
        DradatroReactManager rtrManager = DradatroReactManager.getInstance();
        BundleManager bundleManager = rtrManager.getBundleManager();
        Objects.requireNonNull(bundleManager);
        // An unusable bundle resets the current one instead of storing its version.
        boolean checksumValid = rna.isChecksumValid();
        if (!checksumValid) {
            bundleManager.clearCurrentBundle();
        } else {
            bundleManager.getPreferences().edit().putString("getCurrentBundleVersion", rna.getVersion()).apply();
        }

        // This runs only after the current bundle has been reset or its version stored.
        rtrManager.recreateReactInstance(true);
        if (!checksumValid) {
            return;
        }

        Bundle extras = new Bundle();
        // The event carries rna.version of the bundle that was stored as current.
        extras.putString("rnaVersion", rna.getVersion());
        RnaUpdateService.Companion.sendStateChangedEvent(context, RnaUpdateService.State.Updated, extras);
        Log.d("BundleLoadingManager", "success, new bundle file: " + rna.toString());
    }
}
