/*
 * Static checks that compare the current User with the device account found through the
 * DeviceAccountHandler singleton and decide whether an activity may continue, must show the
 * relogin dialog, or must restart via StartActivity with logout. Each check that finds an account
 * stores it in handler.account before isAccountOfUser is consulted. ensureValidLoginState is the
 * entry point combining these checks; the other predicates can also be used on their own.
 */
package com.dradatro.android.login.sso;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.config.LoginConfig;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.StringUtil;

public class SsoUtil {
    /**
     * True only when the user is logged in with an empty access token and a device account exists
     * that isAccountOfUser rejects for the user's id.
     */
    public static boolean hasMismatchedDeviceAccount(Context context) {
        User user = User.get();
        if (!(user.isLoggedIn() && StringUtil.isEmpty(User.get().accessToken.get()))) {
            return false;
        }
        DeviceAccountHandler handler = DeviceAccountHandler.getInstance(context);
        Account account = handler.findDeviceAccount();
        boolean hasAccount = account != null;
        if (hasAccount) {
            handler.account = account;
        }
        if (hasAccount && !DeviceAccountHandler.getInstance(context).isAccountOfUser(user.id.get().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: not logged in restarts and returns false; logged in without a device
     * account logs out and restarts unless the account is optional, in which case it returns true
     * early and skips the relogin check; then a pending relogin shows the dialog; then a
     * mismatched account logs out and restarts. Only a true result means the caller may continue.
     */
    public static boolean ensureValidLoginState(Activity activity) {
        LoginConfig.init(activity);
        boolean loggedIn = User.get().isLoggedIn();
        if (!loggedIn) {
            Logger.d("SsoUtil", "trying to launch login activity!");
            StartActivity.restartWithLogout(activity);
            return false;
        } else if (loggedIn) {
            DeviceAccountHandler handler = DeviceAccountHandler.getInstance(activity);
            Account account = handler.findDeviceAccount();
            boolean hasAccount = account != null;
            if (hasAccount) {
                handler.account = account;
            }
            if (!hasAccount) {
                if (!DeviceAccountHandler.getInstance(activity).deviceAccountOptional) {
                    new UserHelper().logout(activity, false);
                    Logger.d("SsoUtil", "trying to launch login activity!");
                    StartActivity.restartWithLogout(activity);
                    return false;
                }
                return true;
            }
        }
        if (DeviceAccountHandler.getInstance(activity).reloginRequired) {
            // The dialog logs the user out itself, so no separate logout call is made here.
            SsoUiHelper.showReloginDialog(activity);
            return false;
        } else if (hasMismatchedDeviceAccount(activity)) {
            Logger.d("SsoUtil", "SsoUiHelper > ensureValidLoginStateWhenLoginIsNotMandatory > user is logged in with old device account");
            new UserHelper().logout(activity, false);
            StartActivity.restartWithLogout(activity);
            return false;
        } else {
            // The device account is looked up again and re-stored in handler.account before the
            // final decision.
            DeviceAccountHandler handler2 = DeviceAccountHandler.getInstance(activity);
            Account account2 = handler2.findDeviceAccount();
            boolean hasAccount2 = account2 != null;
            if (hasAccount2) {
                handler2.account = account2;
            }
            if (!hasAccount2 || loggedIn) {
                return true;
            }
            Logger.d("SsoUtil", "SsoUiHelper > try to login a user who used 'Remind me later' before");
            StartActivity.restartWithLogout(activity);
            return false;
        }
    }

    /**
     * True when a device account exists and, below API 22, the last logout was more than 15000 ms
     * ago; from API 22 on the logout time is ignored. Example on API 21: logout at t and a check
     * at t+10 s gives false, a check at t+20 s gives true.
     */
    public static boolean canAutoLoginWithDeviceAccount(Context context) {
        boolean recentlyLoggedOut = false;
        DeviceAccountHandler handler = DeviceAccountHandler.getInstance(context);
        Account account = handler.findDeviceAccount();
        boolean hasAccount = account != null;
        if (hasAccount) {
            handler.account = account;
        }
        if (hasAccount) {
            DeviceAccountHandler handler2 = DeviceAccountHandler.getInstance(context);
            if (Build.VERSION.SDK_INT >= 22) {
                recentlyLoggedOut = false;
            } else {
                if (handler2.lastLogoutAt + 15000 > System.currentTimeMillis()) {
                    recentlyLoggedOut = true;
                }
                Logger.d("SSO DAH", "hasRecentlyLoggedOut: " + String.valueOf(recentlyLoggedOut));
            }
            if (!recentlyLoggedOut) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasMismatchedDeviceAccount, this requires a non-empty access token and does not check
     * isLoggedIn; it returns true when a device account exists but does not belong to the current
     * user id.
     */
    public static boolean hasOtherDeviceAccount(Context context) {
        if (StringUtil.isEmpty(User.get().accessToken.get())) {
            return false;
        }
        DeviceAccountHandler handler = DeviceAccountHandler.getInstance(context);
        Account account = handler.findDeviceAccount();
        boolean hasAccount = account != null;
        if (hasAccount) {
            handler.account = account;
        }
        if (!hasAccount) {
            return false;
        }
        return !DeviceAccountHandler.getInstance(context).isAccountOfUser(User.get().id.get().toString());
    }

    /**
     * Reached from SsoUiHelper.startLoginActivity when the relogin dialog's OK button is pressed.
     */
    static void startLogin(Activity activity) {
        StartActivity.restartWithLogout(activity);
    }

    /**
     * True only for a logged-in user with a non-empty access token and no device account found;
     * the lookup still stores any account it finds in handler.account.
     */
    public static boolean isDeviceAccountMissing(Context context) {
        if (StringUtil.isEmpty(User.get().accessToken.get()) || !User.get().isLoggedIn()) {
            return false;
        }
        DeviceAccountHandler handler = DeviceAccountHandler.getInstance(context);
        Account account = handler.findDeviceAccount();
        boolean hasAccount = account != null;
        if (hasAccount) {
            handler.account = account;
        }
        if (!hasAccount) {
            return true;
        }
        return false;
    }
}
