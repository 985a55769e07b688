/*
 * Decides whether the user counts as a Japan user by comparing Japan's lower-cased country code
 * with the default locale's country and with the SIM's country; a match on either is enough.
 */
package com.dradatro.android.login.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dradatro.android.util.StringUtil;

import java.util.Locale;

public class DocomoUtil {
    public static boolean isDocomoUser(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeFromSim = telephonyManager.getSimCountryIso();
        // An empty or null SIM country is left as it is; it can never equal the reference code, so
        // in that case only the locale decides.
        if (!TextUtils.isEmpty(countryCodeFromSim)) {
            countryCodeFromSim = StringUtil.toLowerCase(countryCodeFromSim);
        }
        String countryCode = StringUtil.toLowerCase(Locale.getDefault().getCountry());
        String referenceCountry = StringUtil.toLowerCase(Locale.JAPAN.getCountry());
        return referenceCountry.equals(countryCode) || referenceCountry.equals(countryCodeFromSim);
    }
}
