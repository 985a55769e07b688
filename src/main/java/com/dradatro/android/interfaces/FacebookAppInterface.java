package com.dradatro.android.interfaces;

/**
 * Callbacks of the Facebook client into the app.
 */
public interface FacebookAppInterface {
    void enableAutoSharing();

    void onLoginSuceeded(String accessToken, long expires);

    void reportFacebookAppRequestPermissionExceiption(Exception exception);

    <T> T toJson(String json, Class<T> clazz);
}
