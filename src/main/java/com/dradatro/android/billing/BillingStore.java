/*
 * Persists in-app purchase data per SKU in the default SharedPreferences, under keys formed as
 * "iap.<field>." followed by the SKU. Every getter and savePurchase is synchronized on the one
 * store instance and treats a null SKU as absent, returning null, 0 or false without touching the
 * preferences. savePurchase writes the token, time, offset, payload and order id, and
 * getPurchasedToken and getDeveloperPayload read two of those back.
 */
package com.dradatro.android.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BillingStore {
    /**
     * Created by the first getInstance call, whose context picks the preferences; contexts passed
     * on later calls are ignored.
     */
    public static BillingStore instance;
    public volatile SharedPreferences preferences;

    public BillingStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static BillingStore getInstance(Context context) {
        if (instance == null) {
            instance = new BillingStore(context);
        }
        return instance;
    }

    public final synchronized String getDeveloperPayload(String sku) {
        String str;
        if (sku == null) {
            return null;
        }
        SharedPreferences sharedPreferences = this.preferences;
        str = "iap.developer_payload." + sku;
        return sharedPreferences.getString(str, null);
    }

    public final synchronized String getPriceCurrency(String sku) {
        String str;
        if (sku == null) {
            return null;
        }
        SharedPreferences sharedPreferences = this.preferences;
        str = "iap.price.currency." + sku;
        return sharedPreferences.getString(str, null);
    }

    /**
     * Returns 0 both for a null SKU and for a SKU with no stored price, so a 0 result cannot tell
     * the two apart.
     */
    public final synchronized long getPriceMicros(String sku) {
        String str;
        long j = 0;
        if (sku == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = this.preferences;
        str = "iap.price.micros." + sku;
        return sharedPreferences.getLong(str, j);
    }

    public final synchronized String getPrice(String sku) {
        String str;
        if (sku == null) {
            return null;
        }
        SharedPreferences sharedPreferences = this.preferences;
        str = "iap.price." + sku;
        return sharedPreferences.getString(str, null);
    }

    public final synchronized String getPurchasedToken(String sku) {
        String str;
        if (sku == null) {
            return null;
        }
        SharedPreferences sharedPreferences = this.preferences;
        str = "iap.purchased.token." + sku;
        return sharedPreferences.getString(str, null);
    }

    /**
     * False when nothing is stored under the key.
     */
    public final synchronized boolean isVerified(String sku) {
        String str;
        if (sku == null) {
            return false;
        }
        SharedPreferences sharedPreferences = this.preferences;
        str = "iap.verified." + sku;
        return sharedPreferences.getBoolean(str, false);
    }

    /**
     * All five values go into one editor and are committed by a single apply(), which updates the
     * in-memory preferences at once and writes to disk in the background. A null token, payload or
     * order id passed to putString removes that key instead of storing a value.
     */
    public final synchronized void savePurchase(String sku, long purchased_at, int purchased_at_timezone_offset, String purchaseToken, String developerPayload, String orderId) {
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        if (sku == null) {
            return;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        str = "iap.purchased.token." + sku;
        SharedPreferences.Editor putString = editor.putString(str, purchaseToken);
        str2 = "iap.purchased.at." + sku;
        // Purchase time is stored as a long and the timezone offset as an int.
        SharedPreferences.Editor putLong = putString.putLong(str2, purchased_at);
        str3 = "iap.purchased.at.timezone.offset." + sku;
        SharedPreferences.Editor putInt = putLong.putInt(str3, purchased_at_timezone_offset);
        str4 = "iap.developer_payload." + sku;
        SharedPreferences.Editor putString2 = putInt.putString(str4, developerPayload);
        str5 = "iap.order_id." + sku;
        putString2.putString(str5, orderId).apply();
    }
}
