/*
 * Runs login and registration through Facebook and reports each outcome as a LoginStatus on the
 * inherited loginStatusSubject. login checks the network and starts Facebook authorization. On
 * success the user's profile is fetched, stored in meResponse, and a user-exists check is sent
 * with a base-class callback. loginWithFacebook trades the Facebook token for a server login.
 * registerWithFacebook builds a RegisterUserRequest from the profile, waits for the avatar
 * download and hands off to registerWithFacebookAndImage, which registers, asks for confirmation,
 * or emits the missing fields; completeRegistration writes those fields back into meResponse and
 * registers again.
 */
package com.dradatro.android.common.logincomponent.facebook;

import android.app.Application;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.logincomponent.LoginActivity;
import com.dradatro.android.common.logincomponent.base.LoginProviderBaseInteractor;
import com.dradatro.android.common.logincomponent.base.LoginProviderBaseInteractor$1;
import com.dradatro.android.common.logincomponent.base.LoginRegistrationTrackingHelper;
import com.dradatro.android.common.logincomponent.base.LoginStatus;
import com.dradatro.android.common.logincomponent.registration.RegistrationCode;
import com.dradatro.android.common.logincomponent.registration.RegistrationData;
import com.dradatro.android.common.logincomponent.registration.RegistrationHelper;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.ui.activities.RegistrationActivity;
import com.dradatro.android.common.util.CommonConstants;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.net.LoginV2NetworkListener;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserDataValidators;
import com.dradatro.android.webservice.Webservice;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import crypto.CharCipher;

import rx.subjects.PublishSubject;

public class FacebookInteractor extends LoginProviderBaseInteractor {
    /**
     * Static values that both decoders mix into every output character by XOR.
     */
    private static char cipherChar = '\0';
    private static int cipherMask = 0;
    private static long cipherKey = 157341427201491849L;
    private static long listenerCipherKey = 8596974953242312953L;
    /**
     * Set in onFacebookUserLoaded, changed by completeRegistration and read by getLoginStatus;
     * those two need it to be non-null first, or they throw NullPointerException.
     */
    public FacebookMeResponse meResponse;
    private final FacebookApp.MeResponseListener meResponseListener = new FacebookApp.MeResponseListener() {
        @Override
        public void onSuccess(FacebookMeResponse response) {
            // The email checks only report which way the address is bad; the flow goes on to load
            // the user in every case.
            String email = response.getEmail();
            // Null is tested first so that equals and the matcher are never called on null; empty
            // is tested before the pattern so that each reason is reported on its own.
            if (email == null) {
                APMUtils.reportEvent("login_facebook_email_invalid",
                        new EventDescription("rt_login_fb_email_invalid_reason", "null"));
            } else if (email.equals("")) {
                APMUtils.reportEvent("login_facebook_email_invalid",
                        new EventDescription("rt_login_fb_email_invalid_reason", "empty"));
            } else if (!CommonConstants.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                APMUtils.reportEvent("login_facebook_email_invalid",
                        new EventDescription("rt_login_fb_email_invalid_reason", "invalid"));
            }
            LoginRegistrationTrackingHelper.trackConnectSuccess("facebook_connect");
            FacebookInteractor.this.onFacebookUserLoaded(response);
        }

        @Override
        public void onError(int i) {
            // The provider's error code goes to tracking, but subscribers only see a generic
            // provider connection error.
            LoginRegistrationTrackingHelper.trackConnectErrorCode("facebook_connect", "user_facebook_connect_error",
                    new EventDescription("rt_user_connect_error_code", i));
            FacebookInteractor.this.loginStatusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION));
        }
    };
    private final FacebookLoginListener loginListener = new FacebookLoginListener() {
        @Override
        public void onLoginSucceeded(String str, long j) {
            // Authorization alone does not load the user; this profile request leads on to
            // meResponseListener and then onFacebookUserLoaded.
            Facebook.getInstance(FacebookInteractor.this.context).requestMe(FacebookInteractor.this.meResponseListener);
        }

        @Override
        public void onLoginFailed(boolean z, Exception exception) {
            // A true flag ends in USER_CANCELLED with no exception tracked; the return stops a
            // connection error from also being emitted.
            if (z) {
                FacebookInteractor.this.loginStatusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.USER_CANCELLED));
                return;
            }
            LoginRegistrationTrackingHelper.trackConnectException("facebook_connect", "user_facebook_connect_error", exception);
            FacebookInteractor.this.loginStatusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION));
        }
    };

    private void onFacebookUserLoaded(FacebookMeResponse response) {
        // Stored before the check is sent, because later steps such as registration and the
        // conflicting-user status read the profile from this field.
        meResponse = response;
        Webservice.checkUserExists(WebserviceDataWrapper.getCheckUserExistRequest(null, response.getId().longValue()),
                new LoginProviderBaseInteractor$1(this));
    }

    public FacebookInteractor(Application application, PublishSubject publishSubject, UserData userData) {
        super(application, publishSubject, userData, 2);
    }

    public final void login(LoginActivity loginActivity) {
        // Authorization starts only when checkNetwork passes; otherwise nothing here emits a
        // status.
        if (checkNetwork(loginActivity)) {
            Facebook.getInstance(context).authorize(loginActivity, loginListener);
        }
    }

    // Decodes an 8 character string with the char cipher and the static key values
    private static String decodeWithCipher(char[] cArr, char[] cArr2, char[] cArr3) {
        // The first two arrays are worked on as copies, so any changes made to them here,
        // including by CharCipher.scramble, stay out of the caller's arrays.
        char[] cArr4 = (char[]) cArr.clone();
        char[] cArr5 = (char[]) cArr2.clone();
        cArr4[0] ^= 0;
        cArr5[2] += 0;
        char[] cArr6 = new char[8];
        // Always yields exactly 8 characters, so the third array needs at least 8 entries.
        for (int i = 0; i < 8; i++) {
            CharCipher.scramble(cArr4, cArr5, i);
            // (i + 3) % 4 runs 3, 0, 1, 2, 3, ... so only the first four entries of the scrambled
            // array feed the output.
            long value = cArr3[i] ^ cArr4[(i + 3) % 4];
            // The long result is cut to its low 16 bits by the cast to char.
            cArr6[i] = (char) (int) (value ^ cipherKey ^ cipherMask ^ cipherChar);
        }
        return new String(cArr6);
    }

    // Decodes an 8 character string; the first char is the seed for the rest
    private static String decodeWithKey(char[] cArr) {
        // The input needs at least 9 chars: index 0 is the seed and indexes 1 to 8 give the 8
        // output chars.
        char seed = cArr[0];
        char[] cArr2 = new char[8];
        for (int i = 1; i < 9; i++) {
            // Multiplication binds tighter than ^, so each char is cArr[i] XOR (i * seed) XOR the
            // key; for example, i = 3 mixes in three times the seed, and the cast keeps only the
            // low 16 bits.
            cArr2[i - 1] = (char) (int) (cArr[i] ^ i * seed ^ listenerCipherKey);
        }
        return new String(cArr2);
    }

    @Override
    public final void completeRegistration(RegistrationData registrationData) {
        // The base class runs first; then the user's entered values replace the Facebook ones in
        // meResponse before registration is tried again.
        super.completeRegistration(registrationData);
        this.meResponse.setGender(registrationData.gender);
        Calendar instance = Calendar.getInstance();
        // The birthday arrives as epoch milliseconds and is put into a Calendar because that is
        // what the profile setter takes.
        instance.setTimeInMillis(registrationData.birthday);
        this.meResponse.setBirthday(instance);
        this.meResponse.setEmail(registrationData.email);
        this.meResponse.setFirstName(registrationData.firstName);
        this.meResponse.setLastName(registrationData.lastName);
        registerWithFacebook(this.meResponse);
    }

    public final void loginWithFacebook(final FacebookMeResponse facebookMeResponse) {
        Logger.d("FacebookInteractor", "loginWithFacebook called!");
        // The listener captures facebookMeResponse so that the email is still at hand for both the
        // success and the error path.
        LoginV2NetworkListener listener = new LoginV2NetworkListener(Webservice.LoginV2Provider.FACEBOOK, context) {
            @Override
            public void onSuccess(LoginV2Response loginV2Response) {
                // On success the Facebook email becomes the stored user email; onPostSuccess then
                // finishes with false, unlike the registration path, which passes true.
                User.get().email.set(facebookMeResponse.getEmail());
            }

            @Override
            public void onPostSuccess(boolean isLoginSuccess) {
                FacebookInteractor.this.finishLogin(false);
            }

            @Override
            public void onError(int i, int i2, int i3, LoginV2Response loginV2Response) {
                // Only the third error code goes to handleLoginError, together with the profile
                // email.
                FacebookInteractor.this.handleLoginError(i3, facebookMeResponse.getEmail());
            }
        };
        Webservice.loginV2(null, WebserviceDataWrapper.getLoginV2Request(Facebook.getInstance(context).getToken()), listener);
    }

    public final void registerWithFacebook(FacebookMeResponse facebookMeResponse) {
        Logger.d("FacebookInteractor", "LRH registerWithFacebook called!");
        RegisterUserRequest registerUserRequest = new RegisterUserRequest();
        String gender = "";
        // A null profile skips everything below and ends in REGISTRATION_FAILED.
        if (facebookMeResponse != null) {
            if (facebookMeResponse.getGender() != null) {
                if (facebookMeResponse.getGender().equalsIgnoreCase("male")
                        || facebookMeResponse.getGender().equalsIgnoreCase("")) {
                    gender = "";
                } else if (facebookMeResponse.getGender().equalsIgnoreCase("female")
                        || facebookMeResponse.getGender().equalsIgnoreCase("")) {
                    gender = "";
                }
            }
            String countryCode = CommonUtils.getCountryCode(context);
            UserData userData = new UserData();
            userData.setFirstName(facebookMeResponse.getFirstName());
            userData.setLastName(facebookMeResponse.getLastName());
            userData.setGender(gender);
            if (facebookMeResponse.getBirthday() != null) {
                // The default time zone's offset at that instant is added to the timestamp; for
                // example, local midnight in UTC+1 is 23:00 UTC the day before, and adding
                // 3,600,000 ms moves it to 00:00 UTC on the same date.
                userData.setBirthday(facebookMeResponse.getBirthday().getTimeInMillis()
                        + TimeZone.getDefault().getOffset(facebookMeResponse.getBirthday().getTimeInMillis()));
            }
            userData.setLocale(Locale.getDefault().toString());
            userData.setCountryCode(countryCode);
            // Stores 1 for countries that isMetricCountry rejects and 0 for metric ones.
            userData.setUnit((byte) (!RegistrationActivity.isMetricCountry(countryCode) ? 1 : 0));
            userData.setAgbAccepted(true);
            userData.setTimeZone(TimeZone.getDefault().getID());
            // The token type and access token are set only for a non-null, non-empty token;
            // otherwise the request carries neither.
            if (Facebook.getInstance(context).getToken() != null
                    && !Facebook.getInstance(context).getToken().equals("")) {
                registerUserRequest.setTokenType(decodeWithCipher(new char[]{},
                        new char[]{},
                        new char[]{}).intern());
                registerUserRequest.setAccessToken(Facebook.getInstance(context).getToken());
            }
            registerUserRequest.setUserData(userData);
            RegistrationHelper registrationHelper = new RegistrationHelper(context);
            registrationHelper.listener = new RegistrationHelper.RegistrationListener() {
                @Override
                public final void onRegistrationSucceeded() {
                    // A successful registration finishes with true, which sets it apart from the
                    // plain login path.
                    FacebookInteractor.this.finishLogin(true);
                }

                @Override
                public final void onRegistrationError(int i, RegistrationCode registrationCode) {
                    LoginRegistrationTrackingHelper.trackRegistrationError(i,
                            decodeWithKey(new char[]{}).intern());
                    // The registration code is turned into a login status by getLoginStatus, so a
                    // conflict also carries the profile email.
                    FacebookInteractor.this.loginStatusSubject.onNext(FacebookInteractor.this.getLoginStatus(registrationCode));
                }
            };
            String avatarUrl = String.format("https://graph.facebook.com/%s/picture?width=800&height=800",
                    facebookMeResponse.getId());
            String path = null;
            try {
                // get() blocks the calling thread until the download finishes, so this method must
                // not run where blocking is a problem.
                path = ((File) ((DrawableTypeRequest) Glide.ˏ(context).ˎ(String.class).ˋ(avatarUrl)).ʽ()
                        .ˊ().ᐝ().get()).getPath();
            } catch (InterruptedException e) {
                Logger.e("FacebookInteractor", "Load User Avatar in Backgorund", e);
            } catch (ExecutionException e) {
                Logger.e("FacebookInteractor", "Load User Avatar in Backgorund", e);
            } finally {
                registerWithFacebookAndImage(facebookMeResponse, registrationHelper, registerUserRequest, path);
            }
            // Returning here keeps the success path from falling through to the
            // REGISTRATION_FAILED emission below.
            return;
        }
        loginStatusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.REGISTRATION_FAILED));
    }

    private void registerWithFacebookAndImage(FacebookMeResponse facebookMeResponse, RegistrationHelper registrationHelper, RegisterUserRequest registerUserRequest, String str) {
        Logger.d("FacebookInteractor", "LRH registerWithFacebookAndImage called");
        UserData userData = registerUserRequest.getUserData();
        // An empty or null path leaves the avatar unset rather than storing an empty value.
        if (!TextUtils.isEmpty(str)) {
            userData.setAvatarUrl(str);
        }
        if (!TextUtils.isEmpty(facebookMeResponse.getEmail())) {
            userData.setEmail(facebookMeResponse.getEmail());
        }
        // A valid birthday or gender from the initial user data replaces the one taken from
        // Facebook, so data the app already held wins.
        if (UserDataValidators.isBirthdayValid(initialUserData != null ? initialUserData.getBirthday() : null)) {
            userData.setBirthday(initialUserData != null ? initialUserData.getBirthday() : null);
        }
        if (UserDataValidators.isGenderValid(initialUserData != null ? initialUserData.getGender() : null)) {
            userData.setGender(initialUserData != null ? initialUserData.getGender() : null);
        }
        // Registration goes ahead only when email, birthday and gender are all present and valid;
        // any gap sends the user to fill it in.
        if (!TextUtils.isEmpty(facebookMeResponse.getEmail()) && UserDataValidators.isBirthdayValid(userData.getBirthday())
                && UserDataValidators.isGenderValid(userData.getGender())) {
            // Until registration is confirmed, this only asks for confirmation and returns before
            // the helper is given its request or avatar.
            if (!User.get().registrationConfirmed.get().booleanValue()) {
                requestRegistrationConfirmation();
                return;
            }
            registrationHelper.avatarPath = str;
            registerUserRequest.setEmail(facebookMeResponse.getEmail());
            registrationHelper.request = registerUserRequest;
            registrationHelper.register();
            return;
        }
        // Whatever was gathered is passed on so the user's form can be filled in ahead; the 2
        // matches the value this class passes to its base constructor.
        RegistrationData registrationData = new RegistrationData(userData.getFirstName(), userData.getLastName(),
                userData.getEmail(), userData.getBirthday(), userData.getGender(), 2, userData.getAvatarUrl());
        loginStatusSubject.onNext(new LoginStatus(LoginStatus.LoginCode.REGISTRATION_MISSING_USER_DATA, registrationData));
    }

    private LoginStatus getLoginStatus(RegistrationCode registrationCode) {
        LoginStatus.LoginCode loginCode;
        switch (registrationCode) {
            case NO_INTERNET:
                loginCode = LoginStatus.LoginCode.NO_INTERNET;
                break;
            case SERVER_ERROR:
                // A server error is shown as an unauthorized login, and every code not listed here
                // becomes REGISTRATION_FAILED.
                loginCode = LoginStatus.LoginCode.LOGIN_ERROR_UNAUTHORIZED;
                break;
            case USER_ALREADY_EXISTS:
                loginCode = LoginStatus.LoginCode.LOGIN_ERROR_CONFLICTING_USER;
                break;
            default:
                loginCode = LoginStatus.LoginCode.REGISTRATION_FAILED;
                break;
        }
        // Only the conflicting-user status carries the 2 and the profile email, so it needs
        // meResponse to be set.
        return loginCode == LoginStatus.LoginCode.LOGIN_ERROR_CONFLICTING_USER
                ? new LoginStatus(loginCode, 2, meResponse.getEmail()) : new LoginStatus(loginCode);
    }
}
