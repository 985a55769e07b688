/*
 * Singleton that forwards each ContentInterface call to a static, assignable delegate. With no
 * delegate set, the version lookup returns null and the purchase event is dropped without error.
 */
package com.dradatro.android.common.util.content;

import android.content.Context;

public final class ContentLib implements ContentInterface {

    /**
     * Shared by every caller and INSTANCE; calls have no effect until this is assigned.
     */
    public static ContentInterface delegate;

    public static final ContentLib INSTANCE = new ContentLib();

    @Override
    public String getCurrentBundleVersion(Context context) {
        // Reading the field once into a local keeps a reassignment to null between the check and
        // the call from causing a null dereference.
        ContentInterface contentInterface = delegate;
        return contentInterface != null ? contentInterface.getCurrentBundleVersion(context) : null;
    }

    @Override
    public void sendUserPurchasedPremiumEvent(long gpPrice, String currencyCode, long trackerPriceGeneratedStatus, long trackerPriceStaticCount) {
        ContentInterface contentInterface = delegate;
        if (contentInterface != null) {
            contentInterface.sendUserPurchasedPremiumEvent(gpPrice, currencyCode, trackerPriceGeneratedStatus, trackerPriceStaticCount);
        }
    }
}
