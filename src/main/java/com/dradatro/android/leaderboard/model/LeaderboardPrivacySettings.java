/*
 * Holds the shared setting that stores the privacy setting id used to join the leaderboard.
 */
package com.dradatro.android.leaderboard.model;

import android.annotation.SuppressLint;

import com.dradatro.android.common.util.binding.SettingObservable;

@SuppressLint({"StaticFieldLeak"})
public final class LeaderboardPrivacySettings {
    public static final SettingObservable<String> corePrivacySetting;
    public static final LeaderboardPrivacySettings instance = null;

    static {
        // Typed as String under key privacySettingIdLeaderboardCore, default empty;
        // joinLeaderboard treats an empty value as "cannot join".
        corePrivacySetting = new SettingObservable<>(String.class, "privacySettingIdLeaderboardCore", "", null);
    }
}
