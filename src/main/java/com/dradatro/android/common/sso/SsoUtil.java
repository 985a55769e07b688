package com.dradatro.android.common.sso;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.settings.User;

/**
 * Static checks comparing the app's logged-in user with the active device account.
 */
public class SsoUtil {

    /**
     * True only when an active device account loads and there was no recent logout.
     */
    public static boolean isUsingDeviceAccount(Context context) {
        return DeviceAccountHandler.getInstance(context).loadActiveAccount()
                && !DeviceAccountHandler.getInstance(context).hasRecentlyLoggedOut();
    }


    /**
     * Launches the login activity if login is mandatory and no user is logged in, or if the
     * current login state requires a new login.
     *
     * @return <code>true</code> if the login activity was started
     */
    public static boolean launchLoginIfRequired(Context context, boolean isLoginMandatory, String webUrl) {
        // Returns false both when no login is needed and when no intent is created. The URL
        // travels as "open_url" only if non-empty.
        if ((isLoginMandatory && !User.getInstance().isLoggedIn()) || needsLogin(context)) {
            Intent loginIntent = createLoginIntent(context);
            if (loginIntent != null) {
                if (!TextUtils.isEmpty(webUrl)) {
                    loginIntent.putExtra("open_url", webUrl);
                }
                context.startActivity(loginIntent);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Applies only while SSO is disabled; isDeviceAccountMismatch covers the enabled case. Because
     * && short-circuits, userId is read only for a logged-in user with an active device account.
     */
    public static boolean hasLegacyDeviceAccountMismatch(Context context) {
        User user = User.getInstance();
        return user.isLoggedIn()
                && !Settings.getInstance().isSsoEnabled()
                // a device account is available
                && DeviceAccountHandler.getInstance(context).loadActiveAccount()
                // but the logged in user is not the one of the active device account:
                && !DeviceAccountHandler.getInstance(context).isCurrentUser(user.userId.get().toString());
    }

    public static boolean isLoggedInWithoutDeviceAccount(Context context) {
        return Settings.getInstance().isSsoEnabled()
                && User.getInstance().isLoggedIn()
                && !DeviceAccountHandler.getInstance(context).loadActiveAccount();
    }

    /**
     * isCurrentUser is reached only once SSO is enabled and an active account has loaded.
     */
    public static boolean isDeviceAccountMismatch(Context context) {
        return Settings.getInstance().isSsoEnabled()
                // first check if there is an active device account
                && DeviceAccountHandler.getInstance(context).loadActiveAccount()

                // and then check if the user is already logged in with the active device account:
                && !DeviceAccountHandler.getInstance(context).isCurrentUser(User.getInstance().userId.get().toString());
    }

    /**
     * The first two cases require SSO to be enabled and the third requires it disabled, so each
     * state is judged by the matching rules.
     */
    public static boolean needsLogin(Context context) {
        return isDeviceAccountMismatch(context)
                || isLoggedInWithoutDeviceAccount(context)
                || hasLegacyDeviceAccountMismatch(context);
    }

    public static Intent createLoginIntent(Context context) {
        Intent intent = new Intent(context, ApplicationStatus.getInstance().getAppConfiguration().getAppStartConfiguration().getStartActivityClass());
        // CLEAR_TASK with NEW_TASK replaces the whole task with the start activity, and NEW_TASK
        // also lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }
}
