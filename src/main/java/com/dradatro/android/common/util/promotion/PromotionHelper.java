/*
 * Maps feature keys to localized display names through string resources and reports whether pro
 * access is active. Pro status is read from the default shared preferences: the "pro" flag must be
 * true, and "pro.valid" must be -1 or an epoch-millisecond time still in the future. getInstance
 * lazily creates one shared helper using double-checked locking on the volatile instance field.
 */
package com.dradatro.android.common.util.promotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.results.lite.R;

/**
 * Resolves display names of feature keys and checks the stored pro state.
 */
public class PromotionHelper {

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed helper once
     * another thread has published it.
     */
    public static volatile PromotionHelper instance;

    public final SharedPreferences preferences;

    public PromotionHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A null context, or a null or empty key, is returned unchanged. Keys without a branch are
     * also returned as they came: "splittable", "workouts" and "pro" from featureKeys have no
     * display string here. For example, "routes" resolves to R.string.routes while "workouts"
     * comes back as "workouts".
     */
    public static String getFeatureName(Context context, String featureKey) {
        if (context == null || featureKey == null || featureKey.length() == 0) {
            return featureKey;
        }
        if ("geoTagging".equals(featureKey)) {
            return context.getString(R.string.feature_geo_tagging);
        } else if ("voiceFeedback".equals(featureKey)) {
            return context.getString(R.string.feature_voice_feedback);
        } else if ("heartRate".equals(featureKey)) {
            return context.getString(R.string.feature_heart_rate);
        } else if ("livetracking".equals(featureKey)) {
            return context.getString(R.string.feature_live_tracking);
        } else if ("autopause".equals(featureKey)) {
            return context.getString(R.string.feature_auto_pause);
        } else if ("coloredtraces".equals(featureKey)) {
            return context.getString(R.string.colored_traces);
        } else if ("routes".equals(featureKey)) {
            return context.getString(R.string.routes);
        } else if ("music".equals(featureKey)) {
            return context.getString(R.string.music);
        } else if ("offlinemaps".equals(featureKey)) {
            return context.getString(R.string.feature_offline_maps);
        } else if ("cadencespeedsensor".equals(featureKey)) {
            return context.getString(R.string.feature_cadence_speed_sensor);
        } else if ("gradient".equals(featureKey)) {
            return context.getString(R.string.gradient);
        } else if ("smartwatch".equals(featureKey)) {
            return context.getString(R.string.smartwatch);
        } else if ("advancedstatistics".equals(featureKey)) {
            return context.getString(R.string.pro_feature_advanced_statistics_on_history);
        } else if ("historyfilter".equals(featureKey)) {
            return context.getString(R.string.pro_feature_history_filter);
        } else if ("additionalsessionparameters".equals(featureKey)) {
            return context.getString(R.string.pro_feature_more_activity_values);
        } else if ("coaching".equals(featureKey)) {
            return context.getString(R.string.pro_feature_interval_training);
        } else if ("dehydration".equals(featureKey)) {
            return context.getString(R.string.pro_feature_hydration);
        } else if ("ghostrun".equals(featureKey)) {
            return context.getString(R.string.challenge_an_activity);
        } else {
            return featureKey;
        }
    }

    /**
     * Only the context of the first successful call is used to reach preferences; contexts passed
     * to later calls are ignored. The lock is taken only while instance is still null.
     */
    public static PromotionHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PromotionHelper.class) {
                if (instance == null) {
                    instance = new PromotionHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * An unset "pro.valid" reads as 0, which is never later than now, so a true "pro" flag alone
     * gives false. -1 means no expiry. For example, with "pro" true and "pro.valid" one second
     * ahead of now, this returns true until that second passes.
     */
    public final boolean isPro() {
        boolean pro = preferences.getBoolean("pro", false);
        if (!pro) {
            return false;
        }
        long proValid = preferences.getLong("pro.valid", 0L);
        return proValid == -1 || proValid > System.currentTimeMillis();
    }

    /**
     * 21 keys. Three of them ("splittable", "workouts" and "pro") are not translated by
     * getFeatureName.
     */
    public static final String[] featureKeys = {
            "voiceFeedback",
            "geoTagging",
            "heartRate",
            "livetracking",
            "splittable",
            "workouts",
            "pro",
            "autopause",
            "coloredtraces",
            "routes",
            "music",
            "offlinemaps",
            "cadencespeedsensor",
            "gradient",
            "smartwatch",
            "advancedstatistics",
            "historyfilter",
            "additionalsessionparameters",
            "coaching",
            "dehydration",
            "ghostrun"
    };
}
