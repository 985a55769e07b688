/*
 * Returns the app's package name, read through the application instance's application context.
 */
package com.dradatro.android.creatorsclub.util;

import com.dradatro.android.appcontextprovider.RtApplication;

public final class UtilKt {
    public static final String getAppPackageName() {
        return RtApplication.getInstance().getApplicationContext().getPackageName();
    }
}
