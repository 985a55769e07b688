/*
 * Immutable holder of one login outcome code. It is published on the interactor's subject, and the
 * presenter switches on the code.
 */
package com.dradatro.android.login.email;

public class EmailLoginStatus {
    /**
     * Read directly by the presenter, which is in the same package, so there is no getter.
     */
    final EmailLoginCode code;

    public EmailLoginStatus(EmailLoginCode code) {
        this.code = code;
    }

    public enum EmailLoginCode {
        LOGIN_SUCCESS,
        CONFLICTING_USER,
        LOGIN_FAILED_INVALID_CREDENTIALS,
        LOGIN_FAILED_SYSTEM_ERROR,
        RESET_PASSWORD_SUCCESS,
        RESET_PASSWORD_FAILURE,
        NO_INTERNET
    }
}
