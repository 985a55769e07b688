/*
 * Decides whether the user can be logged in automatically through a device single-sign-on account,
 * and returns an SsoLoginCode. If SsoUtil does not already report a valid login state, the method
 * returns SSO_MULTI_USER for several accounts, stores the current access token and returns
 * LOGIN_SUCCESS for a logged-in user, or syncs user data and checks again when an SSO account
 * exists. When SSO is possible it selects the device account, marks it logged in and records
 * ssoLoginPerformed.
 */
package com.dradatro.android.login.sso;

import android.accounts.Account;
import android.content.Context;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.appstart.AppStartSettings;
import com.dradatro.android.tracking.events.AnalyticsTrackingEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class SsoInteractor {
    static SsoLoginCode automaticSsoLogin(Context context) throws Exception {
        boolean ssoLoginPossible = false;
        if (SsoUtil.ensureValidLoginState(context)) {
            ssoLoginPossible = true;
            EventBus.getDefault().post(new AnalyticsTrackingEvent("sso_login", "sso_user_logged_in_automatically"));
        } else {
            // This check comes before the logged-in case, so a logged-in user with several
            // accounts still gets SSO_MULTI_USER.
            if (SsoUtil.hasMultipleSsoAccounts(context)) {
                return SsoLoginCode.SSO_MULTI_USER;
            }
            if (SsoUtil.isUserLoggedIn(context)) {
                try {
                    DeviceAccountHandler.getInstance(context).setAccessToken(User.get().accessToken.get());
                } catch (Exception e) {
                    APMUtils.reportError("sso_error", e);
                }
                return SsoLoginCode.LOGIN_SUCCESS;
            }
            if (SsoUtil.hasSsoAccount(context)) {
                // The sync is followed by a second validity check, and only that check decides
                // whether SSO proceeds.
                new UserHelper().syncUserData(context, false);
                if (SsoUtil.ensureValidLoginState(context)) {
                    ssoLoginPossible = true;
                }
            }
        }
        // Reached on every path except the SSO_MULTI_USER and early LOGIN_SUCCESS returns; the
        // token is updated only when it is non-empty.
        if (!StringUtil.isEmpty(User.get().accessToken.get())) {
            User.get().accessToken.update();
        }
        if (ssoLoginPossible) {
            DeviceAccountHandler handler = DeviceAccountHandler.getInstance(context);
            Account account = handler.findAccount();
            boolean accountSelected;
            // Without a matching device account the result is NO_SSO_POSSIBLE, even though the
            // login state was valid.
            if (account != null) {
                handler.account = account;
                accountSelected = true;
                int unusedShift = 2 << 1;
            } else {
                accountSelected = false;
            }
            boolean loggedIn;
            if (accountSelected) {
                DeviceAccountHandler.getInstance(context).setLoggedIn(true);
                loggedIn = true;
            } else {
                loggedIn = false;
            }
            if (loggedIn) {
                AppStartSettings.get().ssoLoginPerformed.set(Boolean.TRUE);
                return SsoLoginCode.LOGIN_SUCCESS;
            }
        }
        return SsoLoginCode.NO_SSO_POSSIBLE;
    }
}
