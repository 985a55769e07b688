/*
 * Registers a new account through Webservice and then initialises local user state. Callers set a
 * RegisterUserRequest (required) and optionally a listener and avatar path, then call register. On
 * success it stores the user id, uidt, login type and email, adds a device account and sets the
 * access token. It then calls fetchUserInfo, which shows and uploads a local avatar if one exists
 * and requests the users-me data to update abilities and project configuration. Registration
 * errors reach the listener and are shown as info dialogs.
 */
package com.dradatro.android.common.ui.util;

import android.app.Activity;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UploadAvatarResponse;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.sso.DeviceAccountHandler;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.common.util.AbilityUtil;
import com.dradatro.android.common.util.net.MeResponseListener;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;

public class RegistrationHelper {

    /**
     * Captured once per helper; the network callbacks below write into it.
     */
    final User user = User.getInstance();
    private RegisterUserRequest registerRequest;
    private RegistrationListener listener;
    private Activity activity;
    private String avatarPath;

    public RegistrationHelper(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the user id stored by register's success handler, so it only runs after registration.
     * The empty onError leaves the local file URL in place when the upload fails.
     */
    private void uploadAvatar(final File fileUpload) {

        Webservice.uploadAvatar(user.userId.get().longValue(), WebserviceDataWrapper.getUploadAvatarRequest(fileUpload), new NetworkListener() {
            @Override
            public void onError(int errorCode, Exception e, String logMessage) {

            }

            @Override
            public void onSuccess(int resultCode, Object response) {
                // Only a non-null avatar URL replaces the local one; it is written both to User
                // and to the device account data under "avatar_url".
                if (response != null && response instanceof UploadAvatarResponse) {
                    UploadAvatarResponse avatarResponse = (UploadAvatarResponse) response;
                    if (avatarResponse.getAvatarUrl() != null) {
                        user.avatarUrl.set(avatarResponse.getAvatarUrl());
                        DeviceAccountHandler.getInstance(activity).setUserDataValue("avatar_url", avatarResponse.getAvatarUrl());
                    }
                }
            }
        });

    }

    private void fetchUserInfo() {
        // A local avatar is shown immediately through a file URL before the upload finishes. A
        // null path or missing file skips both, but the users-me request below still runs.
        if (avatarPath != null) {
            File f = new File(avatarPath);
            if (f.exists()) {
                user.avatarUrl.set("file:///" + avatarPath);
                uploadAvatar(f);
            }
        }
        // The users-me request passes 0L as the user id.
        Webservice.getMe(WebserviceDataWrapper.getMeRequest(Long.valueOf(0L)),
                new MeResponseListener(activity) {

                    // After the base listener's post-success work, the registration listener hears
                    // from this request only through onUserInfoError.
                    @Override
                    protected void onPostSuccess() {
                        super.onPostSuccess();
                        if (listener != null) {
                            listener.onUserInfoError();
                        }
                    }

                    @Override
                    public void onSuccess(int resultCode, Object response) {
                        // The base handling runs first; only a MeResponse then updates abilities
                        // and the project configuration.
                        super.onSuccess(resultCode, response);
                        if (response instanceof MeResponse) {
                            AbilityUtil.getInstance().updateAbilities((MeResponse) response);
                            ApplicationStatus.getInstance().getProjectConfiguration().handleUsersMeResponse((MeResponse) response);
                        }
                    }
                }
        );
    }

    /**
     * Performs the request to {@link Webservice} to register user using {@link RegisterUserRequest} set before.
     *
     * @see RegistrationHelper#setRegisterRequest(RegisterUserRequest)
     */
    public void register() {
        // Calling register before setRegisterRequest throws IllegalArgumentException before any
        // network request.
        if (registerRequest == null) {
            throw new IllegalArgumentException("registerUserRequest must not be null!");
        }

        Webservice.registerUser(WebserviceDataWrapper.getRegisterUserRequest(registerRequest), new NetworkListener() {
            @Override
            public void onError(final int errorCode, Exception e, String logMessage) {
                // The listener is told first, whether or not the activity can still show a dialog.
                if (listener != null) {
                    listener.onRegistrationError(errorCode);
                }
                // A dialog is shown only while the activity exists and is not finishing, and it is
                // built on the UI thread through runOnUiThread.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // -500 shows the network error text, 460 shows user-already-exists,
                            // and any other code shows the generic server error.
                            switch (errorCode) {
                                case -500:
                                    Dialogs.showDialog(activity, Dialogs.createInfoDialog(activity, R.string.error_registration_failed_title, R.string.network_error, R.string.ok));
                                    break;
                                case 460:
                                    //user already exist
                                    Dialogs.showDialog(activity, Dialogs.createInfoDialog(activity, R.string.error_registration_failed_title, R.string.user_already_exists, R.string.ok));
                                    break;
                                default:
                                    //general failure
                                    Dialogs.showDialog(activity, Dialogs.createInfoDialog(activity, R.string.error_registration_failed_title, R.string.network_error_server, R.string.ok));
                                    break;
                            }
                        }
                    });
                }

            }

            @Override
            public void onSuccess(int resultCode, Object response) {
                // A success with any other response type does nothing, and the listener is not
                // called.
                if (response instanceof RegisterUserResponse) {
                    RegisterUserResponse registerResponse = (RegisterUserResponse) response;
                    user.userId.set(Long.valueOf(registerResponse.getUserId().longValue()));
                    user.uidt.set(registerResponse.getUidt());

                    String accessToken = registerResponse.getAccessToken();

                    boolean isFacebookRegistration = false;

                    // Any non-empty Facebook token marks a Facebook registration, stored as login
                    // type 2; otherwise the type is 1.
                    String fbToken = Facebook.getInstance(activity).getToken();
                    if (fbToken != null && !fbToken.equalsIgnoreCase("")) {
                        isFacebookRegistration = true;
                    }

                    if (isFacebookRegistration) {
                        user.loginType.set(Integer.valueOf(2));
                    } else {
                        user.loginType.set(Integer.valueOf(1));
                    }
                    // The email comes from the request sent, not from the response.
                    user.email.set(registerRequest.getEmail());

                    // The device account and Webservice access token are set before fetchUserInfo
                    // issues the upload and users-me requests.
                    DeviceAccountHandler.getInstance(activity).addDeviceAccountForUser(accessToken);
                    Webservice.setAccessToken(accessToken);
                    fetchUserInfo();
                }
            }
        });
    }

    /**
     * Sets the {@link RegisterUserRequest} with data, the {@link Webservice} needs for registration.
     *
     * @param registerRequest the request, containing the data which will be send to {@link Webservice}.
     * @see RegistrationHelper#register()
     */
    public void setRegisterRequest(final RegisterUserRequest registerRequest) {
        this.registerRequest = registerRequest;
    }

    /**
     * Sets the {@link RegistrationListener}, which gets called of certain callbacks from {@link Webservice} are
     * invoked.
     *
     * @param listener the listener, which callbacks get invoked when {@link Webservice} transaction is done
     * @see RegistrationHelper#register()
     */
    public void setRegistrationListener(final RegistrationListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; a null path skips the avatar upload in fetchUserInfo.
     */
    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * Listener interface for registration callbacks.
     */
    public static interface RegistrationListener {

        /**
         * Called after an error occurred during registration. Use errorCode to do specific checks.
         *
         * @param errorCode the errorcode which specifies the error
         * @see NetworkListener#onError(int, Exception, String)
         */
        public void onRegistrationError(final int errorCode);

        /**
         * Called from the users-me request that follows a successful registration.
         */
        void onUserInfoError();
    }

}
