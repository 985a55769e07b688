/*
 * Defines one app-wide Boolean setting stored under the key cci_user_has_seen_we_are_one_screen.
 */
package com.dradatro.android.appstart;

import android.annotation.SuppressLint;

import com.dradatro.android.common.util.binding.SettingObservable;

@SuppressLint({"StaticFieldLeak"})
public final class CciSettings {
    public static final SettingObservable<Boolean> hasSeenWeAreOneSetting;
    public static final CciSettings instance = new CciSettings();

    static {
        // Boolean.FALSE is the default, so the setting reads false until something stores a value.
        Boolean bool = Boolean.FALSE;
        hasSeenWeAreOneSetting = new SettingObservable<>(Boolean.class, "cci_user_has_seen_we_are_one_screen", bool, null);
    }
}
