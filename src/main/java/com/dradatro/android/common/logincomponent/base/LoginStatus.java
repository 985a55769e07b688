/*
 * Message carried on the login status subject: a fixed LoginCode plus optional source id,
 * registration data, intent or error message. Each constructor sets only its own fields, so the
 * rest stay null or 0. Every field except code is public and mutable.
 */
package com.dradatro.android.common.logincomponent.base;

import android.content.Intent;

import com.dradatro.android.common.logincomponent.registration.RegistrationData;

public class LoginStatus {
    public final LoginCode code;
    public int sourceId;
    public RegistrationData registrationData;
    public Intent intent;
    public String errorMessage;

    /**
     * Codes cover login results, registration, user-existence checks, provider errors and terms
     * acceptance.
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
        PRESET_USERDATA_UPDATED,
        NEED_TO_ACCEPT_TERMS_OF_SERVICE
    }

    public LoginStatus(LoginCode statusCode) {
        code = statusCode;
    }

    public LoginStatus(LoginCode statusCode, Intent statusIntent) {
        code = statusCode;
        intent = statusIntent;
    }

    /**
     * Chains to the (code, sourceId) constructor and then adds the message; the 403 path uses it
     * to pass on the server response body.
     */
    public LoginStatus(LoginCode statusCode, int sourceId, String errorMessage) {
        this(statusCode, sourceId);
        this.errorMessage = errorMessage;
    }

    public LoginStatus(LoginCode statusCode, int sourceId) {
        code = statusCode;
        this.sourceId = sourceId;
    }

    public LoginStatus(LoginCode statusCode, RegistrationData data) {
        code = statusCode;
        registrationData = data;
    }
}
