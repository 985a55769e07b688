/*
 * Base for login provider interactors: it turns network checks, server login errors and
 * authentication results into LoginStatus values emitted on a shared PublishSubject, each tagged
 * with the loginSource given at construction. Subclasses call the protected final helpers from
 * their own flows, and tracking through LoginRegistrationTrackingHelper runs before each status is
 * emitted. onRegistrationData is a hook that subclasses may override.
 */
package com.dradatro.android.common.logincomponent.base;

import android.app.Application;
import android.content.Context;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.logincomponent.LoginActivity;
import com.dradatro.android.common.logincomponent.base.LoginStatus.LoginCode;
import com.dradatro.android.common.logincomponent.registration.RegistrationData;
import com.dradatro.android.util.NetworkUtil;

import rx.subjects.PublishSubject;

public abstract class LoginProviderBaseInteractor {
    protected final Context context;
    /**
     * Results leave this class only by emission on this subject, so whoever subscribes to it sees
     * every outcome reported here and by UserExistsListener.
     */
    protected PublishSubject<LoginStatus> statusSubject;
    protected final UserData userData;
    protected int loginSource;

    public LoginProviderBaseInteractor(Application app, PublishSubject<LoginStatus> status, UserData userData, int loginSource) {
        this.context = app;
        this.statusSubject = status;
        this.userData = userData;
        this.loginSource = loginSource;
    }

    public void onRegistrationData(RegistrationData data) {
        //do nothing in base class
    }

    /**
     * Network check method that returns false and informs the client if there is no connection.
     * Returns true otherwise.
     *
     * @return true if there is a connection, false otherwise
     */
    protected final boolean checkNetwork(LoginActivity activity) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            return true;
        } else {
            // Uses the one-argument constructor, so this status carries sourceId 0 rather than
            // loginSource.
            statusSubject.onNext(new LoginStatus(LoginCode.NO_INTERNET));
            return false;
        }
    }

    protected final void onLoginError(int statusCode, String responseBody) {
        // Tracking runs for every status code, before the branch below chooses the emitted code.
        LoginRegistrationTrackingHelper.trackLoginProvider(statusCode, loginSource);

        // 401 gives LOGIN_ERROR_UNAUTHORIZED, 403 gives LOGIN_ERROR_CONFLICTING_USER with
        // responseBody passed on as errorMessage, and any other code, for example 500, gives
        // LOGIN_FAILED.
        if (statusCode == 401) {
            statusSubject.onNext(new LoginStatus(LoginCode.LOGIN_ERROR_UNAUTHORIZED, loginSource));
        } else if (statusCode == 403) {
            // A 403 is also recorded as a conflicting user before the status is emitted.
            LoginRegistrationTrackingHelper.trackAuthStart(loginSource);
            statusSubject.onNext(new LoginStatus(LoginCode.LOGIN_ERROR_CONFLICTING_USER, loginSource, responseBody));
        } else {
            statusSubject.onNext(new LoginStatus(LoginCode.LOGIN_FAILED, loginSource));
        }
    }

    /**
     * Reports the result of the authentication.
     *
     * @param loginSuccess  true if the login succeeded
     */
    public final void onAuthResult(boolean loginSuccess) {

        LoginRegistrationTrackingHelper.trackLoginResult(loginSource, loginSuccess);

        // A false result is not reported as a failure: it emits REGISTRATION_SUCCESS, so
        // subscribers continue into registration.
        if (loginSuccess) {
            //login flow
            statusSubject.onNext(new LoginStatus(LoginCode.LOGIN_SUCCESS, loginSource));
        } else {
            //registration flow
            statusSubject.onNext(new LoginStatus(LoginCode.REGISTRATION_SUCCESS, loginSource));
        }
    }

    protected final void onTermsOfServiceRequired() {
        // Unlike the other helpers, this one emits without recording any tracking event.
        statusSubject.onNext(new LoginStatus(LoginCode.NEED_TO_ACCEPT_TERMS_OF_SERVICE, loginSource));
    }
}
