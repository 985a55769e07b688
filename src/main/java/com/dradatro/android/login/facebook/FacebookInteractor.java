/*
 * Connects a user through Facebook and then either logs in or registers them with the app's
 * webservice, reporting each outcome as a LoginStatus on the shared statusProcessor.
 * authorizeWithFacebook starts the Facebook authorization; on success the profile is requested,
 * stored in meResponse, and a user-exists check is sent with the Facebook id. trackAttempt then
 * branches to loginWithFacebook or registerWithFacebook. Registration gathers profile data, tries
 * to fetch an avatar, and emits REGISTRATION_MISSING_USER_DATA when email, birthday or gender is
 * unusable; onRegistrationData copies the completed values back into meResponse and registers
 * again.
 */
package com.dradatro.android.login.facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.login.LoginConstants;
import com.dradatro.android.login.base.LoginProviderBaseInteractor;
import com.dradatro.android.login.base.LoginProviderBaseInteractor$1;
import com.dradatro.android.login.base.LoginRegistrationTrackingHelper;
import com.dradatro.android.login.base.LoginStatus;
import com.dradatro.android.login.registration.RegistrationActivity;
import com.dradatro.android.login.registration.RegistrationCode;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.login.registration.RegistrationHelper;
import com.dradatro.android.login.webservice.LoginV2NetworkListener;
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserDataValidators;
import com.dradatro.android.util.DeviceUtil;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;

import io.reactivex.processors.PublishProcessor;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class FacebookInteractor extends LoginProviderBaseInteractor {
    /**
     * Profile from the last successful Facebook request, or rebuilt in onRegistrationData; login
     * and registration both read it, and it stays null until one of those sets it.
     */
    public FacebookMeResponse meResponse;
    private final FacebookApp.MeResponseListener meResponseListener = new FacebookApp.MeResponseListener() {
        @Override
        public void onError(int i) {
            // The Facebook error code goes into the APM event before the generic
            // provider-connection error is emitted, so the exact code is kept only in tracking.
            LoginRegistrationTrackingHelper.trackApmEvent("facebook_connect", "user_facebook_connect_error", new EventDescription("rt_user_connect_error_code", Integer.valueOf(i)));
            FacebookInteractor.this.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION));
        }

        @Override
        public void onSuccess(FacebookMeResponse facebookMeResponse) {
            // The three email checks only record why the address is unusable; the flow below
            // continues in every case, and a missing email is handled later in
            // registerWithFacebookAndImage.
            String email = facebookMeResponse.getEmail();
            if (email == null) {
                APMUtils.trackEvent("login_facebook_email_invalid", new EventDescription("rt_login_fb_email_invalid_reason", "null"));
            } else if (email.equals("")) {
                APMUtils.trackEvent("login_facebook_email_invalid", new EventDescription("rt_login_fb_email_invalid_reason", "empty"));
            } else if (!LoginConstants.Patterns.EMAIL.matcher(email).matches()) {
                APMUtils.trackEvent("login_facebook_email_invalid", new EventDescription("rt_login_fb_email_invalid_reason", "invalid"));
            }
            LoginRegistrationTrackingHelper.startTrace("facebook_connect");
            FacebookInteractor.this.meResponse = facebookMeResponse;
            // The existence check uses the Facebook id with a null first argument, and its result
            // goes to LoginProviderBaseInteractor$1 built on this instance.
            Webservice.checkUserExists(LoginWebserviceDataWrapper.getUserExistsParams(null, facebookMeResponse.getId().longValue()), new LoginProviderBaseInteractor$1(FacebookInteractor.this));
        }
    };
    private final FacebookLoginListener loginListener = new FacebookLoginListener() {
        @Override
        public void onLoginFailed(boolean z, Exception exc) {
            // The boolean separates a user cancel, reported as USER_CANCELLED with nothing
            // tracked, from a real failure, which is tracked with its exception.
            if (z) {
                FacebookInteractor.this.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.USER_CANCELLED));
            } else {
                LoginRegistrationTrackingHelper.trackError("facebook_connect", "user_facebook_connect_error", exc);
                FacebookInteractor.this.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION));
            }
        }

        @Override
        public void onLoginSucceeded(String str, long j) {
            // The token and id passed in are not used here; the profile request starts, and its
            // result reaches meResponseListener.
            Facebook.getInstance(FacebookInteractor.this.context).requestMe(FacebookInteractor.this.meResponseListener);
        }
    };

    public FacebookInteractor(Context context, PublishProcessor<LoginStatus> publishProcessor, UserData userData) {
        super(context, publishProcessor, userData, 2);
    }

    @Override
    public final void onRegistrationData(RegistrationData registrationData) {
        super.onRegistrationData(registrationData);
        // When there was no earlier Facebook profile, a new one is built around the userId that
        // registerWithFacebookAndImage put into the RegistrationData.
        if (this.meResponse == null) {
            this.meResponse = new FacebookMeResponse();
            this.meResponse.setId(registrationData.userId);
        }
        this.meResponse.setGender(registrationData.gender);
        // The birthday arrives as epoch milliseconds and is wrapped in a Calendar in the default
        // time zone, because FacebookMeResponse stores a Calendar.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(registrationData.birthday);
        this.meResponse.setBirthday(instance);
        this.meResponse.setEmail(registrationData.email);
        this.meResponse.setFirstName(registrationData.firstName);
        this.meResponse.setLastName(registrationData.lastName);
        registerWithFacebook(this.meResponse);
    }

    @Override
    public final void trackAttempt(boolean z) {
        super.trackAttempt(z);
        // true selects registration and false selects login, both using the meResponse stored
        // earlier.
        if (z) {
            registerWithFacebook(this.meResponse);
        } else {
            loginWithFacebook(this.meResponse);
        }
    }

    public final void authorizeWithFacebook(Activity activity) {
        // Authorization starts only when hasInternetConnection returns true; otherwise this method
        // emits nothing itself.
        if (hasInternetConnection(activity)) {
            Facebook.getInstance(this.context).authorize(activity, this.loginListener);
        }
    }

    private void loginWithFacebook(final FacebookMeResponse facebookMeResponse) {
        Logger.d("FacebookInteractor", "loginWithFacebook called!");
        // The login request carries only the current Facebook token; the profile is used only for
        // its email in the callbacks below.
        Webservice.loginV2((WebserviceHelper) null, LoginWebserviceDataWrapper.getLoginV2Params(Facebook.getInstance(this.context).getToken()), new LoginV2NetworkListener(Webservice.LoginV2Provider.Facebook, this.context) {
            @Override
            public void onError(int i, int i2, int i3, LoginV2Response loginV2Response) {
                // The third error code is passed on together with the profile email to the shared
                // error handling.
                FacebookInteractor.this.handleLoginError(i3, facebookMeResponse.getEmail());
            }

            @Override
            public void onPostSuccess(boolean success) {
                FacebookInteractor.this.handleLoginSuccess(false);
            }

            @Override
            public void onSuccess(LoginV2Response response) {
                // The email on a successful login comes from the Facebook profile and not from the
                // server response.
                User.get().email.set(facebookMeResponse.getEmail());
            }
        });
    }

    private void registerWithFacebook(FacebookMeResponse facebookMeResponse) {
        Logger.d("FacebookInteractor", "LRH registerWithFacebook called!");
        RegisterUserRequest registerUserRequest = new RegisterUserRequest();
        // With no profile there is nothing to register, so REGISTRATION_FAILED is emitted and no
        // request is built.
        if (facebookMeResponse == null) {
            this.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.REGISTRATION_FAILED));
            return;
        }
        // Gender is mapped case-insensitively to "M" or "F", so "Female" becomes "F"; any other
        // value, or null, stays as the empty string.
        String str = "";
        if (facebookMeResponse.getGender() != null) {
            if (facebookMeResponse.getGender().equalsIgnoreCase("male") || facebookMeResponse.getGender().equalsIgnoreCase("M")) {
                str = "M";
            } else if (facebookMeResponse.getGender().equalsIgnoreCase("female") || facebookMeResponse.getGender().equalsIgnoreCase("F")) {
                str = "F";
            }
        }
        String countryCode = DeviceUtil.getCountryCode(this.context);
        UserData userData = new UserData();
        userData.setFirstName(facebookMeResponse.getFirstName());
        userData.setLastName(facebookMeResponse.getLastName());
        userData.setGender(str);
        if (facebookMeResponse.getBirthday() != null) {
            // The default zone's offset is added to the birthday instant, so in a zone at UTC+2
            // the value grows by 7,200,000 ms.
            userData.setBirthday(facebookMeResponse.getBirthday().getTimeInMillis() + TimeZone.getDefault().getOffset(facebookMeResponse.getBirthday().getTimeInMillis()));
        }
        userData.setLocale(Locale.getDefault().toString());
        userData.setCountryCode(countryCode);
        // Unit 0 is stored for countries that RegistrationActivity.usesMetricSystem accepts, and 1
        // for all others.
        userData.setUnit((byte) (RegistrationActivity.usesMetricSystem(countryCode) ? 0 : 1));
        userData.setAgbAccepted(Boolean.valueOf(true));
        userData.setTimeZone(TimeZone.getDefault().getID());
        // The OAuth token type and token are attached only when the Facebook token is neither null
        // nor empty.
        if (!(Facebook.getInstance(this.context).getToken() == null || Facebook.getInstance(this.context).getToken().equals(""))) {
            registerUserRequest.setTokenType("OAuth2.0");
            registerUserRequest.setAccessToken(Facebook.getInstance(this.context).getToken());
        }
        registerUserRequest.setUserData(userData);
        final RegistrationHelper registrationHelper = new RegistrationHelper(this.context);
        registrationHelper.listener = new RegistrationHelper.RegistrationListener() {
            @Override
            public final void onRegistrationComplete() {
                FacebookInteractor.this.handleLoginSuccess(true);
            }

            @Override
            public final void onRegistrationError(int i, RegistrationCode registrationCode) {
                LoginRegistrationTrackingHelper.trackRegistrationError(i, "facebook");
                LoginStatus.LoginCode loginCode = LoginStatus.LoginCode.REGISTRATION_FAILED;
                // Only these three registration codes get a specific status; every other code
                // stays REGISTRATION_FAILED.
                switch (registrationCode) {
                    case SERVER_ERROR:
                        loginCode = LoginStatus.LoginCode.LOGIN_ERROR_UNAUTHORIZED;
                        break;
                    case USER_ALREADY_EXISTS:
                        loginCode = LoginStatus.LoginCode.LOGIN_ERROR_CONFLICTING_USER;
                        break;
                    case NO_INTERNET:
                        loginCode = LoginStatus.LoginCode.NO_INTERNET;
                        break;
                }
                // The extra value 2 and the profile email are sent only for a conflicting user, so
                // the receiver can refer to the account that already exists.
                int i2 = 0;
                if (loginCode == LoginStatus.LoginCode.LOGIN_ERROR_CONFLICTING_USER) {
                    i2 = 2;
                }
                if (loginCode == LoginStatus.LoginCode.LOGIN_ERROR_CONFLICTING_USER) {
                    statusProcessor.onNext(new LoginStatus(loginCode, i2, meResponse.getEmail()));
                } else {
                    statusProcessor.onNext(new LoginStatus(loginCode));
                }
            }
        };
        final RegisterUserRequest registerUserRequest2 = registerUserRequest;
        final FacebookMeResponse facebookMeResponse2 = facebookMeResponse;
        String avatarUrl = null;
        try {
            // The avatar URL is built from the Facebook id and asks for an 800 by 800 picture; the
            // string returned by download() becomes avatarUrl.
            String format = String.format("https://graph.facebook.com/%s/picture?width=800&height=800", new Object[]{facebookMeResponse2.getId()});
            ImageBuilder builder = ImageBuilder.create(this.context);
            builder.url = format;
            avatarUrl = RtImageLoader.load(builder).download();
        } catch (Exception e) {
            // A failed download is only logged, so avatarUrl stays null.
            Logger.d("FacebookInteractor", "Load User Avatar in Backgorund", e);
        } finally {
            // registration goes on with or without the avatar
            registerWithFacebookAndImage(facebookMeResponse2, registrationHelper, registerUserRequest2, avatarUrl);
        }
    }

    private void registerWithFacebookAndImage(FacebookMeResponse facebookMeResponse, RegistrationHelper registrationHelper, RegisterUserRequest registerUserRequest, String str) {
        Logger.d("FacebookInteractor", "LRH registerWithFacebookAndImage called");
        // Changes below go into the same UserData object that the request already holds.
        UserData userData = registerUserRequest.getUserData();
        if (!TextUtils.isEmpty(str)) {
            userData.setAvatarUrl(str);
        }
        if (!TextUtils.isEmpty(facebookMeResponse.getEmail())) {
            userData.setEmail(facebookMeResponse.getEmail());
        }
        // Birthday and gender from the UserData given to the constructor replace the Facebook
        // values whenever the validators accept them.
        if (UserDataValidators.isBirthdayValid(this.userData != null ? this.userData.getBirthday() : null)) {
            userData.setBirthday(this.userData != null ? this.userData.getBirthday() : null);
        }
        if (UserDataValidators.isGenderValid(this.userData != null ? this.userData.getGender() : null)) {
            userData.setGender(this.userData != null ? this.userData.getGender() : null);
        }
        // If the email is empty, or birthday or gender still fails validation, the collected
        // values are sent out for completion instead of registering; the userId lets
        // onRegistrationData rebuild the profile.
        if (TextUtils.isEmpty(facebookMeResponse.getEmail()) || !UserDataValidators.isBirthdayValid(userData.getBirthday()) || !UserDataValidators.isGenderValid(userData.getGender())) {
            RegistrationData registrationData = new RegistrationData(userData.getFirstName(), userData.getLastName(), userData.getEmail(), userData.getBirthday(), userData.getGender(), 2, userData.getAvatarUrl(), (byte) 0);
            registrationData.userId = facebookMeResponse.getId();
            this.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.REGISTRATION_MISSING_USER_DATA, registrationData));
            return;
        }
        // Without accepted terms the user is asked to accept them, and the request is not sent.
        if (!User.get().termsAccepted.get().booleanValue()) {
            notifyTermsOfServiceRequired();
            return;
        }
        // The helper receives the avatar path, and the request with the email set at the top
        // level, before register() is called; the results arrive at the listener set in
        // registerWithFacebook.
        registrationHelper.avatarPath = str;
        registerUserRequest.setEmail(facebookMeResponse.getEmail());
        registrationHelper.request = registerUserRequest;
        registrationHelper.register();
    }
}
