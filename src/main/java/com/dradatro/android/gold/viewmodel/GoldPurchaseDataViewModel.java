package com.dradatro.android.gold.viewmodel;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.debug.Log;

/**
 * Persisted snapshot of a purchase. Its keys carry the PurchasedGold prefix, so they stay apart
 * from the CurrentGold keys of the flow in progress.
 */
public class GoldPurchaseDataViewModel {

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

    public SettingObservable<String> sku = new SettingObservable<String>(String.class, skuKey, null);
    public SettingObservable<String> currency = new SettingObservable<String>(String.class, currencyKey, null);
    public SettingObservable<Long> price = new SettingObservable<Long>(Long.class, priceKey, 0L);
    public SettingObservable<String> transactionId = new SettingObservable<String>(String.class, transactionIdKey, null);
    public SettingObservable<Integer> pageCount = new SettingObservable<Integer>(Integer.class, pageCountKey, 0);
    public SettingObservable<String> purchaseScreen = new SettingObservable<String>(String.class, purchaseScreenKey, null);
    public SettingObservable<String> previousScreen = new SettingObservable<String>(String.class, previousScreenKey, null);
    public SettingObservable<String> triggerScreen = new SettingObservable<String>(String.class, triggerScreenKey, null);
    public SettingObservable<String> trigger = new SettingObservable<String>(String.class, triggerKey, null);
    public SettingObservable<Boolean> purchaseMade = new SettingObservable<Boolean>(Boolean.class, purchaseMadeKey, false);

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

        GoldCurrentDataViewModel currentGoldData = GoldViewModel.getInstance().getCurrentData();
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
