package com.dradatro.android.interfaces;

/**
 * Outcome of a Facebook login or permission request.
 */
public interface FacebookLoginListener {
    /**
     * @param cancelled true when the user cancelled; false when the login failed with exception.
     */
    void onLoginFailed(boolean cancelled, Exception exception);

    void onLoginSucceeded(String accessToken, long expires);
}
