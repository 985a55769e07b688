package com.dradatro.android.gold.model;

import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import com.dradatro.android.common.util.GsonDataMapper;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.gold.data.SubscriptionDataList;
import com.dradatro.android.gold.events.GoldStateChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * Single shared instance, created on the first getInstance call. Subscription and gold flags are
 * persisted settings.
 */
public class GoldModel {

    /**
     * Stored through GsonDataMapper; reads null until set.
     */
    public SettingObservable<SubscriptionData> subscription =
            new SettingObservable<SubscriptionData>(SubscriptionData.class, "subscription", null, new GsonDataMapper());
    public SettingObservable<Boolean> goldActive = new SettingObservable<Boolean>(Boolean.class, "IsGoldUser", false, null);
    private SettingObservable<Boolean> isNewGoldUser = new SettingObservable<Boolean>(Boolean.class, "IsNewGoldUser", false, null);
    /**
     * The subscriptions of the user's profile, as the server last reported them.
     */
    public SettingObservable<SubscriptionDataList> subscriptions =
            new SettingObservable<SubscriptionDataList>(SubscriptionDataList.class, "subscriptions", null, new GsonDataMapper());
    /**
     * Whether the user had no gold before the last verified purchase.
     */
    public SettingObservable<Boolean> wasFreeUser = new SettingObservable<Boolean>(Boolean.class, "WasFreeUser", true, null);
    public GoldPurchaseDataModel purchaseData = new GoldPurchaseDataModel();
    private final GoldSettings goldSettings = new GoldSettings();
    public GoldCurrentDataModel currentData = new GoldCurrentDataModel();
    private final GoldPurchaseStateModel purchaseState = new GoldPurchaseStateModel();

    private static GoldModel instance;

    public static GoldModel getInstance() {

        if (instance == null) {
            instance = new GoldModel();
        }

        return instance;
    }

    public boolean isGoldUser() {
        return goldActive.get();
    }

    public void setGoldUser(boolean isGoldUser) {
        // only posts an event if the stored value changes
        if (this.goldActive.get() != isGoldUser) {
            this.goldActive.set(isGoldUser);
            EventBus.getDefault().post(new GoldStateChangedEvent());
        }
    }

    public boolean isNewGoldUser() {
        return isNewGoldUser.get();
    }

    /**
     * Unlike setGoldUser, this posts no event.
     */
    public void setNewGoldUser(boolean isNewGoldUser) {
        this.isNewGoldUser.set(isNewGoldUser);
    }

    public GoldSettings getGoldSettings() {
        return goldSettings;
    }

    /**
     * Created on first use and reused afterwards, so all callers share one purchase snapshot.
     */
    public GoldPurchaseDataModel getPurchaseData() {
        if (purchaseData == null) {
            purchaseData = new GoldPurchaseDataModel();
        }
        return purchaseData;
    }

    public GoldCurrentDataModel getCurrentData() {
        if (currentData == null) {
            currentData = new GoldCurrentDataModel();
        }
        return currentData;
    }

    /**
     * Read then write on the persisted count, for example 3 becomes 4.
     */
    public void incrementPageCount() {
        int oldPageCount = getCurrentData().pageCount.get();
        getCurrentData().pageCount.set(oldPageCount + 1);

        Log.d("Gold", "pageCount + 1  (=" + (oldPageCount + 1) + ")");
    }

    public GoldPurchaseStateModel getPurchaseState() {
        return purchaseState;
    }

    /**
     * Forgets the flow of the gold screen that was closed: its page count, screens, trigger and
     * step go back to their defaults. The gold state and the purchase snapshot stay.
     */
    public void reset() {
        GoldCurrentDataModel data = getCurrentData();
        data.pageCount.resetToDefault();
        data.previousScreen.resetToDefault();
        data.triggerScreen.resetToDefault();
        data.trigger.resetToDefault();
        data.step.resetToDefault();
    }

}
