/*
 * Signals a failed user-existence check with one of four reasons. No message is set, so callers
 * must branch on the error value instead.
 */
package com.dradatro.android.login.dradatro.login.phone;

public final class CheckUserExistException extends Exception {
    public final Error error;

    public enum Error {
        SERVER_ISSUE,
        NO_INTERNET,
        GENERIC_ISSUE,
        USER_NOT_EXISTING
    }

    public CheckUserExistException(Error error) {
        this.error = error;
    }

    public final Error getError() {
        return this.error;
    }
}
