package com.dradatro.android.gold.viewmodel;

import com.dradatro.android.common.util.binding.SettingObservable;

/**
 * Persisted state of the Gold flow in progress. saveSnapshot copies pageCount, previousScreen,
 * triggerScreen and trigger from here. Unset values read as "unknown" or 0.
 */
public class GoldCurrentDataViewModel {

    private static String pageCountKey = "CurrentGoldPageCount";
    private static String previousScreenKey = "CurrentGoldPreviousScreen";
    private static String triggerScreenKey = "CurrentGoldTriggerScreen";
    private static String triggerKey = "CurrentGoldTrigger";
    private static String startTimeKey = "startTime";
    private static String endTimeKey = "endTime";

    public SettingObservable<Integer> pageCount = new SettingObservable<Integer>(Integer.class, pageCountKey, 0);
    public SettingObservable<String> previousScreen = new SettingObservable<String>(String.class, previousScreenKey, "unknown");
    public SettingObservable<String> triggerScreen = new SettingObservable<String>(String.class, triggerScreenKey, "unknown");
    public SettingObservable<String> trigger = new SettingObservable<String>(String.class, triggerKey, "unknown");
    public SettingObservable<Long> startTime = new SettingObservable<Long>(Long.class, startTimeKey, 0L);
    public SettingObservable<Long> endTime = new SettingObservable<Long>(Long.class, endTimeKey, 0L);
}
