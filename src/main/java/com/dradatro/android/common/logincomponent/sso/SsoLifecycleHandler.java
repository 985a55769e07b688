/*
 * Lifecycle hook that calls SsoUtil.onLoginActivityResumed whenever the app's configured login
 * activity resumes; it ignores every other lifecycle event.
 */
package com.dradatro.android.common.logincomponent.sso;

import android.app.Activity;

import com.dradatro.android.common.logincomponent.util.LoginCompatUtil;
import com.dradatro.android.lifecycle.LifecycleHandler;

public class SsoLifecycleHandler implements LifecycleHandler {
    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Compares classes exactly, so a subclass of the login activity does not trigger the SSO
        // resume handling.
        if (LoginCompatUtil.getLoginActivityClass() == activity.getClass()) {
            SsoUtil.onLoginActivityResumed(activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }
}
