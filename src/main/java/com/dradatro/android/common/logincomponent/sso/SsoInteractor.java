/*
 * Checks whether a device-wide account exists and, if one does, makes it current and turns on SSO
 * login mode in DeviceAccountHandler.
 */
package com.dradatro.android.common.logincomponent.sso;

import android.accounts.Account;
import android.app.Application;

import com.dradatro.android.user.model.DeviceAccountHandler;

public class SsoInteractor {
    public static boolean trySsoLogin(Application application) {
        DeviceAccountHandler deviceAccountHandler = DeviceAccountHandler.getInstance(application);
        Account account = deviceAccountHandler.getAccount();
        boolean ssoLoginPossible = false;
        if (account != null) {
            deviceAccountHandler.currentAccount = account;
            ssoLoginPossible = true;
        }
        // The SSO flag is set only when an account was found; with no account, the handler's state
        // is left alone.
        if (ssoLoginPossible) {
            DeviceAccountHandler.getInstance(application).setSsoLoginActive(true);
        }
        return ssoLoginPossible;
    }
}
