package com.dradatro.android.lifecycle;

import android.app.Activity;

/**
 * A handler of the lifecycle events of one activity; {@link AppLifecycleHelper} and
 * {@link ActivityLifecycleHelper} hand each event of the app's activities on to it.
 */
public interface LifecycleHandler {

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
