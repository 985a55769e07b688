/*
 * Decides on app start how the locally stored access token and the device-wide account relate, and
 * returns an SsoLoginCode. An available SSO login wins outright. Next, multi-user devices stop
 * early, a local token may be moved into the device account, or a stale session is logged out. Any
 * remaining local token is then cleared, so the device account becomes the only token source
 * before trySsoLogin runs.
 */
package com.dradatro.android.common.logincomponent.sso;

import android.app.Application;

import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.tracking.events.AnalyticsTrackingEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.user.model.UserProperty;
import com.dradatro.android.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func0;

public class SsoLoginFunc implements Func0<SsoLoginCode> {
    final SsoInteractor interactor;
    final Application application;

    public SsoLoginFunc(SsoInteractor interactor, Application application) {
        this.interactor = interactor;
        this.application = application;
    }

    @Override
    public SsoLoginCode call() {
        boolean refreshSucceeded = false;
        // SSO is already usable, so the flow skips the migration and logout branches and only
        // records the automatic login for analytics.
        if (SsoUtil.isSsoLoginAvailable(this.application)) {
            refreshSucceeded = true;
            EventBus.getDefault().post(new AnalyticsTrackingEvent("sso_login", "sso_user_logged_in_automatically"));
        } else if (SsoUtil.isMultiUser(this.application)) {
            return SsoLoginCode.SSO_MULTI_USER;
        } else {
            // Migration case: the local token is written into the device account, then the local
            // copy is wiped from its store and in-memory cache, and the call counts as a success
            // without calling trySsoLogin.
            if (SsoUtil.shouldStoreCurrentUser(this.application)) {
                DeviceAccountHandler.getInstance(this.application).storeAccessToken(User.getInstance().accessToken.get());
                // clear the locally stored value and its cache
                UserProperty property = User.getInstance().accessToken;
                property.provider.getStore().remove(property.key);
                property.value = null;
                property.loaded = false;
                return SsoLoginCode.LOGIN_SUCCESS;
            } else if (SsoUtil.needsLogout(this.application)) {
                new UserHelper().logout(this.application, false);
                // After logging out, availability is checked again, because logging out may have
                // changed what SsoUtil sees.
                refreshSucceeded = SsoUtil.isSsoLoginAvailable(this.application);
            }
        }
        // Runs for every path that did not return early, so no local token survives alongside the
        // device account.
        if (!StringUtil.isEmpty(User.getInstance().accessToken.get())) {
            UserProperty property = User.getInstance().accessToken;
            property.provider.getStore().remove(property.key);
            property.value = null;
            property.loaded = false;
        }
        // Both conditions are needed. For example, when needsLogout is false, refreshSucceeded
        // stays false and the result is NO_SSO_POSSIBLE, even if a device account exists.
        if (refreshSucceeded && SsoInteractor.trySsoLogin(this.application)) {
            Settings.getInstance().loggedInViaSso.set(Boolean.valueOf(true));
            return SsoLoginCode.LOGIN_SUCCESS;
        }
        return SsoLoginCode.NO_SSO_POSSIBLE;
    }
}
