/*
 * Lifecycle hook that checks the SSO login state again whenever the main activity resumes; every
 * other lifecycle event is ignored.
 */
package com.dradatro.android.login.sso;

import android.app.Activity;

import com.dradatro.android.lifecycle.LifecycleHandler;
import com.dradatro.android.login.util.LoginCompatUtil;

public class SsoLifecycleHandler implements LifecycleHandler {

    @Override
    public final void onActivityResumed(Activity activity) {
        // Compares exact classes, so a subclass of the main activity does not trigger the check;
        // the boolean result of the check is not used here.
        if (LoginCompatUtil.getMainActivityClass() == activity.getClass()) {
            SsoUtil.ensureValidLoginState(activity);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }
}
