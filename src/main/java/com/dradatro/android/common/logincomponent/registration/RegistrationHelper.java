/*
 * Sends a user registration request to the webservice and, on success, stores the returned user
 * id, uidt, login type and email in the shared User object and saves the access token on the
 * device and in Webservice. It then optionally uploads a local avatar and calls
 * UserHelper.updateUserData before reporting back. Callers fill the public registerRequest,
 * photoPath and listener fields and then call register. Results arrive through the listener's two
 * callbacks, and failed calls are mapped to a RegistrationCode by their resource code.
 */
package com.dradatro.android.common.logincomponent.registration;

import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;

public class RegistrationHelper {
    public RegisterUserRequest registerRequest;
    public RegistrationListener listener;
    private Context context;
    private final User user = User.get();
    public String photoPath;

    public interface RegistrationListener {
        void onRegistrationSucceeded();

        void onRegistrationError(int errorCode, RegistrationCode errorMessage);
    }

    public RegistrationHelper(Context context) {
        this.context = context;
    }

    /**
     * Throws if registerRequest is unset. The success callback reads registerRequest again for the
     * email, so it uses whatever the field holds when the response arrives.
     */
    public final void register() {
        if (registerRequest == null) {
            throw new IllegalArgumentException("registerUserRequest must not be null!");
        }
        Webservice.registerUser(WebserviceDataWrapper.createRegisterUserWrapper(registerRequest), new NetworkListener() {
            @Override
            public void onSuccess(int resource, Object data) {
                // A response of any other type is dropped silently, and the listener then gets no
                // callback at all.
                if (data instanceof RegisterUserResponse) {
                    RegisterUserResponse response = (RegisterUserResponse) data;

                    user.userId.set(response.getUserId().longValue());
                    user.uidt.set(response.getUidt());
                    String accessToken = response.getAccessToken();

                    // The login type is chosen when the response arrives: 2 if a Facebook session
                    // is valid at that moment, otherwise 1.
                    if (Facebook.getInstance(context).hasValidSession()) {
                        user.loginType.set(2);
                    } else {
                        user.loginType.set(1);
                    }

                    user.email.set(registerRequest.getEmail());

                    // The token is stored and handed to Webservice before the avatar upload and
                    // the user-data update that follow.
                    DeviceAccountHandler.getInstance(context).storeAccessToken(accessToken);
                    Webservice.setAccessToken(accessToken);

                    //set profile picture
                    if (photoPath != null) {
                        File fileProfilePicture = new File(photoPath);
                        if (fileProfilePicture.exists()) {
                            user.avatarUrl.set("file:///" + photoPath);
                            UserHelper.uploadAvatar(context, fileProfilePicture, null);
                        }
                    }
                    // Success is reported only after this update succeeds; a failed update
                    // produces neither callback.
                    new UserHelper().updateUserData(context, new UserHelper.Callback() {
                        @Override
                        public void onUserUpdated(boolean success) {
                            if (success && listener != null) {
                                listener.onRegistrationSucceeded();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int resource, Exception exception, String errorMessage) {
                if (listener != null) {
                    RegistrationCode reason;
                    // A code of -500 maps to NO_INTERNET and 460 to USER_ALREADY_EXISTS; any other
                    // value maps to SERVER_ERROR. The raw code is passed on as well.
                    switch (resource) {
                        case -500:
                            reason = RegistrationCode.NO_INTERNET;
                            break;
                        case 460:
                            reason = RegistrationCode.USER_ALREADY_EXISTS;
                            break;
                        default:
                            reason = RegistrationCode.SERVER_ERROR;
                            break;
                    }
                    listener.onRegistrationError(resource, reason);
                }
            }
        });
    }
}
