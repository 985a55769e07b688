/*
 * Carries the result of a Google sign-in attempt. It holds a code for what happened, plus either
 * the signed-in user or a message, depending on the constructor used; the other field stays null.
 */
package com.dradatro.android.login.google;

public class GoogleApiLoginStatus {
    public LoginCode code;
    public GoogleUser user;
    public String message;

    public enum LoginCode {
        NO_INTERNET,
        GOOGLE_SIGN_IN_ERROR,
        GOOGLE_SIGN_IN_SUCCESS,
        REQUEST_AUTHORIZATION,
        USER_CANCELLED
    }

    public GoogleApiLoginStatus(LoginCode code) {
        this.code = code;
    }

    public GoogleApiLoginStatus(LoginCode code, GoogleUser user) {
        this.code = code;
        this.user = user;
    }
    public GoogleApiLoginStatus(LoginCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
