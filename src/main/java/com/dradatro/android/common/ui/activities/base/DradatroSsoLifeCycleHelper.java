/*
 * Application-wide lifecycle callbacks that attach a single-sign-on UI helper to the app's main
 * activity. When an activity of exactly the main class starts and no helper exists, it wraps that
 * activity's root content view in an SsoUiHelper. It then hands the activity callbacks that
 * forward touches to the banner and react to relogin results. The helper is dropped when that
 * activity is destroyed, so the next start creates a fresh one.
 */
package com.dradatro.android.common.ui.activities.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.sso.SsoUiHelper;
import com.dradatro.android.login.util.LoginCompatUtil;

public class DradatroSsoLifeCycleHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared between the lifecycle methods and the anonymous callbacks. Null means no main
     * activity is currently wired up.
     */
    private SsoUiHelper ssoUiHelper;

    public interface SsoActivity {
        void setCallbacks(SsoActivityCallbacks ssoActivityCallbacks);
    }

    public interface SsoActivityCallbacks {
        void onReloginRequested(@NonNull Activity activity, @NonNull Intent intent);

        void onTouchEvent(@NonNull MotionEvent motionEvent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        Class mainActivityClass = LoginCompatUtil.getMainActivityClass();
        // Exact class match, so subclasses of the main activity are ignored. The helper field is
        // set on the first start and cleared when the main activity is destroyed.
        if (activity.getClass() == mainActivityClass && this.ssoUiHelper == null) {
            if (activity instanceof SsoActivity) {
                View childAt;
                // Uses the first child of the content frame when it has one, otherwise the content
                // view itself.
                View findViewById = activity.findViewById(android.R.id.content);
                if (!(findViewById instanceof ViewGroup) || ((ViewGroup) findViewById).getChildCount() <= 0) {
                    childAt = findViewById;
                } else {
                    childAt = ((ViewGroup) findViewById).getChildAt(0);
                }
                this.ssoUiHelper = new SsoUiHelper(activity, childAt);
                ((SsoActivity) activity).setCallbacks(new SsoActivityCallbacks() {
                    @Override
                    public final void onTouchEvent(@NonNull MotionEvent event) {
                        // The null check is needed because the callbacks outlive the field, which
                        // onActivityDestroyed resets to null.
                        if (DradatroSsoLifeCycleHelper.this.ssoUiHelper != null) {
                            DradatroSsoLifeCycleHelper.this.ssoUiHelper.dismissBannerOnTouch(event);
                        }
                    }

                    @Override
                    public final void onReloginRequested(@NonNull Activity activity, @NonNull Intent data) {
                        Bundle extras = data.getExtras();
                        // Only an explicit true relogin extra triggers the expired-login handling.
                        // Missing extras, a missing key or false do nothing.
                        if (extras != null && extras.containsKey("relogin") && extras.getBoolean("relogin")) {
                            SsoUiHelper.handleExpiredLogin(activity);
                        }
                    }
                });
                return;
            }
            // Reached when the main activity does not implement SsoActivity. No helper is created,
            // so the check and this log repeat on every later start.
            Logger.log("DradatroSsoLifeCycleHelper", "Activity of type " + mainActivityClass.getSimpleName() + " should implement SsoActivity!");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass() == LoginCompatUtil.getMainActivityClass()) {
            this.ssoUiHelper = null;
        }
    }
}
