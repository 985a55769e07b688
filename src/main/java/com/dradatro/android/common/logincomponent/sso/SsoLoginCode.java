/*
 * Result of an SSO login attempt, as returned by SsoLoginFunc.
 */
package com.dradatro.android.common.logincomponent.sso;

public enum SsoLoginCode {
    LOGIN_SUCCESS,
    SSO_MULTI_USER,
    NO_SSO_POSSIBLE
}
