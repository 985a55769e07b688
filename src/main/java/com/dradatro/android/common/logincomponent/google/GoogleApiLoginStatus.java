/*
 * Holds the result of a Google sign-in attempt: a code from the nested enum and the signed-in
 * GoogleUser, which stays null when the one-argument constructor is used.
 */
package com.dradatro.android.common.logincomponent.google;

public class GoogleApiLoginStatus
{
    public LoginCode loginCode;
    public GoogleUser user;

    public GoogleApiLoginStatus(LoginCode loginCode)
    {
        this.loginCode = loginCode;
    }

    public GoogleApiLoginStatus(LoginCode loginCode, GoogleUser user)
    {
        this.loginCode = loginCode;
        this.user = user;
    }

    public enum LoginCode
    {
        NO_INTERNET,
        GOOGLE_SIGN_IN_ERROR,
        GOOGLE_SIGN_IN_SUCCESS,
        REQUEST_AUTHORIZATION,
        USER_CANCELLED
    }
}
