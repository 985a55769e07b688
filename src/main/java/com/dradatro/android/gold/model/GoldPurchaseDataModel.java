package com.dradatro.android.gold.model;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.debug.Log;

/**
 * Persisted snapshot of a purchase. Its keys carry the PurchasedGold prefix, so they stay apart
 * from the CurrentGold keys of the flow in progress.
 */
public class GoldPurchaseDataModel {

    private static String skuKey = "PurchasedGoldSku";
    private static String currencyKey = "PurchasedGoldCurrency";
    private static String priceKey = "PurchasedGoldPrice";
    private static String transactionIdKey = "PurchasedGoldTransactionId";
    private static String pageCountKey = "PurchasedGoldPageCount";
    private static String purchaseScreenKey = "PurchasedGoldPurchaseScreen";
    private static String previousScreenKey = "PurchasedGoldPreviousScreen";
    private static String triggerScreenKey = "PurchasedGoldTriggerScreen";
    private static String triggerKey = "PurchasedGoldTrigger";
    private static String purchaseMadeKey = "PurchasedGoldPurchaseMade";
    private static String purchaseTokenKey = "PurchasedGoldPurchaseToken";
    private static String productSlotKey = "PurchasedGoldProductSlot";
    private static String paywallNameKey = "PurchasedGoldPaywallName";
    private static String campaignKey = "PurchasedGoldCampaign";
    private static String premiumTypeKey = "PurchasedGoldPremiumType";
    private static String validFromKey = "PurchasedGoldValidFrom";
    private static String memberSinceKey = "PurchasedGoldMemberSince";
    private static String validToKey = "PurchasedGoldValidTo";

    public SettingObservable<String> sku = new SettingObservable<String>(String.class, skuKey, null, null);
    public SettingObservable<String> currency = new SettingObservable<String>(String.class, currencyKey, null, null);
    public SettingObservable<Long> price = new SettingObservable<Long>(Long.class, priceKey, 0L, null);
    public SettingObservable<String> transactionId = new SettingObservable<String>(String.class, transactionIdKey, null, null);
    public SettingObservable<Integer> pageCount = new SettingObservable<Integer>(Integer.class, pageCountKey, 0, null);
    public SettingObservable<String> purchaseScreen = new SettingObservable<String>(String.class, purchaseScreenKey, null, null);
    public SettingObservable<String> previousScreen = new SettingObservable<String>(String.class, previousScreenKey, null, null);
    public SettingObservable<String> triggerScreen = new SettingObservable<String>(String.class, triggerScreenKey, null, null);
    public SettingObservable<String> trigger = new SettingObservable<String>(String.class, triggerKey, null, null);
    public SettingObservable<Boolean> purchaseMade = new SettingObservable<Boolean>(Boolean.class, purchaseMadeKey, false, null);
    public SettingObservable<String> purchaseToken = new SettingObservable<String>(String.class, purchaseTokenKey, null, null);
    public SettingObservable<Integer> productSlot = new SettingObservable<Integer>(Integer.class, productSlotKey, 0, null);
    public SettingObservable<String> paywallName = new SettingObservable<String>(String.class, paywallNameKey, null, null);
    public SettingObservable<String> campaign = new SettingObservable<String>(String.class, campaignKey, null, null);
    public SettingObservable<String> premiumType = new SettingObservable<String>(String.class, premiumTypeKey, null, null);
    public SettingObservable<Long> validFrom = new SettingObservable<Long>(Long.class, validFromKey, 0L, null);
    public SettingObservable<Long> memberSince = new SettingObservable<Long>(Long.class, memberSinceKey, 0L, null);
    public SettingObservable<Long> validTo = new SettingObservable<Long>(Long.class, validToKey, 0L, null);

    /**
     * Remembers a purchase that the store reported, with its order id and the screen it was made
     * on, until the server verified it.
     */
    public void setPurchase(String sku, String orderId, String purchaseScreen) {
        this.sku.set(sku);
        this.transactionId.set(orderId);
        this.purchaseScreen.set(purchaseScreen);
    }

    /**
     * Purchase values come from the arguments. The page count and screens are copied from the
     * singleton's current data as they are at this call, so later changes there leave the snapshot
     * unchanged. purchaseMade is not touched here.
     */
    public void saveSnapshot(String sku, String currency, long price, String transactionId, String purchaseScreen) {
        this.sku.set(sku);
        this.currency.set(currency);
        this.price.set(price);
        this.transactionId.set(transactionId);
        this.purchaseScreen.set(purchaseScreen);

        GoldCurrentDataModel currentGoldData = GoldModel.getInstance().getCurrentData();
        this.pageCount.set(currentGoldData.pageCount.get());
        this.previousScreen.set(currentGoldData.previousScreen.get());
        this.triggerScreen.set(currentGoldData.triggerScreen.get());
        this.trigger.set(currentGoldData.trigger.get());

        Log.d("Gold", "Purchase-Snapshot gets saved...");
        Log.d("Gold", "sku:\t" + sku);
        Log.d("Gold", "currency:\t" + currency);
        Log.d("Gold", "price:\t" + price);
        Log.d("Gold", "transactionId:\t" + transactionId);
        Log.d("Gold", "purchaseScreen:\t" + purchaseScreen);
        Log.d("Gold", "pageCount:\t" + pageCount);
        Log.d("Gold", "previousScreen:\t" + previousScreen);
        Log.d("Gold", "triggerScreen:\t" + triggerScreen);
        Log.d("Gold", "trigger:\t" + trigger);
    }
}
