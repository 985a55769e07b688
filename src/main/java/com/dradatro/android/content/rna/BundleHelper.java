/*
 * Records the current React Native bundle in a private preferences file as a name that either
 * starts with "assets", meaning the bundle packaged with the app, or is a path under the bundles
 * folder in internal storage. Reads fall back to the packaged bundle URL when nothing is stored.
 * reset clears the stored name, version and fixed JSON, then prunes bundle folders.
 */
package com.dradatro.android.content.rna;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradatro.android.content.react.DradatroReactManager;

import java.io.File;

public class BundleHelper {
    /**
     * Resolves to "rna-15.1.13/content.bundle", the packaged bundle's path inside the app assets.
     */
    private static final String ASSETS_BUNDLE_PATH = String.format("rna-%s/content.bundle", "15.1.13");
    public final SharedPreferences prefs;
    private String bundlesDirectory;
    public final String bundleVersion;
    public final String assetsBundleUrl;

    public BundleHelper(Context context) {
        this.prefs = context.getSharedPreferences("prefs_bundle_helper", 0);
        this.bundlesDirectory = getBundlesDirectory(context);
        this.bundleVersion = "15.1.13";
        this.assetsBundleUrl = "assets://" + ASSETS_BUNDLE_PATH;
    }

    private void cleanOldBundles(Context context) {
        File directory = new File(getBundlesDirectory(context));
        if (directory.listFiles() == null) {
            return;
        }
        String bundleFileName = this.prefs.getString("currentBundleFileName", this.assetsBundleUrl);
        for (File child : directory.listFiles()) {
            // A child folder survives only if its name appears in the current bundle name, so
            // folder "abc" is kept for "abc/content.bundle"; plain files are deleted only when the
            // name is null.
            if (bundleFileName == null || (child.isDirectory() && !bundleFileName.contains(child.getName()))) {
                deleteRecursively(child.getAbsoluteFile());
            }
        }
    }

    public static String getBundlesDirectory(Context context) {
        return context.getFilesDir().toString() + File.separator + "bundles";
    }

    /**
     * Children go first because File.delete does not remove a non-empty directory; failed deletes
     * are ignored.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child.getAbsoluteFile());
            }
        }
        file.delete();
    }

    public final String getCurrentBundlePath() {
        String bundleFileName = this.prefs.getString("currentBundleFileName", this.assetsBundleUrl);
        if (bundleFileName == null) {
            return null;
        }
        // An "assets" value is returned as is; any other is joined to the bundles folder, so
        // "abc/content.bundle" becomes <files>/bundles/abc/content.bundle.
        if (bundleFileName.startsWith("assets")) {
            return bundleFileName;
        }
        return this.bundlesDirectory + File.separator + bundleFileName;
    }

    public final void reset(Context context) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("currentBundleFileName", null);
        editor.commit();
        setCurrentBundleVersion((String) null);
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("fixedRnaJson", null);
        edit.commit();
        // Pruning runs after the name is cleared, so folders are matched against the fallback
        // assets URL.
        cleanOldBundles(context);
    }

    public final void setCurrentBundleVersion(String version) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("currentBundleVersion", version);
        editor.commit();
        // The listener runs after the commit, and also receives null when reset clears the
        // version.
        DradatroReactManager.getInstance().bundleVersionListener.onBundleVersionChanged(version);
    }

    public final boolean isBundleAvailable() {
        String bundleFileName = this.prefs.getString("currentBundleFileName", this.assetsBundleUrl);
        // The packaged bundle counts as available without a disk check; any other bundle must
        // exist as a file.
        if (bundleFileName != null && bundleFileName.startsWith("assets")) {
            return true;
        }
        if (bundleFileName != null) {
            return new File(getCurrentBundlePath()).exists();
        }
        return false;
    }
}
