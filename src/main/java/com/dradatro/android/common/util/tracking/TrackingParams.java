/*
 * Holds app-wide tracking values as static SettingObservable fields. trackUtmParameters writes the
 * UTM fields and AdjustTracker.buildSessionData reads them into each event snapshot.
 * toUtmParameters bundles the six UTM-related values into one UtmParameters.
 */
package com.dradatro.android.common.util.tracking;

import android.annotation.SuppressLint;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.tracking.appsession.UtmParameters;

public class TrackingParams {

    /**
     * Built with "direct" for source and "none" for medium. When a referrer with "utm" lacks these
     * keys, trackUtmParameters writes "not_set", "referral" or "unknown" instead, so the value
     * shows whether a referrer was processed.
     */
    public static final SettingObservable<String> source = new SettingObservable<String>(String.class, "usrc", "direct", null);

    public static final SettingObservable<String> medium = new SettingObservable<String>(String.class, "umed", "none", null);

    public static final SettingObservable<String> campaign = new SettingObservable<String>(String.class, "ucam", "not_set", null);

    //ucon = utm_content
    public static final SettingObservable<String> content = new SettingObservable<String>(String.class, "ucon", "not_set", null);

    //uter = utm_term
    public static final SettingObservable<String> term = new SettingObservable<String>(String.class, "uter", "not_set", null);

    //uatt_ts = utm_attribution_timestamp
    public static final SettingObservable<String> attributionTimestamp = new SettingObservable<String>(String.class, "uatt_ts", "not_set", null);

    public static final SettingObservable<String> premiumTrigger = new SettingObservable<String>(String.class, "premiumTrigger", "NULL", null);

    /**
     * Reads each value at call time. The order passed (source, medium, campaign, content, term,
     * timestamp) has to follow the UtmParameters constructor's parameter order.
     */
    public static UtmParameters toUtmParameters() {
        String source = TrackingParams.source.get();
        String medium = TrackingParams.medium.get();
        String campaign = TrackingParams.campaign.get();
        String content = TrackingParams.content.get();
        String term = TrackingParams.term.get();
        String utmAttributionTimestamp = TrackingParams.attributionTimestamp.get();
        return new UtmParameters(source, medium, campaign, content, term, utmAttributionTimestamp);
    }

    public static final SettingObservable<Boolean> wearConnected = new SettingObservable<Boolean>(Boolean.class, "smartwatchConnected", Boolean.FALSE, null);

    /**
     * Read by buildSessionData and sent as the "exp" callback parameter.
     */
    public static final SettingObservable<String> enrolledExperiments = new SettingObservable<String>(String.class, "enrolledExperiements", "not_set", null);


    /**
     * Read by buildSessionData along with gmsInstalled; they are sent as "store" and "gms", the
     * latter converted with String.valueOf.
     */
    public static final SettingObservable<String> store = new SettingObservable<String>(String.class, "store",
            "Google Play Store", null);

    public static final SettingObservable<Boolean> gmsInstalled = new SettingObservable<Boolean>(Boolean.class, "gms", true, null);

    @SuppressLint("StaticFieldLeak")
    public static final SettingObservable<String> screen = new SettingObservable<String>(String.class, "scr", "", null);


}
