/*
 * Static helpers that read device and screen properties from a Context: dp-to-pixel conversion,
 * country code, status bar height, and form-factor checks for television, tablet, large screens
 * and orientation. The tablet checks build on one another: isTablet first asks isTelevision, and
 * isTabletLandscape combines isTablet with the orientation. A static map lists model names for
 * each manufacturer.
 */
package com.dradatro.android.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    /**
     * Maps a manufacturer name to model names; the keys are lower case, while the model strings
     * mix case (for example gt-i9100 and GT-N7100).
     */
    public static final HashMap<String, List<String>> knownDeviceModels = new HashMap<String, List<String>>();

    static {
        // Filled once when the class loads. Arrays.asList lists are fixed-size and singletonList
        // is immutable, so adding a model to an existing entry throws.
        knownDeviceModels.put("samsung", Arrays.asList("gt-i9100", "gt-i9300", "gt-i9250", "galaxy nexus", "gt-i9500",
                "gt-i9505", "gt-i9305", "gt-i9308", "GT-N7100", "GT-N7105", "GT-I8190", "GT-N7000"));
        knownDeviceModels.put("sony ericsson", Arrays.asList("e15a", "LT26i"));
        knownDeviceModels.put("sony", Collections.singletonList("C6603"));
        knownDeviceModels.put("lge", Arrays.asList("nexus 4", "nexus 5"));
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero: 10 dp at density 1.5 gives 15 px, while 1 dp at density
        // 0.75 gives 0.
        return (int) (dp * metrics.density);
    }

    public static String getCountryCode(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The network country is used only on devices with a phone radio that report a non-empty
        // value. Otherwise the default locale's country is returned, which may be empty, so
        // callers can receive a lower-case code from the network or an upper-case code from the
        // locale.
        if (tm != null &&
                tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE &&
                !TextUtils.isEmpty(tm.getNetworkCountryIso())) {
            return tm.getNetworkCountryIso();
        }
        // fallback when no network country is available
        return Locale.getDefault().getCountry();
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The height comes from the platform's own dimen resource; an id of 0 means it was not
        // found, and 0 px is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isTelevision(Context context) {
        // A null context counts as not a television, which also lets isTablet accept null.
        if (context == null) {
            return false;
        }
        UiModeManager manager = (UiModeManager) context.getApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        // Only the current UI mode type is compared, so a television detected here makes isTablet
        // true whatever its screen width.
        return manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTablet(Context context) {

        boolean tablet = isTelevision(context);

        if (!tablet && context != null) {
            // detect from minimum screen width
            int mindimen = context.getResources().getConfiguration().smallestScreenWidthDp;
            // 600 dp smallest width is the tablet threshold: a 411 dp phone fails and a 600 dp
            // device passes, whatever its orientation.
            return mindimen >= 600;
        }
        return tablet;

    }

    public static boolean isLargeTablet(Context context) {
        // Unlike isTablet, this check has no null or television handling and uses a 720 dp
        // threshold.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    /**
     * The screen's size class (screenLayout) is "large", as resource qualifiers see it.
     */
    public static boolean isLargeScreen(Context context) {
        // screenLayout packs several flags; the mask keeps only the size bits before they are
        // compared with the size constant.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The screen's size class (screenLayout) is "xlarge".
     */
    public static boolean isXLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTabletLandscape(Context context) {
        // This is the same orientation test as isLandscape, gated on isTablet, so a television in
        // landscape also passes.
        return isTablet(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
