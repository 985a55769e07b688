/*
 * Base NetworkListener for login requests that turns raw webservice callbacks into login-specific
 * ones for a subclass. onError maps the HTTP status and login provider to a title and message
 * string resource, reading a 403 body as a LoginV2Response, and passes them to the abstract
 * four-argument onError. onSuccess records the login type on the User singleton, stores the token
 * and user data from the response and calls the abstract onSuccess. It then registers a device
 * account when a context was given and finishes with onPostSuccess. The provider is required; the
 * context is optional.
 */
package com.dradatro.android.common.util.net;

import android.content.Context;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.google.gson.Gson;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.events.UserChangedEvent;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import org.greenrobot.eventbus.EventBus;

public abstract class LoginV2NetworkListener implements NetworkListener {

    private static final String TAG = "SSO LV2NL";
    private final Webservice.LoginV2Provider loginProvider;
    private final Context context;

    /**
     * Passes a null provider, so the other constructor always throws IllegalArgumentException.
     */
    @Deprecated
    public LoginV2NetworkListener() {
        this(null, null);
    }

    /**
     * A null context is allowed and only logged; it means no device account is added after a
     * successful login.
     */
    public LoginV2NetworkListener(Webservice.LoginV2Provider loginProvider, Context context) {
        if (loginProvider == null) {
            throw new IllegalArgumentException("loginProvider must not be null!");
        }
        if (context == null) {
            Log.warning(TAG, "context is NULL. Device account won't be added. This is okay only if user is already logged in.");
        }
        this.loginProvider = loginProvider;
        this.context = context;
    }

    @Override
    public void onError(int statusCode, Exception exception, String errorMessage) {

        Gson gson = new Gson();

        // Only a 403 that carries a body is parsed with Gson; in every other case an empty
        // LoginV2Response is passed on.
        LoginV2Response loginResponse = new LoginV2Response();
        if (errorMessage != null && statusCode == 403) {
            loginResponse = gson.fromJson(errorMessage, LoginV2Response.class);
        }

        int title;
        int message;

        // Codes -500 and 401 give the generic network error, and 402 the invalid credentials
        // message. Code 403 gives a conflict message chosen by provider. Any other code gives a
        // server error, with Docomo getting its own unreachable texts.
        switch (statusCode) {
            case -500:
            case 401:
                title = R.string.error_login_failed_title;
                message = R.string.network_error;
                break;
            case 402:
                title = R.string.error_login_failed_title;
                message = R.string.invalid_user_or_password;
                break;
            case 403:
                switch (loginProvider) {
                    case Dradatro:
                        title = R.string.error_login_failed_title;
                        message = R.string.user_already_exists;
                        break;
                    case Google:
                        title = R.string.error_login_failed_title;
                        message = R.string.registration_conflicting_user;
                        break;
                    case Docomo:
                        title = R.string.docomo_connect_error_user_already_connected_title;
                        message = R.string.docomo_connect_error_user_already_connected_message;
                        break;
                    default:
                        title = R.string.error_login_failed_title;
                        message = R.string.registration_conflicting_user;
                        break;
                }
                break;
            default:
                switch (loginProvider) {
                    case Docomo:
                        title = R.string.docomo_connect_error_dradatro_unreachable_title;
                        message = R.string.docomo_connect_error_dradatro_unreachable_message;
                        break;
                    case Google:
                    default:
                        title = R.string.error_login_failed_title;
                        message = R.string.network_error_server;
                        break;
                }
                break;
        }

        onError(title, message, statusCode, loginResponse);
    }

    @Override
    public void onSuccess(int statusCode, Object response) {

        User user = User.getInstance();
        boolean registered = false;

        // Codes stored: Dradatro 1, Facebook 2, Google 3, Docomo 5, any other provider -1. The
        // type is set before the response is inspected.
        int loginType = -1;
        switch (loginProvider) {
            case Dradatro:
                loginType = 1;
                break;
            case Facebook:
                loginType = 2;
                break;
            case Google:
                loginType = 3;
                break;
            case Docomo:
                loginType = 5;
                user.docomoConnected.set(true);
                break;
            default:
                break;
        }
        user.loginType.set(loginType);

        if (response instanceof LoginV2Response) {
            Log.debug(TAG, "response instanceof LoginV2Response");

            LoginV2Response loginV2Response = (LoginV2Response) response;
            // registered becomes true only when the me flag is present and true; it stays false
            // for every other response type.
            if (loginV2Response.getMe().getRegistered() != null && loginV2Response.getMe().getRegistered()) {
                registered = true;
            }

            // An empty token leaves the previously stored one in place, and the stored token is
            // the one the device account is created with below.
            if (!TextUtils.isEmpty(loginV2Response.getAccessToken())) {
                Webservice.setAccessToken(loginV2Response.getAccessToken());
            }

            onSuccess(loginV2Response);
        } else if (response instanceof LoginUserResponse) {
            Log.debug(TAG, "response instanceof LoginUserResponse");

            LoginUserResponse loginUserResponse = (LoginUserResponse) response;
            // The old id is read before it is overwritten so that a change can be detected. The
            // UserChangedEvent is posted only after the subclass's onSuccess has run, which gets
            // null for this response type.
            long oldUserId = user.userId.get();
            long newUserId = loginUserResponse.getUserId();
            user.userId.set(newUserId);
            user.loginDate.set(System.currentTimeMillis());
            user.uidt.set(loginUserResponse.getUidt());
            if (!TextUtils.isEmpty(loginUserResponse.getAccessToken())) {
                Webservice.setAccessToken(loginUserResponse.getAccessToken());
            }
            onSuccess(null);
            if (oldUserId != newUserId) {
                Log.debug(TAG, "oldUserId != newUserId > posting UserChangedEvent!");
                EventBus.getDefault().post(new UserChangedEvent(newUserId));
            }

            // Runs after the subclass callback and after any UserChangedEvent has been posted.
            user.resetProfile();
        }

        // Runs for every response type, including one that matches neither branch, which still
        // reaches onPostSuccess with registered false.
        if (context != null) {
            DeviceAccountHandler.getInstance(context).addDeviceAccountForUser(Webservice.getAccessToken());
        }
        onPostSuccess(registered);
    }

    public abstract void onSuccess(LoginV2Response response);

    public abstract void onError(int title, int message, int statusCode, LoginV2Response response);

    public abstract void onPostSuccess(boolean registered);
}
