package com.dradatro.android.content.rna.types;

import outlined.text.builder.helpers.StringBuilderFactory;

/**
 * Single fixed bundle shipped with the app, so there is one shared instance.
 */
public final class RnaFromAssets extends Rna {
    public final static RnaFromAssets INSTANCE = new RnaFromAssets();

    public final static String version = "25.0.70";
    public final static String url = StringBuilderFactory.concat("assets://rna-", version);
    public final static boolean bundled = true;

    @Override
    public boolean isBundled() {
        return bundled;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
