/*
 * Results of an automatic SSO login attempt, as returned by SsoInteractor.automaticSsoLogin.
 */
package com.dradatro.android.login.sso;

public enum SsoLoginCode {
    LOGIN_SUCCESS,
    SSO_MULTI_USER,
    NO_SSO_POSSIBLE
}
