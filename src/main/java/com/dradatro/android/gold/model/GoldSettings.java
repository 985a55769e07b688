package com.dradatro.android.gold.model;

import com.dradatro.android.common.util.binding.SettingObservable;

/**
 * Gold settings read by the purchase flow: the SKU of the last verified purchase (the same stored
 * setting as GoldPurchaseDataModel.sku) and when gold last ended (0 while it never ended).
 */
public class GoldSettings {

    public SettingObservable<String> purchasedSku = new SettingObservable<String>(String.class, "PurchasedGoldSku", null, null);
    public SettingObservable<Long> goldEndedAt = new SettingObservable<Long>(Long.class, "GoldEndedAt", 0L, null);
}
