/*
 * Manages the signed-in user's state against the webservice: uploading the local profile, fetching
 * the server's view of the user, and ending the session. fetchUserData checks login state and the
 * access token before fetchMeData asks the server. The server's response updates abilities, app
 * configuration and UI before the caller's listener is told. logout2 and clearUserSession share
 * most of their teardown, acting on the User singleton, the webservice token, AbilityUtil and the
 * app configuration.
 */
package com.dradatro.android.common.util;

import android.content.Context;

import at.dradatro.server.comm.resources.data.user.MeResponse;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.sso.SmartLockHelper;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.net.MeResponseListener;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.common.util.tracking.PushWooshUtil;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

public class UserHelper {

    /**
     * Sends the request only while isProfileEmpty() is true. resetProfile() runs only after the
     * server reports success; an error is only logged and leaves the profile as it is.
     */
    public static void uploadUserData() {

        final User user = User.getInstance();
        if (user.isProfileEmpty()) {
            Webservice.updateUser(WebserviceDataWrapper.getUserUpdateRequest(user), new NetworkListener() {

                @Override
                public void onSuccess(int i, Object o) {
                    user.resetProfile();
                    Log.debug("SSO UserHelper", "uploadUserData: onSuccess");
                }

                @Override
                public void onError(int i, Exception e, String s) {
                    Log.debug("SSO UserHelper", "uploadUserData: onError");
                }
            });
        }
    }

    /**
     * The MeResponseListener super call runs first in both paths. On success, abilities and app
     * configuration are updated and the UI is refreshed before the caller hears of it. A response
     * that is not a MeResponse reaches no listener at all. The listener may be null.
     */
    private void fetchMeData(final Context context, final NetworkListener listener) {
        Webservice.getMe(WebserviceDataWrapper.getMeRequest(getUserId()), new MeResponseListener(context) {

            @Override
            public void onSuccess(int i, Object o) {
                super.onSuccess(i, o);
                if (o instanceof MeResponse) {
                    AbilityUtil.getInstance().updateAbilities((MeResponse) o);
                    ApplicationStatus.getInstance().getAppConfiguration().handleUsersMeResponse((MeResponse) o);
                    ApplicationStatus.getInstance().getAppConfiguration().updateUi(context);

                    if (listener != null) {
                        listener.onSuccess(i, o);
                    }
                }
            }

            @Override
            public void onError(int i, Exception exception, String s) {
                super.onError(i, exception, s);

                if (listener != null) {
                    listener.onError(i, exception, s);
                }
            }
        });
    }

    /**
     * Supplies the id placed in the me request. It returns null here, and since it is public and
     * non-final a subclass can override it.
     */
    public Long getUserId() {
        return null;
    }

    /**
     * This method fetches the user data from the server
     *
     * @param context the {@link Context}
     */
    public void fetchUserData(Context context, final NetworkListener listener) {

        User user = User.getInstance();
        // The login check and the token check only log when they fail, so the listener gets no
        // callback in either case. The session tracker is updated before the token check, so it
        // runs even when the fetch is skipped.
        if (user.isLoggedIn()) {
            Log.debug("SSO UserHelper",
                "fetch user data from server called! for id: " + user.userId.get() + " email: " + user.email.get());
            AppSessionTracker.getInstance().updateSession(false);
            if (!StringUtil.isNullOrEmpty(Webservice.getAccessToken())) {
                fetchMeData(context, listener);
            } else {
                Log.error("SSO UserHelper", "UserHelper > Webservice access token is null or empty!!!");
            }
        } else {
            Log.warning("SSO UserHelper", "UserHelper > User is not logged in!!");
        }
    }

    /**
     * Returns true only when a logged-in user was torn down. Besides the Facebook, token, user,
     * abilities and configuration steps it shares with clearUserSession, it removes the device
     * account, records the logout time and turns off Smart Lock auto sign-in. It also drops the
     * global network listener and updates session tracking and push. When nobody is logged in,
     * only the UI is refreshed.
     */
    public boolean logout2(Context context) {

        User user = User.getInstance();
        if (user.isLoggedIn()) {

            if (user.hasFacebookSession()) {
                Facebook.getFacebookApp(context).logout();
            }

            DeviceAccountHandler.getInstance(context).removeAccount2();
            DeviceAccountHandler.getInstance(context).setLogoutTime(System.currentTimeMillis());
            SmartLockHelper.disableAutoSignIn();
            Webservice.setAccessToken((String) null);
            Webservice.setNetworkListener((NetworkListener) null);
            user.notifyUserChanged();
            user.resetProfile();
            AbilityUtil.getInstance().clearAbilities();
            ApplicationStatus.getInstance().getAppConfiguration().onUserLoggedOut(context);
            AppSessionTracker.getInstance().updateSession(true);
            PushWooshUtil.onLogout();

            return true;
        } else {
            ApplicationStatus.getInstance().getAppConfiguration().updateUi(context);

            return false;
        }
    }

    /**
     * Runs whether or not a user is logged in and returns nothing. Unlike logout2 it clears
     * cookies, but it leaves the device account, logout time, Smart Lock, network listener,
     * session tracking and push alone.
     */
    public void clearUserSession(Context context) {

        User user = User.getInstance();

        if (user.hasFacebookSession()) {
            Facebook.getFacebookApp(context).logout();
        }

        Webservice.setAccessToken((String) null);
        ApplicationStatus.getInstance().getAppConfiguration().clearCookies();
        user.notifyUserChanged();
        user.resetProfile();
        AbilityUtil.getInstance().clearAbilities();
        ApplicationStatus.getInstance().getAppConfiguration().onUserLoggedOut(context);
    }
}
