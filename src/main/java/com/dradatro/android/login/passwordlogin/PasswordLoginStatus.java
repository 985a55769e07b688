package com.dradatro.android.login.passwordlogin;

/**
 * The login status after a login attempt with password.
 */

public class PasswordLoginStatus {
    public enum PasswordLoginCode {
        LOGIN_SUCCESS,
        CONFLICTING_USER,
        LOGIN_FAILED_INVALID_CREDENTIALS,
        LOGIN_FAILED_SYSTEM_ERROR,
        NO_INTERNET
    }

    /**
     * Package-private and set once; the constructor stores whatever it gets, null included.
     */
    final PasswordLoginCode loginCode;

    public PasswordLoginStatus(PasswordLoginCode loginCode){
        this.loginCode = loginCode;
    }
}
