package com.dradatro.android.login.base;

import android.content.Intent;

import com.dradatro.android.login.registration.RegistrationData;

/**
 * The status event passed through the login status processor. Only code is final. Fields not set
 * by the chosen constructor keep their defaults: providerId 0, the others null.
 */
public class LoginStatus {

    /**
     * The login status code, also in cases of error.
     */
    public final LoginCode code;

    /**
     * The provider id. (1: Dradatro / 2: Facebook / 3: Google+ / 5: Docomo / 6: Google)
     */
    public int providerId;

    /**
     * Additional message to show in case of an error.
     */
    public String message;

    /**
     * Additional intent.
     */
    public Intent intent;

    /**
     * Holds login / registration data.
     */
    public RegistrationData registrationData;

    /**
     * Creates a new instance.
     *
     * @param code The {@link LoginCode}.
     */
    public LoginStatus(LoginCode code) {
        // Used for statuses with no provider, such as NO_INTERNET; providerId stays 0.
        this.code = code;
    }

    /**
     * Creates a new instance.
     *
     * @param code       The {@link LoginCode}.
     * @param providerId The id of the provider.
     */
    public LoginStatus(LoginCode code, int providerId) {
        this.code = code;
        this.providerId = providerId;
    }

    /**
     * Creates a new instance.
     *
     * @param code       The {@link LoginCode}.
     * @param providerId The id of the provider.
     * @param message    A additional message to show in case of an error.
     */
    public LoginStatus(LoginCode code, int providerId, String message) {
        // The message is an extra text, for example the conflicting-user message or the account
        // name after registration.
        this.code = code;
        this.providerId = providerId;
        this.message = message;
    }

    /**
     * Creates a new instance.
     *
     * @param code   The {@link LoginCode}.
     * @param intent An additional {@link Intent}.
     */
    public LoginStatus(LoginCode code, Intent intent) {
        // providerId stays 0 for intent-carrying statuses.
        this.code = code;
        this.intent = intent;
    }

    /**
     * Creates a new instance.
     *
     * @param code             The {@link LoginCode}.
     * @param registrationData A {@link RegistrationData} object, holds login / registration data.
     */
    public LoginStatus(LoginCode code, RegistrationData registrationData) {
        // providerId stays 0 here as well; the provider is not recorded alongside registration
        // data.
        this.code = code;
        this.registrationData = registrationData;
    }

    /**
     * The login status code.
     */
    public enum LoginCode {
        USER_CANCELLED,
        NO_INTERNET,
        LOGIN_SUCCESS,
        LOGIN_FAILED,
        LOGIN_ERROR_UNAUTHORIZED,
        LOGIN_ERROR_CONFLICTING_USER,
        REGISTRATION_SUCCESS,
        REGISTRATION_FAILED,
        REGISTRATION_MISSING_USER_DATA,
        CHECK_USER_EXISTS_FAILED,
        USER_EXISTS,
        USER_NOT_EXISTS,
        LOGIN_ERROR_PROVIDER_CONNECTION,
        LOGIN_ERROR_PROVIDER_AUTH,
        NEED_TO_ACCEPT_TERMS_OF_SERVICE
    }
}
