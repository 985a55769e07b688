package com.dradatro.android.gold.viewmodel;

import at.dradatro.server.comm.resources.data.user.SubscriptionData;

import com.dradatro.android.common.util.GsonDataMapper;
import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.gold.events.GoldStateChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * Single shared instance, created on the first getInstance call. Subscription and gold flags are
 * persisted settings.
 */
public class GoldViewModel {

    /**
     * Stored through GsonDataMapper; reads null until set.
     */
    public SettingObservable<SubscriptionData> subscription =
            new SettingObservable<SubscriptionData>(SubscriptionData.class, "subscription", null, new GsonDataMapper(SubscriptionData.class));
    private SettingObservable<Boolean> isGoldUser = new SettingObservable<Boolean>(Boolean.class, "IsGoldUser", false);
    private SettingObservable<Boolean> isNewGoldUser = new SettingObservable<Boolean>(Boolean.class, "IsNewGoldUser", false);
    private GoldPurchaseDataViewModel purchaseData;
    private GoldCurrentDataViewModel currentData;

    private static GoldViewModel instance;

    public static GoldViewModel getInstance() {

        if (instance == null) {
            instance = new GoldViewModel();
        }

        return instance;
    }

    public boolean isGoldUser() {
        return isGoldUser.get();
    }

    public void setGoldUser(boolean isGoldUser) {
        // only posts an event if the stored value changes
        if (this.isGoldUser.get() != isGoldUser) {
            this.isGoldUser.set(isGoldUser);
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

    /**
     * Created on first use and reused afterwards, so all callers share one purchase snapshot.
     */
    public GoldPurchaseDataViewModel getPurchaseData() {
        if (purchaseData == null) {
            purchaseData = new GoldPurchaseDataViewModel();
        }
        return purchaseData;
    }

    public GoldCurrentDataViewModel getCurrentData() {
        if (currentData == null) {
            currentData = new GoldCurrentDataViewModel();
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

}
