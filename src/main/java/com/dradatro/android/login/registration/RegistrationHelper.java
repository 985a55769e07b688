/*
 * Runs account registration against the webservice and finishes local setup on success. The caller
 * sets registerUserRequest, and optionally avatarPath and listener, before calling register; the
 * request is wrapped and sent, and errors are mapped to a RegistrationCode for the listener. On
 * success the user id, uidt, login type and email are stored, the access token goes to the device
 * account, and the login state is advanced. uploadAvatarAndUpdateUser then uploads the avatar and
 * updates the user, and a successful update reaches the listener through RegistrationHelper$2.
 */
package com.dradatro.android.login.registration;

import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;

public class RegistrationHelper {
    public String avatarPath;
    private Context context;
    public RegistrationListener listener;
    public RegisterUserRequest registerUserRequest;
    private final User user = User.get();

    public interface RegistrationListener {
        void onRegistrationComplete();

        /**
         * The int carries the webservice requestId unchanged, alongside the code mapped from it.
         */
        void onRegistrationError(int i, RegistrationCode registrationCode);
    }

    public RegistrationHelper(Context context) {
        this.context = context;
    }

    /**
     * A missing avatar file is only logged; the user update runs in either case, so registration
     * can complete without an avatar.
     */
    static void uploadAvatarAndUpdateUser(RegistrationHelper helper) {
        if (helper.avatarPath != null) {
            File avatarFile = new File(helper.avatarPath);
            if (avatarFile.exists()) {
                // The user's avatar URL points at the local file as soon as the upload starts; the
                // upload is given a null callback, so its result is not awaited before updateUser.
                helper.user.avatarUrl.set("file:///" + helper.avatarPath);
                UserHelper.uploadAvatar(helper.context, avatarFile, null);
            } else {
                Logger.log("RegistrationHelper", "File with avatar path '" + helper.avatarPath + "' does not exist");
            }
        }
        new UserHelper().updateUser(helper.context, new RegistrationHelper$2(helper));
    }

    public final void register() {
        // Thrown before any network call, so callers must set the request first.
        if (this.registerUserRequest == null) {
            throw new IllegalArgumentException("registerUserRequest must not be null!");
        }
        Webservice.registerUser(LoginWebserviceDataWrapper.wrapRegisterUserRequest(this.registerUserRequest), new NetworkListener() {
            @Override
            public void onError(int requestId, Exception exception, String gsonString) {
                if (RegistrationHelper.this.listener != null) {
                    RegistrationCode code;
                    // Example: requestId 460 maps to USER_ALREADY_EXISTS, -500 maps to
                    // NO_INTERNET, and any other value, such as 500, maps to SERVER_ERROR.
                    switch (requestId) {
                        case 460:
                            code = RegistrationCode.USER_ALREADY_EXISTS;
                            break;
                        case -500:
                            code = RegistrationCode.NO_INTERNET;
                            break;
                        default:
                            code = RegistrationCode.SERVER_ERROR;
                            break;
                    }
                    RegistrationHelper.this.listener.onRegistrationError(requestId, code);
                }
            }

            @Override
            public void onSuccess(int requestId, Object object) {
                // A response of any other type is ignored, and then neither the listener nor the
                // user state is touched.
                if (object instanceof RegisterUserResponse) {
                    RegisterUserResponse response = (RegisterUserResponse) object;
                    RegistrationHelper.this.user.userId.set(Long.valueOf(response.getUserId().longValue()));
                    RegistrationHelper.this.user.uidt.set(response.getUidt());
                    String accessToken = response.getAccessToken();
                    // loginType becomes 2 when the Facebook helper holds a valid session and 1
                    // otherwise.
                    if (Facebook.getInstance(RegistrationHelper.this.context).hasValidSession()) {
                        RegistrationHelper.this.user.loginType.set(Integer.valueOf(2));
                    } else {
                        RegistrationHelper.this.user.loginType.set(Integer.valueOf(1));
                    }
                    RegistrationHelper.this.user.email.set(RegistrationHelper.this.registerUserRequest.getEmail());
                    // A failure to store the token on the device account is reported to APM but
                    // does not stop the remaining steps.
                    try {
                        DeviceAccountHandler.getInstance(RegistrationHelper.this.context).setAccessToken(accessToken);
                    } catch (Exception e) {
                        APMUtils.reportError("sso_error", e);
                    }
                    RegistrationHelper.this.user.loginState.onNext(Integer.valueOf(4));
                    RegistrationHelper.uploadAvatarAndUpdateUser(RegistrationHelper.this);
                }
            }
        });
    }
}
