/*
 * Outcomes of checking whether a login id is registered, or that the check failed.
 */
package com.dradatro.android.login.dradatro.login;

public enum UserExistsState {
    NOT_EXISTING,
    ALREADY_EXISTING,
    EXISTS_REQUEST_FAILED
}
