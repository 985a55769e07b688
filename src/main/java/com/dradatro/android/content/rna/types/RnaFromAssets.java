/*
 * Describes the React Native archive shipped inside the app's assets as a fixed singleton whose
 * version, path and from-assets flag are constants.
 */
package com.dradatro.android.content.rna.types;

public final class RnaFromAssets extends Rna {
    public final static RnaFromAssets INSTANCE = new RnaFromAssets();

    public final static String version = "25.0.70";
    public final static String url = "assets://rna-" + version;
    public final static boolean bundled = true;

    @Override
    public boolean isFromAssets() {
        return bundled;
    }

    @Override
    public String getBundlePath() {
        return url;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
