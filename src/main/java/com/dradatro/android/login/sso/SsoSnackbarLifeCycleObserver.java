/*
 * Waits for the first started activity that isAfterAppStart accepts, picks a view in it, and, if
 * the user repo's showSsoSnackbar flag is true, posts a delayed b_2 on that view and clears the
 * flag. It then unregisters itself, so the check runs at most once per registration.
 */
package com.dradatro.android.login.sso;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.b_2;

import com.dradatro.android.appstart.config.AppStartConfigKt;
import com.dradatro.android.user2.UserRepo;

public final class SsoSnackbarLifeCycleObserver implements Application.ActivityLifecycleCallbacks {
    public final UserRepo userRepo;

    public SsoSnackbarLifeCycleObserver(UserRepo userRepo) {
        this.userRepo = userRepo;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Until this returns true, starts are ignored and the observer stays registered.
        if (AppStartConfigKt.isAfterAppStart(activity)) {
            // An activity can name its own parent view through SsoSnackbarParent; a null id or an
            // id with no matching view falls through to the content view.
            SsoSnackbarParent ssoSnackbarParent = activity instanceof SsoSnackbarParent ? (SsoSnackbarParent) activity : null;
            View view = null;
            if (ssoSnackbarParent != null) {
                Number snackbarParentViewId = ssoSnackbarParent.getSnackbarParentViewId();
                if (snackbarParentViewId != null) {
                    view = activity.findViewById(snackbarParentViewId.intValue());
                }
            }
            if (view == null) {
                // Fall back to the first child of the activity's content view
                view = activity.findViewById(android.R.id.content);
                // If the content view is not a ViewGroup or has no children, the content view
                // itself is kept.
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    if (viewGroup.getChildCount() > 0) {
                        view = viewGroup.getChildAt(0);
                    }
                }
            }
            // With no view found, nothing is posted and the flag is left unchanged.
            if (this.userRepo.showSsoSnackbar.invoke().booleanValue() && view != null) {
                view.postDelayed(new b_2(activity, this, view), 1000L);
                // The flag is cleared when the action is posted, not when it runs 1000 ms later.
                this.userRepo.showSsoSnackbar.set(Boolean.FALSE);
            }
            // Runs whether or not anything was posted.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
