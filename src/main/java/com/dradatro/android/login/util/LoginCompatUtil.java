/*
 * Deprecated helpers for leaving the login flow: one resolves the app's configured first activity
 * class, and the other restarts the app at StartActivity in a fresh task.
 */
package com.dradatro.android.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.appstart.config.AppStartConfigProvider;
import com.dradatro.android.logging.Logger;

public class LoginCompatUtil {
    @Deprecated
    public static Class<? extends Activity> getMainActivityClass() {
        RtApplication rtApplication = RtApplication.getInstance();
        // Casts the application to AppStartConfigProvider, so an app without that interface fails
        // here with ClassCastException. The class is turned into its name and loaded again by
        // Class.forName; if loading fails, the error is logged and null is returned.
        String mainActivity = ((AppStartConfigProvider) rtApplication).getAppStartConfig().getFirstActivityClass()
                .getName();
        Class<? extends Activity> activityClass = null;
        try {
            activityClass = (Class<? extends Activity>) Class.forName(mainActivity);
        } catch (ClassNotFoundException e) {
            Logger.e("LoginCompatUtil", "ClassNotFoundException in getMainActivityClassName()", e);
        }
        return activityClass;
    }

    @Deprecated
    public static void startStartActivity(Context context) {
        Intent i = new Intent(context, StartActivity.class);
        // NEW_TASK together with CLEAR_TASK wipes the existing task so StartActivity becomes its
        // only activity, and NEW_TASK also lets a non-activity context start it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
}
