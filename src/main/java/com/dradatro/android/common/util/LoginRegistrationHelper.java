/*
 * Drives sign-in and sign-up for an Activity across four routes (e-mail/password, Google, Facebook
 * and a DocomoAuthActivity round trip) against the Webservice login endpoints, then hands off to
 * the post-login flow or to RegistrationActivity. Each start method checks the network, shows
 * progress and launches an asynchronous step whose listener continues the chain: Google and Docomo
 * go through Webservice.loginV2, Facebook first fetches the profile and asks whether the account
 * exists, and e-mail calls Webservice.login. The host must forward onActivityResult2 and
 * onRequestPermissionsResult, because Facebook, Google, the Docomo activity and
 * RegistrationActivity report back through them. Shared state lives in the User settings view
 * model, which listeners fill before calling onPostLogin or onRegistrationSucceeded, and UI
 * feedback goes through Callbacks on the UI thread.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;
import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.dradatro.android.common.AppStartConfiguration;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.compuware.CompuwareUtils;
import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.gplus.GoogleApp;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.ui.activities.DocomoAuthActivity;
import com.dradatro.android.common.ui.activities.RegistrationActivity;
import com.dradatro.android.common.ui.util.PostLoginFlowHelper;
import com.dradatro.android.common.ui.util.RegistrationHelper;
import com.dradatro.android.common.ui.util.DradatroPermissionHelper;
import com.dradatro.android.common.util.net.LoginV2NetworkListener;
import com.dradatro.android.common.util.net.MeResponseListener;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;
import com.dradatro.android.webservice.WebserviceInterceptor;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class LoginRegistrationHelper {

    /**
     * Host activity; used for dialogs, string lookups, starting activities and runOnUiThread, and
     * finished by startPostLoginFlow.
     */
    private Activity activity;
    /**
     * UI hooks; the private show/hide helpers call them only on the UI thread and only while the
     * activity is not finishing.
     */
    private Callbacks callbacks;
    /**
     * Settings-backed user model taken from the ViewModel singleton; login listeners write id,
     * e-mail, tokens and profile data into it.
     */
    private User user;
    /**
     * Terms-acceptance state captured before a login; its negation is reported to notifyLogin as
     * the anonymous-user flag.
     */
    private boolean agbAcceptedAtStart;
    private GoogleApp googleApp;
    private FacebookRegistrationMissingDataCallbacks missingDataCallbacks;
    /**
     * Set by startFacebookLogin so onActivityResult2 forwards the next activity result to the
     * Facebook instance exactly once, then clears it.
     */
    private boolean facebookLoginPending;

    /**
     * Lets the host collect what a Facebook profile lacks (e-mail or birthday) instead of this
     * class opening RegistrationActivity.
     */
    public interface FacebookRegistrationMissingDataCallbacks {
        void onMissingData(RegisterUserRequest registerUserRequest, String avatarPath);
    }

    /**
     * Callbacks the host implements to show progress, messages, the password-reset confirmation
     * and an e-mail login form.
     */
    public interface Callbacks {
        void showProgress();
        void hideProgress();
        void onPasswordResetSent();
        void displayMessage(String message);
        void showLoginForEmail(String email);
    }

    /**
     * Receives login and registration events in addition to the CommonTrackingHelper tracking
     * calls.
     */
    public interface OnReportListener {
        void onLoginReported(int loginType, boolean isNewUser, boolean agbAccepted);
        void onLoginTypeReported(int loginType);
    }

    private OnReportListener onReportListener;

    /**
     * Screen label sent with every tracking call and as the lastScreenShown extra to
     * RegistrationActivity.
     */
    private String lastScreenShown = "0.direct_login";
    /**
     * Chooses the argument passed to PostLoginFlowHelper.start in startPostLoginFlow.
     */
    private boolean postLoginStep = true;

    /**
     * Restores webservice credentials for an already logged-in user so later requests are
     * authenticated without a new login.
     */
    public LoginRegistrationHelper(Activity activity, Callbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.user = ViewModel.getInstance().getSettingsViewModel().getUserSettings();
        this.agbAcceptedAtStart = user.agbAccepted.get();
        this.googleApp = new GoogleApp(activity);

        if (this.user.isUserLoggedIn()) {
            // A user with neither the Dradatro login type nor a Dradatro token gets Facebook
            // credentials only if logged in via Facebook; any other logged-in user gets
            // e-mail/password credentials from the stored settings.
            if (!this.user.isDradatroLogin() && !this.user.hasDradatroToken()) {
                if (this.user.isFacebookLogin()) {
                    Webservice.setFacebookCredentials(WebserviceDataWrapper.getFacebookLoginRequest(this.user.fbAccessToken.get()));
                }
            } else {
                Webservice.setUserCredentials(WebserviceDataWrapper.getLoginRequest(this.user.email.get().toString(), this.user.password.get().toString()));
            }
        }
    }

    /**
     * Forwarded as the useNewVersion extra whenever RegistrationActivity is started.
     */
    private boolean useNewVersion = false;

    public User getUser() {
        return user;
    }

    public void setUseNewVersion(boolean useNewVersion) {
        this.useNewVersion = useNewVersion;
    }

    public void setMissingDataCallbacks(FacebookRegistrationMissingDataCallbacks missingDataCallbacks) {
        this.missingDataCallbacks = missingDataCallbacks;
    }

    /**
     * Receives the GoogleApp connection results; only onAuthTokenRetrieved continues the login,
     * and disconnect, cancel and error all end the progress indicator.
     */
    GoogleApp.GoogleLoginListener googleLoginListener = new GoogleApp.GoogleLoginListener() {

        @Override
        public void onDisconnected() {
            hideProgress2();
        }

        @Override
        public void onCanceled() {
            hideProgress2();
        }

        @Override
        public void onError(Exception e) {
            hideProgress2();
            showMessage(e.getMessage());
        }

        @Override
        public void onConnected(String identifier, String androidAuthToken) {

        }

        @Override
        public void onAuthTokenRetrieved(final String email, String token, String tokenType) {

            // Re-read here because the helper may outlive an earlier login attempt; the value is
            // compared after the server call to report whether terms were accepted beforehand.
            agbAcceptedAtStart = user.agbAccepted.get();
            // A client id is passed only when GoogleApp has one; otherwise the request is built
            // with null.
            final String googleClientId = googleApp.hasClientId() ? googleApp.getClientId() : null;
            Webservice.loginV2(
                    Webservice.LoginV2Provider.Google,
                    com.dradatro.android.common.util.net.WebserviceDataWrapper.getGoogleLoginRequest(activity, token, tokenType, googleClientId),
                    new LoginV2NetworkListener(Webservice.LoginV2Provider.Google) {

                        @Override
                        public void onSuccess(LoginV2Response response, boolean isRegistration) {
                            // The server's own user record is stored before Google data is merged,
                            // so Google only fills gaps in it.
                            user.id.set(Long.valueOf(response.getMe().getId().longValue()));
                            user.email.set(email);
                            user.setUserData(response.getMe());

                            // The Google birthday is used only when the account has none; it is
                            // computed against the current year and discarded unless positive.
                            if (!user.hasBirthday.get() && googleApp.hasBirthday()) {
                                long birthday = googleApp.getBirthday(GregorianCalendar.getInstance().get(Calendar.YEAR));
                                if (birthday > 0)
                                    user.setBirthday(birthday);
                            }

                            // Falls back to the Google avatar when the server returned no avatar
                            // URL, null or empty.
                            if (user.avatarUrl.get() == null || StringUtil.isEmpty(user.avatarUrl.get())) {
                                user.avatarUrl.set(googleApp.getAvatarUrl());
                            }

                            // Credentials are rebuilt from the stored e-mail and password so
                            // subsequent webservice calls run as this user.
                            Webservice.setUserCredentials(WebserviceDataWrapper.getLoginRequest(user.email.get().toString(), user.password.get().toString()));
                            notifyLogin(user.loginType.get(), false, !agbAcceptedAtStart);
                            // A new account goes through the registration completion path; an
                            // existing one fetches the me record and starts the post-login flow.
                            if (isRegistration) {
                                onRegistrationSucceeded();
                            }
                            else {
                                onPostLogin();
                            }
                        }

                        @Override
                        public void onError(int errorTitle, int errorMessage, int statusCode, LoginV2Response response) {
                            // A 401 drops the cached Google token and restarts the whole Google
                            // login, which fetches a fresh token through the same listener.
                            if (statusCode == 401) {
                                googleApp.clearToken();
                                startGoogleLogin();
                            } else if (statusCode == 403) {
                                hideProgress2();

                                CommonTrackingHelper.getInstance().trackLoginConflict(activity, 3);
                                if (response != null && response.getConflictingUser() != null && email != null) {
                                    showLoginChoiceDialog(activity.getString(errorTitle), activity.getString(errorMessage, email), email, response.getConflictingUser().getConnectedProviders());
                                }
                            } else {
                                hideProgress2();
                                showError(activity.getString(errorTitle), activity.getString(errorMessage));
                            }
                        }
                    });
        }
    };

    /**
     * Entry point for Google sign-in: it needs network first, then all permissions in the set
     * DradatroPermissionHelper keeps under key 4.
     */
    public void startGoogleLogin() {
        Log.d("LoginRegistrationHelper", "startGoogleLogin");

        boolean allPermissionsGranted;
        // permissions needed for the Google login
        String[] permissions = DradatroPermissionHelper.requiredPermissions.get(4);
        allPermissionsGranted = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        // Without network only the message is shown, even if permissions are also missing.
        if (CommonUtils.isNetworkAvailable(activity)) {
            if (!allPermissionsGranted) {
                // When a permission is missing, no login starts here; the dialog's outcome returns
                // through onRequestPermissionsResult, which calls this method again.
                DradatroPermissionHelper.showPermissionDialog(this.activity, 4, false);
            } else {
                showProgress2();
                googleApp.connect(googleLoginListener);
            }
        } else {
            showMessage(activity.getString(R.string.no_network));
        }
    }

    /**
     * A successful Facebook authorization only yields a token; the profile is requested next and
     * handled by facebookMeResponseListener.
     */
    private final FacebookLoginListener facebookLoginListener = new FacebookLoginListener() {

        @Override
        public void onLoginSucceeded(String accessToken, long tokenExpiration) {
            Facebook.getInstance(activity).requestMe(facebookMeResponseListener);
        }

        @Override
        public void onLoginFailed(boolean cancelled, Exception exception) {
            hideProgress2();
        }
    };

    private final FacebookApp.MeResponseListener facebookMeResponseListener = new FacebookApp.MeResponseListener() {

        // The three checks only report the state of the e-mail under one event name with a type of
        // null, empty or invalid; the login continues in every case.
        @Override
        public void onSuccess(FacebookMeResponse response) {
            String email = response.getEmail();
            // report missing or malformed e-mail addresses
            if (email == null) {
                CompuwareUtils.reportEvent("Login.Facebook.email_empty",
                        new WebserviceInterceptor.EventDescription("type", "null"));
            } else if (email.equals("")) {
                CompuwareUtils.reportEvent("Login.Facebook.email_empty",
                        new WebserviceInterceptor.EventDescription("type", "empty"));
            } else if (!CommonConstants.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                CompuwareUtils.reportEvent("Login.Facebook.email_empty",
                        new WebserviceInterceptor.EventDescription("type", "invalid"));
            }
            loginOrRegisterFacebookUser(response);
        }

        @Override
        public void onError(int errorCode) {
            hideProgress2();
        }
    };

    /**
     * The pending flag is set before the network check, so it routes the next activity result to
     * the Facebook instance.
     */
    public void startFacebookLogin() {
        Log.d("LoginRegistrationHelper", "startFacebookLogin");
        facebookLoginPending = true;
        if (CommonUtils.isNetworkAvailable(activity)) {
            showProgress2();
            Facebook.getInstance(this.activity).authorize(activity, facebookLoginListener);
        } else {
            showMessage(activity.getString(R.string.no_network));
        }
    }

    /**
     * Starts DocomoAuthActivity with request code 101; its result comes back through
     * onActivityResult2, which calls loginWithDocomo.
     */
    public void startDocomoLogin() {
        Log.d("LoginRegistrationHelper", "startDocomoLogin");

        if (CommonUtils.isNetworkAvailable(activity)) {
            showProgress2();
            Intent intent = new Intent(activity, DocomoAuthActivity.class);
            activity.startActivityForResult(intent, 101);
        } else {
            showMessage(activity.getString(R.string.no_network));
        }
    }

    /**
     * Progress is shown before loginWithCredentials, whose listener hides it only on error; on
     * success the post-login flow finishes the activity.
     */
    public void startEmailLogin(final String email, final String password) {
        Log.d("LoginRegistrationHelper", "startAcmeLogin");

        if (CommonUtils.isNetworkAvailable(activity)) {
            showProgress2();
            loginWithCredentials(email, password);
        } else {
            showMessage(activity.getString(R.string.no_network));
        }
    }

    /**
     * Sends a reset request for the e-mail; success shows a confirmation and notifies callbacks,
     * while every error shows the not-found message whatever the status.
     */
    public void resetPassword(final String email) {
        Log.d("LoginRegistrationHelper", "resetPassword");

        if (!CommonUtils.isNetworkAvailable(activity)) {
            showMessage(activity.getString(R.string.no_network));
        } else {

            showProgress2();

            Webservice.resetPassword(com.dradatro.android.common.util.net.WebserviceDataWrapper.getResetPasswordRequest(email), new NetworkListener() {
                @Override
                public void onSuccess(int status, Object response) {
                    hideProgress2();
                    showMessage(activity.getString(R.string.forgot_password_email_successful));
                    onResetPasswordSent();
                }

                @Override
                public void onError(int status, Exception e, String fullResponse) {
                    hideProgress2();
                    showMessage(activity.getString(R.string.forgot_password_email_not_found));
                }
            });
        }
    }

    /**
     * Opens RegistrationActivity with request code 0; an OK result is turned into the post-login
     * flow by onActivityResult2.
     */
    public void startRegistration() {
        Log.d("LoginRegistrationHelper", "startRegistration");
        if (CommonUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, RegistrationActivity.class);
            intent.putExtra("lastScreenShown", lastScreenShown);
            intent.putExtra("useNewVersion", useNewVersion);
            activity.startActivityForResult(intent, 0);
        } else {
            showMessage(activity.getString(R.string.no_network));
        }
    }

    /**
     * Hands control to PostLoginFlowHelper and finishes the activity, so nothing in this helper
     * should touch the activity afterwards.
     */
    public void startPostLoginFlow() {
        Log.d("LoginRegistrationHelper", "startPostLoginFlowHelper");

        PostLoginFlowHelper postLoginFlowHelper = new PostLoginFlowHelper(activity);
        if (postLoginStep) {
            postLoginFlowHelper.start(true);
        } else {
            postLoginFlowHelper.start(false);
        }
        activity.finish();
    }

    /**
     * Marks the next screen as the first after login, then fetches the me record with id 0 before
     * the post-login flow starts.
     */
    private void onPostLogin() {
        Log.d("LoginRegistrationHelper", "onPostLogin");
        ViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isFirstViewAfterLogin.set(true);
        Webservice.getMe(com.dradatro.android.common.util.net.WebserviceDataWrapper.getMeRequest((long)0), new MeResponseListener() {
            @Override
            public void onSuccess(int status, Object response) {
                // Ability and project configuration are updated only when the payload is a
                // MeResponse.
                if (response instanceof MeResponse) {
                    MeResponse meResponse = (MeResponse)response;
                    AbilityUtil.getInstance().handleMeResponse(meResponse);
                    ApplicationStatus.getInstance().getProjectConfiguration().handleUsersMeResponse(meResponse);
                    ApplicationStatus.getInstance().getProjectConfiguration().updateUi(activity);
                }
                super.onSuccess(status, response);
            }

            // The flow is started from the finish hook rather than onSuccess, so it does not
            // depend on the payload being a MeResponse.
            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();
                startPostLoginFlow();
            }
        });
    }

    /**
     * After a new account is created, the post-login flow runs when the app start configuration
     * lists any steps; with a null or empty list RegistrationActivity is opened in update-only
     * mode instead.
     */
    private void onRegistrationSucceeded() {
        Log.d("LoginRegistrationHelper", "onRegistrationSucceeded");
        notifyLoginType(user.loginType.get());

        AppStartConfiguration appStartConfig = ApplicationStatus.getInstance().getProjectConfiguration().getAppStartConfiguration();

        if (appStartConfig.getPostLoginFlowSteps() != null && appStartConfig.getPostLoginFlowSteps().size() != 0) {
            startPostLoginFlow();
        } else {
            startRegistrationUpdate();
            hideProgress2();
        }
    }

    /**
     * Tracks the login and forwards it to onReportListener when one is set; callers pass the
     * negation of the earlier terms-acceptance state as isAnonymousUser.
     */
    protected void notifyLogin(int loginType, boolean isNewUser, boolean isAnonymousUser) {
        CommonTrackingHelper.getInstance().trackLogin(activity, loginType, isNewUser, lastScreenShown, isAnonymousUser);
        if (this.onReportListener != null) {
            this.onReportListener.onLoginReported(loginType, isNewUser, isAnonymousUser);
        }
    }

    /**
     * Tracks a registration with the login type and forwards it to onReportListener when one is
     * set.
     */
    protected void notifyLoginType(int loginType) {
        CommonTrackingHelper.getInstance().trackRegistration(activity, loginType, lastScreenShown);
        if (this.onReportListener != null) {
            this.onReportListener.onLoginTypeReported(loginType);
        }
    }

    /**
     * Reopens RegistrationActivity with updateOnly set and request code 0, so an OK result also
     * leads to the post-login flow.
     */
    private void startRegistrationUpdate() {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("updateOnly", true);
        intent.putExtra("lastScreenShown", lastScreenShown);
        intent.putExtra("useNewVersion", useNewVersion);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Opens RegistrationActivity prefilled with the Facebook request and avatar path so the user
     * can supply missing fields.
     */
    private void startFacebookRegistration(RegisterUserRequest request, String avatarUrl) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("lastScreenShown", lastScreenShown);
        intent.putExtra("facebookRequest", request);
        intent.putExtra("avatarUrl", avatarUrl);
        intent.putExtra("useNewVersion", useNewVersion);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Signs out of Facebook and resets the stored Facebook token and expiry first, so the e-mail
     * login does not keep a Facebook session alongside it.
     */
    private void loginWithCredentials(final String email, final String password) {
        Facebook.getInstance(this.activity).logout();
        user.fbAccessToken.restoreDefaultValue(true);
        user.fbAccessTokenExpirationTime.restoreDefaultValue(true);
        LoginV2NetworkListener networkListener =
                new LoginV2NetworkListener(Webservice.LoginV2Provider.Dradatro) {
                    @Override
                    public void onSuccess(LoginV2Response response, boolean isRegistration) {
                        // Credentials are stored only after the server accepts them, so a failed
                        // attempt leaves the saved e-mail and password unchanged.
                        user.email.set(email);
                        user.password.set(password);
                        onPostLogin();
                        notifyLogin(user.loginType.get(), false, !agbAcceptedAtStart);
                    }

                    @Override
                    public void onError(final int errorTitle, final int errorMessage, int statusCode, LoginV2Response response) {
                        hideProgress2();
                        // For a 403 the message resource takes the e-mail as a format argument;
                        // other errors use the message without arguments.
                        if (statusCode == 403) {
                            showMessage(activity.getString(errorMessage, email));
                        } else {
                            showMessage(activity.getString(errorMessage));
                        }
                    }
                };
        Webservice.login(com.dradatro.android.common.util.net.WebserviceDataWrapper.getLoginRequest(email, password), null, networkListener);
    }

    /**
     * Completes a Docomo login with the profile and tokens returned by DocomoAuthActivity; a
     * missing profile or an empty token ends the attempt with the unreachable error.
     */
    private void loginWithDocomo(final DocomoAuthActivity.DocomoUserProfile docomoProfile, String accessToken, String refreshToken) {

        if (docomoProfile == null || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
            showDocomoUnreachableError();
            hideProgress2();
            return;
        }

        showProgress2();
        Webservice.loginV2(
                Webservice.LoginV2Provider.Docomo,
                com.dradatro.android.common.util.net.WebserviceDataWrapper.getDocomoLoginRequest(activity, docomoProfile.getUserId(), refreshToken),
                new LoginV2NetworkListener(Webservice.LoginV2Provider.Docomo) {
                    @Override
                    public void onSuccess(LoginV2Response response, boolean isRegistration) {
                        user.id.set(Long.valueOf(response.getMe().getId().longValue()));
                        user.isDocomoConnected.set(true);
                        user.setUserData(response.getMe());
                        // Webservice credentials use the Docomo user id as login name and the
                        // refresh token as password.
                        Webservice.setUserCredentials(WebserviceDataWrapper.getLoginRequest(docomoProfile.getUserId(), refreshToken));
                        notifyLogin(user.loginType.get(), false, !agbAcceptedAtStart);
                        // New accounts go through registration completion, existing ones through
                        // onPostLogin; progress is hidden after either path has started.
                        if (isRegistration) {
                            onRegistrationSucceeded();
                        }
                        else {
                            onPostLogin();
                        }
                        hideProgress2();
                    }

                    @Override
                    public void onError(final int errorTitle, final int errorMessage, int statusCode, LoginV2Response response) {
                        // A 401 restarts DocomoAuthActivity so the user authenticates again and a
                        // new token pair arrives.
                        if (statusCode == 401) {
                            startDocomoLogin();
                        } else if (statusCode == 403) {
                            hideProgress2();

                            CommonTrackingHelper.getInstance().trackLoginConflict(activity, 5);
                            // The conflict dialog addresses the existing account by the e-mail
                            // from the Docomo profile.
                            if (response != null && response.getConflictingUser() != null && docomoProfile != null) {
                                showLoginChoiceDialog(activity.getString(errorTitle), activity.getString(errorMessage, docomoProfile.getEmail()), docomoProfile.getEmail(), response.getConflictingUser().getConnectedProviders());
                            }
                        } else {
                            hideProgress2();
                            showError(activity.getString(errorTitle), activity.getString(errorMessage));
                        }
                    }
                }
        );
    }

    /**
     * Must be called from the host's onActivityResult; the Facebook instance and GoogleApp see
     * every result before the request code is dispatched.
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        Log.d("LoginRegistrationHelper", "onActivityResult");

        if (facebookLoginPending) {
            Facebook.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
            facebookLoginPending = false;
        }

        if (googleApp != null) {
            googleApp.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            // Request code 0 comes from RegistrationActivity, both for full registration and for
            // update-only mode.
            case 0: // registration
                if (resultCode == Activity.RESULT_OK) {
                    startPostLoginFlow();
                }
                break;
            // Result 2 is a failure with error extras, 1 carries the access token, refresh token
            // and profile, and 3 only hides progress; other result codes are ignored.
            case 101: // docomo authentication
                switch (resultCode) {
                    case 2:
                        hideProgress2();

                        data.getIntExtra("errorCode", -1);
                        data.getStringExtra("errorMessage");
                        showDocomoUnreachableError();

                        break;
                    case 1: {
                        String accessToken = data.getStringExtra("accessToken");
                        String refreshToken = data.getStringExtra("refreshToken");
                        final DocomoAuthActivity.DocomoUserProfile docomoProfile = (DocomoAuthActivity.DocomoUserProfile) data.getSerializableExtra("docomoProfile");

                        loginWithDocomo(docomoProfile, accessToken, refreshToken);
                        break;
                    }
                    case 3:
                        hideProgress2();
                        break;
                }
        }
    }

    /**
     * The request code is not consulted; if every result is granted, including the case of an
     * empty array, the Google login is started again.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        boolean allGranted = true;

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            startGoogleLogin();
        }
    }

    /**
     * Asks the server whether an account with this Facebook id exists; yes leads to
     * loginWithFacebook, and no or an unreadable answer leads to registerFacebookUser.
     */
    private void loginOrRegisterFacebookUser(final FacebookMeResponse facebookMeResponse) {
        Log.d("LoginRegistrationHelper", "loginOrRegisterFacebookUser::Webservice.checkUserExists::facebookMeResponse.getId == " + facebookMeResponse.getId());
        Webservice.checkUserExists(com.dradatro.android.common.util.net.WebserviceDataWrapper.getCheckUserExistsRequest(null, facebookMeResponse.getId()), new NetworkListener() {
            @Override
            public void onSuccess(int status, Object response) {
                CheckUserExistResponse checkUserExistResponse = (CheckUserExistResponse) response;
                // The exists flag counts only when the response and the flag are both non-null and
                // true, so a null Boolean is treated as a new user.
                if (checkUserExistResponse != null && checkUserExistResponse.getExists() != null && checkUserExistResponse.getExists()) {
                    loginWithFacebook(facebookMeResponse);
                } else {
                    registerFacebookUser(facebookMeResponse);
                }
            }

            @Override
            public void onError(int status, Exception e, String fullResponse) {
                hideProgress2();
            }
        });
    }

    /**
     * Logs in with the current Facebook token; on success the token, its expiry and the profile
     * e-mail are stored in the user model before the post-login flow.
     */
    private void loginWithFacebook(final FacebookMeResponse facebookMeResponse) {
        LoginV2NetworkListener networkListener = new LoginV2NetworkListener(Webservice.LoginV2Provider.Facebook) {
            @Override
            public void onSuccess(LoginV2Response response, boolean isRegistration) {
                user.fbAccessToken.set(Facebook.getInstance(activity).getToken());
                user.fbAccessTokenExpirationTime.set(Facebook.getInstance(activity).getTokenExpiration());
                user.email.set(facebookMeResponse.getEmail());

                // Unlike the other routes, terms acceptance is read after the server call here,
                // not from agbAcceptedAtStart.
                notifyLogin(user.loginType.get(), false, !user.agbAccepted.get());
                onPostLogin();
            }

            @Override
            public void onError(int errorTitle, int errorMessage, int statusCode, LoginV2Response response) {
                hideProgress2();
                if (statusCode == 403) {
                    showError(activity.getString(errorTitle), activity.getString(errorMessage, facebookMeResponse.getEmail()));
                } else {
                    showError(activity.getString(errorTitle), activity.getString(errorMessage));
                }
            }
        };

        Webservice.facebookLogin((WebserviceHelper) null, com.dradatro.android.common.util.net.WebserviceDataWrapper.getFacebookLoginRequest(Facebook.getInstance(activity).getToken()), (NetworkListener) networkListener);
    }

    /**
     * Builds a registration request from the Facebook profile, downloads the profile picture, then
     * registers directly or asks for missing data.
     */
    private void registerFacebookUser(final FacebookMeResponse facebookMeResponse) {
        final RegisterUserRequest registerUserRequest = new RegisterUserRequest();
        String gender = "";

        if (facebookMeResponse == null) {
            hideProgress2();
        } else {

            // "male" maps to M and "female" to F; a missing gender defaults to M, and any other
            // value leaves the gender empty.
            if (facebookMeResponse.getGender() != null) {
                if (facebookMeResponse.getGender().equals("male")) {
                    gender = "M";
                } else if (facebookMeResponse.getGender().equals("female")) {
                    gender = "F";
                }
            } else {
                gender = "M";
            }

            String countryCode = CommonUtils.getCountryCode(activity);

            final UserData userData = new UserData();
            userData.setFirstName(facebookMeResponse.getFirstName());
            userData.setLastName(facebookMeResponse.getLastName());
            userData.setGender(gender);
            if (facebookMeResponse.getBirthday() != null) {
                // Adds the default zone's offset at that instant, so local midnight in a UTC+2
                // zone (22:00 UTC the day before) becomes 00:00 UTC of the birth date.
                userData.setBirthday(facebookMeResponse.getBirthday().getTimeInMillis() + TimeZone.getDefault().getOffset(facebookMeResponse.getBirthday().getTimeInMillis()));
            }
            userData.setLocale(Locale.getDefault().toString());
            userData.setCountryCode(countryCode);
            // Unit is 0 for a metric country and 1 otherwise, decided from the device country
            // code.
            userData.setUnit(Byte.valueOf((byte) (RegistrationActivity.isMetricCountry(countryCode) ? 0 : 1)));
            userData.setAgbAccepted(Boolean.valueOf(false));

            // The access token is attached with token type OAuth2.0 only when the Facebook token
            // is non-null and non-empty.
            if (Facebook.getInstance(activity).getToken() != null && !Facebook.getInstance(activity).getToken().equals("")) {
                registerUserRequest.setTokenType("OAuth2.0");
                registerUserRequest.setAccessToken(Facebook.getInstance(activity).getToken());
            }

            registerUserRequest.setUserData(userData);

            final RegistrationHelper registrationHelper = new RegistrationHelper(activity);
            registrationHelper.setRegistrationListener(new RegistrationHelper.RegistrationListener() {
                @Override
                public void onRegistrationSuccess() {
                    onRegistrationSucceeded();
                }

                @Override
                public void onRegistrationError(int registrationType) {
                    hideProgress2();
                }
            });

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads the Graph picture for the profile id at 800 by 800 pixels through the
                    // ImageLoader singleton so the file lands in its disk cache.
                    ImageLoader.getInstance().loadImage(String.format("http://graph.facebook.com/%s/picture?width=800&height=800", facebookMeResponse.getId()), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            onAvatarResolved(null);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The avatar is passed on as the disk-cache file path, or null when
                            // the file is not found in the cache.
                            File imageFile = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                            onAvatarResolved(imageFile != null && imageFile.exists() ? imageFile.getAbsolutePath() : null);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            onAvatarResolved(null);
                        }

                        // Every outcome of the picture load ends here, so registration proceeds
                        // whether or not an avatar was obtained.
                        private void onAvatarResolved(String avatarUrl) {

                            // Direct registration needs both a non-empty e-mail and a birthday;
                            // its success runs onRegistrationSucceeded and its failure only hides
                            // progress.
                            if (!TextUtils.isEmpty(facebookMeResponse.getEmail()) && facebookMeResponse.getBirthday() != null) {

                                registrationHelper.setAvatarPath(avatarUrl);
                                registerUserRequest.setEmail(facebookMeResponse.getEmail());
                                registrationHelper.setRegisterUserRequest(registerUserRequest);
                                registrationHelper.register();
                            } else {
                                hideProgress2();
                                if (!TextUtils.isEmpty(facebookMeResponse.getEmail())) {
                                    registerUserRequest.setEmail(facebookMeResponse.getEmail());
                                }
                                if (facebookMeResponse.getBirthday() != null) {
                                    // In this branch the birthday is stored as the raw millisecond
                                    // value without the zone offset added above.
                                    registerUserRequest.getUserData().setBirthday(facebookMeResponse.getBirthday().getTimeInMillis());
                                }

                                // A host-supplied missing-data handler takes precedence over
                                // opening RegistrationActivity.
                                if (missingDataCallbacks != null) {
                                    missingDataCallbacks.onMissingData(registerUserRequest, avatarUrl);
                                } else {
                                    startFacebookRegistration(registerUserRequest, avatarUrl);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    private void showDocomoUnreachableError() {
        showError(
                activity.getString(R.string.docomo_connect_error_docomo_unreachable_title),
                activity.getString(R.string.docomo_connect_error_docomo_unreachable_message));
    }

    /**
     * Posts the dialog to the UI thread and skips it when the activity is finishing, so network
     * callbacks may call this from any thread.
     */
    private void showError(final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    showAlertDialog(title, message);
                }
            }
        });
    }

    /**
     * Builds the dialog directly and is meant to be reached through showError, which handles the
     * thread and lifecycle checks.
     */
    private void showAlertDialog(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Same thread and lifecycle guard as showError, for the account-conflict dialog.
     */
    private void showLoginChoiceDialog(final String title, final String message, final String email, final String[] providers) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    buildLoginChoiceDialog(title, message, email, providers);
                }
            }
        });
    }

    /**
     * The positive button offers Facebook sign-in only when the conflicting account has exactly
     * one provider named facebook in any case; otherwise it opens the e-mail login form for that
     * address.
     */
    private void buildLoginChoiceDialog(String title, String message, final String email, final String[] providers) {
        int stringResActionButton = R.string.login;

        // Example: ["Facebook"] gives the Facebook button, while ["facebook", "google"] or an
        // empty array keep the plain login label.
        if (providers.length == 1 && providers[0].equalsIgnoreCase("facebook")) {
            stringResActionButton = R.string.sign_in_with_facebook;
        }

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(stringResActionButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (providers.length == 1 && providers[0].equalsIgnoreCase("facebook")) {
                            startFacebookLogin();
                        } else {
                            showWarning(email);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * The progress, message, reset and warning helpers below share one pattern: post to the UI
     * thread, then call the callback only if the activity is alive and callbacks is set.
     */
    private void showProgress2() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing() && callbacks != null) {
                    callbacks.showProgress();
                }
            }
        });
    }

    private void hideProgress2() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing() && callbacks != null) {
                    callbacks.hideProgress();
                }
            }
        });
    }

    private void showMessage(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing() && callbacks != null) {
                    callbacks.displayMessage(text);
                }
            }
        });
    }

    private void onResetPasswordSent() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing() && callbacks != null) {
                    callbacks.onPasswordResetSent();
                }
            }
        });
    }

    /**
     * Despite the name, this asks the host to show the login form prefilled with the given e-mail.
     */
    private void showWarning(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing() && callbacks != null) {
                    callbacks.showLoginForEmail(text);
                }
            }
        });
    }
}
