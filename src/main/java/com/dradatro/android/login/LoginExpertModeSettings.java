/*
 * Exposes one shared string setting, keyed "expertModePhoneNumberCountryCode" with an empty
 * default, through a singleton getter.
 */
package com.dradatro.android.login;

import com.dradatro.android.common.util.binding.SettingObservable;

public final class LoginExpertModeSettings {
    public static final LoginExpertModeSettings INSTANCE = new LoginExpertModeSettings();
    /**
     * The field is static and not final, so reassigning it changes the setting for every caller of
     * the getter.
     */
    public static SettingObservable<String> phoneNumberCountryCodeSetting = new SettingObservable<>(String.class, "expertModePhoneNumberCountryCode", "", null);

    public final SettingObservable<String> getPhoneNumberCountryCodeSetting() {
        return phoneNumberCountryCodeSetting;
    }
}
