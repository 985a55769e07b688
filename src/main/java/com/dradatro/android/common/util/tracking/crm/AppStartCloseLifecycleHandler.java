package com.dradatro.android.common.util.tracking.crm;

import android.app.Activity;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.lifecycle.LifecycleHandler;

/**
 * Hands the start and stop of each activity to the application, which tells from them when the
 * app enters the foreground and the background.
 */
public class AppStartCloseLifecycleHandler implements LifecycleHandler {

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DradatroBaseApplication.getInstance().onActivityStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DradatroBaseApplication.getInstance().onActivityStop(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
