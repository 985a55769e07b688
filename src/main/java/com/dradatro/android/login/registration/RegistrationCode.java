/*
 * Outcome codes for a registration attempt; RegistrationHelper maps webservice errors onto the
 * first three.
 */
package com.dradatro.android.login.registration;

public enum RegistrationCode {
    NO_INTERNET,
    USER_ALREADY_EXISTS,
    SERVER_ERROR,
    SUCCEEDED
}
