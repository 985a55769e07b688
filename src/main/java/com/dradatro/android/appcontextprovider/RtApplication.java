package com.dradatro.android.appcontextprovider;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application classes. It keeps the running instance so that code without a
 * Context can reach the application through {@link #getInstance()}.
 */
public class RtApplication extends Application {
    private static RtApplication instance;

    /**
     * The running application; null before attachBaseContext has run.
     */
    public static RtApplication getInstance() {
        return instance;
    }

    /**
     * The running application cast to the type that the caller names, as in
     * {@code RtApplication.getInstance<ResultsApplication>()}; takes no arguments.
     */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T extends RtApplication> T getInstance(T... none) {
        return (T) instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }
}
