/*
 * Holds five UTM campaign values as string observables, with the defaults "direct", "none" and
 * NOT_SET, and offers two bulk methods that apply one call to all five fields in the same order.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.binding.SettingObservable;

public class TrackingViewModel {

    // defines the value which is used when no value is set for UTM_*
    public static final String NOT_SET = "not_set";

    /**
     * The keys are short codes such as "usrc" for the source and must stay distinct from each
     * other.
     */
    public static final String KEY_UTM_SOURCE = "usrc";
    public static final String KEY_UTM_MEDIUM = "umed";
    public static final String KEY_UTM_CAMPAIGN = "ucam";
    public static final String KEY_UTM_CONTENT = "ucon";
    public static final String KEY_UTM_TERM = "uter";

    public SettingObservable<String> utmSource = new SettingObservable<String>(String.class, KEY_UTM_SOURCE, "direct");
    public SettingObservable<String> utmMedium = new SettingObservable<String>(String.class, KEY_UTM_MEDIUM, "none");
    public SettingObservable<String> utmCampaign = new SettingObservable<String>(String.class, KEY_UTM_CAMPAIGN, NOT_SET);
    public SettingObservable<String> utmContent = new SettingObservable<String>(String.class, KEY_UTM_CONTENT, NOT_SET);
    public SettingObservable<String> utmTerm = new SettingObservable<String>(String.class, KEY_UTM_TERM, NOT_SET);

    /**
     * Passes true to restoreDefaultValue on each field; a UTM field added later must be listed
     * here and in setClean, or both methods will skip it.
     */
    public void resetTracking() {
        utmSource.restoreDefaultValue(true);
        utmMedium.restoreDefaultValue(true);
        utmCampaign.restoreDefaultValue(true);
        utmContent.restoreDefaultValue(true);
        utmTerm.restoreDefaultValue(true);
    }

    /**
     * Calls setClean on all five fields, in the same order as resetTracking.
     */
    public void setClean() {
        utmSource.setClean();
        utmMedium.setClean();
        utmCampaign.setClean();
        utmContent.setClean();
        utmTerm.setClean();
    }
}
