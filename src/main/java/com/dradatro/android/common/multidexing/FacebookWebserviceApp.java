/*
 * Switches on the Facebook webservice flag in the app settings through a single static call.
 */
package com.dradatro.android.common.multidexing;

import com.dradatro.android.common.settings.Settings;

public class FacebookWebserviceApp {

    public static void enableFacebookWebservice() {
        Settings.getAppSettings().facebookWebserviceEnabled.set(true);
    }

}
