package com.dradatro.android.gold.model;

import com.dradatro.android.common.util.binding.SettingObservable;

/**
 * Persisted state of the Gold flow in progress. saveSnapshot copies pageCount, previousScreen,
 * triggerScreen and trigger from here. Unset values read as "unknown" or 0.
 */
public class GoldCurrentDataModel {

    private static String pageCountKey = "CurrentGoldPageCount";
    private static String previousScreenKey = "CurrentGoldPreviousScreen";
    private static String triggerScreenKey = "CurrentGoldTriggerScreen";
    private static String triggerKey = "CurrentGoldTrigger";
    private static String startTimeKey = "startTime";
    private static String endTimeKey = "endTime";
    private static String stepKey = "CurrentGoldStep";
    private static String lastPurchaseTimeKey = "CurrentGoldLastPurchaseTime";

    public SettingObservable<Integer> pageCount = new SettingObservable<Integer>(Integer.class, pageCountKey, 0, null);
    public SettingObservable<String> previousScreen = new SettingObservable<String>(String.class, previousScreenKey, "unknown", null);
    public SettingObservable<String> triggerScreen = new SettingObservable<String>(String.class, triggerScreenKey, "unknown", null);
    public SettingObservable<String> trigger = new SettingObservable<String>(String.class, triggerKey, "unknown", null);
    public SettingObservable<Long> startTime = new SettingObservable<Long>(Long.class, startTimeKey, 0L, null);
    public SettingObservable<Long> endTime = new SettingObservable<Long>(Long.class, endTimeKey, 0L, null);
    public SettingObservable<Integer> step = new SettingObservable<Integer>(Integer.class, stepKey, 0, null);
    public SettingObservable<Long> lastPurchaseTime = new SettingObservable<Long>(Long.class, lastPurchaseTimeKey, 0L, null);
}
