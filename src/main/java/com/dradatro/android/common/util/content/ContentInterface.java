/*
 * Declares the two calls that ContentLib forwards: bundle version lookup and reporting of a
 * premium purchase.
 */
package com.dradatro.android.common.util.content;

import android.content.Context;

public interface ContentInterface {

    String getCurrentBundleVersion(Context context);

    void sendUserPurchasedPremiumEvent(long gpPrice, String currencyCode, long trackerPriceGeneratedStatus, long trackerPriceStaticCount);
}
